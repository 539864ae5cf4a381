/*
 * Fills the NormalName column of Ontology rows that lack one: each EntityName is tokenized,
 * labelled by an HMM Viterbi pass, and the tokens with an accepted noun-phrase tag are split into
 * parts, normalized by Word and joined. Rows are read in batches through an updatable result set
 * and written back in place, with progress reported per row.
 */
package talrerel.common;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import talrerel.common.hmm.HMMGeneralImpl;
import talrerel.hmm.HMMGeneral;
import talrerel.hmm.HMMToken;

public class EntityNormalizer extends DBHandler{
	public EntityNormalizer(Object o) {
		super(o);
	}
	public void doDBJob(){
		Statement sql_ontology_all=null;
		int offset=0;
		final int limit=100000;
		ResultSet rs=null;
		int pbIndex=0;
		int ontologyID=0;
		if(owner instanceof Frame)
			((Frame)owner).addStopListener(this);
		try{
			sql_ontology_all=conn.createStatement(ResultSet.TYPE_FORWARD_ONLY ,ResultSet.CONCUR_UPDATABLE );
			HMMGeneral np=new HMMGeneralImpl(null,Util.SUFFIX_COUNT_METHOD_1);
			// offset stays 0: rows already written no longer match NormalName is null, so each new
			// query starts at the next unprocessed rows.
			do{
				rs=sql_ontology_all.executeQuery("SELECT \"ID\", \"EntityName\", \"NormalName\" FROM \"Ontology\" where \"NormalName\" is null ORDER BY \"ID\" LIMIT "+limit+ " OFFSET "+offset);
				Frame.logger.info("Start processing "+limit);
				int cnt=0;
				while(rs.next())
				{
						String EntityName=rs.getString("EntityName");
						ontologyID=rs.getInt("ID");
						StringBuffer normalName=new StringBuffer();
						List<HMMToken> list=Util.tokenize(EntityName);
						np.viterbi(list);
						for(HMMToken hmmToken:list) {
							if(Util.AcceptableNounPhrasePosTag.contains(hmmToken.label)) {
								Word word=new Word(null,hmmToken.symbol);
								String part=word.nextPart();
								while(part!=null) {
									part=word.normalizePart(part);
									if(part!=null)
										normalName.append(part+"_");
									part=word.nextPart();	
								}
								// Parts join with '_' and tokens with ' ', e.g. parts a and b give
								// a_b followed by a space that the final trim removes.
								if(normalName.length()>0 && normalName.charAt(normalName.length()-1)=='_')
									normalName.deleteCharAt(normalName.length()-1);
								normalName.append(' ');
							}
						}
						rs.updateString("NormalName", normalName.toString().trim());
						rs.updateRow();
						pbIndex++;
						makeProgress(pbIndex);
						cnt++;			
				}
				rs.close();
				// Ends after a short batch; e.g. 250000 rows run as 100000, 100000 and 50000,
				// stopping after the third.
				if(cnt<limit-1)
					break;
			}while(true);
		}catch(Exception ex){
			System.out.println("Error at Last ontologyID::"+ontologyID+ex.getMessage());
			Frame.logger.info("Error at Last ontologyID::"+ontologyID+ex.getMessage());
		}
		finally{
			try{
				rs.close();
				sql_ontology_all.close();
			}catch(Exception ex){}			
			if(owner instanceof Frame)
				((Frame)owner).removeStopListener(this);	
		}	
		System.out.println("All Done");
		Frame.logger.info("All Done");
	}
}
