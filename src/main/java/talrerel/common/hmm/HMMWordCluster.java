/*
 * Computes a smoothed trigram probability for every PosTag row with all three tags set, by linear
 * interpolation. doDBJob reads three weights from the first HMMParam row. It then walks the
 * trigram rows through an updatable cursor, looks up the stored PMLE of the unigram for the third
 * tag and of the bigram of the second and third tags, and writes the weighted sum to PSmooth.
 * getWordEndingSimilarity scores how far two words agree when read backwards from their last
 * character.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMWordCluster extends DBHandler
{
	public HMMWordCluster(Object obj)
	{
		super(obj);
	}
	
	@Override
	public void doDBJob()
	{
		PreparedStatement sql_search_single = null;
		PreparedStatement sql_search_double = null;
		PreparedStatement sql_triple_all = null;
		PreparedStatement sql_hmm_param = null;
		ResultSet rs = null, rs2 = null;
		String tag1, tag2, tag3;
		double pmle1, pmle2, pmle3;
		double lambda1 = 0, lambda2 = 0, lambda3 = 0;
		double pSmooth;
		int pbIndex = 0;
		
		if(owner instanceof Frame)
			((Frame)owner).addStopListener(this);
		try {
			sql_search_single = conn.prepareStatement("SELECT \"PMLE\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)",
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			
			sql_search_double = conn.prepareStatement(
					"SELECT \"PMLE\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)",
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			
			// Opened updatable so that PSmooth can be written back through the cursor with
			// updateRow while iterating.
			sql_triple_all = conn.prepareStatement("SELECT * FROM \"PosTag\" WHERE (\"Tag1\" is not null) AND (\"Tag2\" is not null) AND (\"Tag3\" is not null) ",
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_UPDATABLE);
		    
			sql_hmm_param = conn.prepareStatement("Select * from \"HMMParam\" ",
				ResultSet.TYPE_FORWARD_ONLY, 
				ResultSet.CONCUR_READ_ONLY);
			
			rs = sql_hmm_param.executeQuery();
			// Only the first HMMParam row is read, and its weights are applied as stored, with no
			// normalising here.
			rs.next();
			lambda1 = rs.getDouble("Coeff1gram");
			lambda2 = rs.getDouble("Coeff2gram");
			lambda3 = rs.getDouble("Coeff3gram");
			rs.close();
			
			rs = sql_triple_all.executeQuery();
			while(rs.next()) {
				tag1 = rs.getString("Tag1");
				tag2 = rs.getString("Tag2");
				tag3 = rs.getString("Tag3");
				
				pmle3 = 0;
				pmle3 = rs.getDouble("PMLE");
				
				sql_search_single.setString(1, tag3);
				rs2 = sql_search_single.executeQuery();
				// A unigram or bigram with no row contributes 0 rather than stopping the pass.
				if(rs2.next())
					pmle1 = rs2.getDouble("PMLE");
				else
					pmle1 = 0;
				rs2.close();
				
				sql_search_double.setString(1, tag2);
				sql_search_double.setString(2, tag3);
				rs2 = sql_search_double.executeQuery();
				if(rs2.next())
					pmle2 = rs2.getDouble("PMLE");
				else
					pmle2 = 0;
				rs2.close();
				
				// E.g. PMLE values 0.5, 0.4 and 0.1 with weights 0.6, 0.3 and 0.1 give 0.30 + 0.12
				// + 0.01 = 0.43.
				pSmooth = (pmle3 * lambda3) + (pmle2 * lambda2) + (pmle1 * lambda1);

				rs.updateDouble("PSmooth", pSmooth);
				rs.updateRow();
				
				pbIndex++;
				makeProgress(pbIndex);
			}
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		}
		finally {
			try {
				rs.close();
				rs2.close();
				sql_search_single.close();
				sql_search_double.close();
				sql_triple_all.close();
				sql_hmm_param.close();
			}
			catch(Exception ex) {}
			
			if(owner instanceof Frame)
				((Frame)owner).removeStopListener(this);
		}
		System.out.println("All Done");
		Frame.logger.info("All Done");
	}
	
	/**
	 * Scores how many letters word1 and word2 share at their ends
	 * (2 to the power of the matching length minus one, or 0 if none).
	 */
	private int getWordEndingSimilarity(String word1, String word2)
	{
		int len1 = word1.length() - 1, len2 = word2.length() - 1;
		int minLen = len1;
		int i;
		char ch1, ch2;
		
		if(minLen > len2) minLen = len2; //minLen is min(len1, len2);		
		
		// The loop runs at most the shorter length minus one times, so the first character of the
		// shorter word is never compared: "walking" and "talking" match on six letters and score
		// 2^5 = 32, while a mismatch at the last letter scores 0.
		for(i = 0; i < minLen; i ++)
		{
			ch1 = word1.charAt(len1 - i);
			ch2 = word2.charAt(len2 - i);
			// Equal characters that are not letters still end the match, so "a.b" against "c.b"
			// stops at the dot and scores 1.
			if(Character.isLetter(ch1) && 
			   Character.isLetter(ch2) && 
			   ch1 == ch2) 
				continue;
			else 
				break;
		}
		if(i > 0) return (int)Math.pow(2.0, i - 1);
		else return 0;
	}
}
