/*
 * Computes maximum-likelihood probabilities for the PosTag and Lexicon tables in two passes over
 * updatable cursors. The first pass classes each PosTag row as a unigram, bigram or trigram by
 * which tag columns are null. It sets PMLE to the row's Count divided by the token total, or by
 * the Count of the tag row one order lower, and sets PINIT_MLE to InitCount over the sentence
 * total. The second pass sets each type-1 Lexicon row's PMLE to its Count over the unigram Count
 * of its PosTag. Both totals come from the first HMMParam row.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HmmCalcMLE extends DBHandler
{
	public HmmCalcMLE(Object obj)
	{
		super(obj);
	}
	
	@Override
	public void doDBJob()
	{
		PreparedStatement sql_search_single = null;
		PreparedStatement sql_search_double = null;
		PreparedStatement sql_postag_all = null;
		PreparedStatement sql_lexicon_all = null;
		PreparedStatement sql_hmm_param = null;
		ResultSet rs = null, rs2 = null;
		String tag1, tag2, tag3;
		double pmle, pinitMle;
		int pbIndex = 0;
		int singleCount = 0, doubleCount = 0, tokenCount = 0, sentenceCount = 0;
		int oneGram = 0, twoGram = 0, threeGram = 0;
		
		if(owner instanceof Frame)
			((Frame)owner).addStopListener(this);
		
		try {
			sql_search_single = conn.prepareStatement(
				"SELECT \"Count\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)",
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			
			sql_search_double = conn.prepareStatement(
				"SELECT \"Count\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)",
			 	ResultSet.TYPE_FORWARD_ONLY,
			 	ResultSet.CONCUR_READ_ONLY);
			
			sql_postag_all = conn.prepareStatement(
				"SELECT * FROM \"PosTag\"  ",
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_UPDATABLE);
			
			sql_lexicon_all = conn.prepareStatement(
				"SELECT * FROM \"Lexicon\" WHERE \"LexiconType\"=1  ", 
				ResultSet.TYPE_FORWARD_ONLY, 
				ResultSet.CONCUR_UPDATABLE);
			
			sql_hmm_param = conn.prepareStatement("Select * from \"HMMParam\" ",
				ResultSet.TYPE_FORWARD_ONLY, 
				ResultSet.CONCUR_READ_ONLY);
			
			rs = sql_hmm_param.executeQuery();
			// Only the first HMMParam row supplies the word and sentence totals that serve as
			// denominators.
			rs.next();
			tokenCount = rs.getInt("WordCount");
			sentenceCount = rs.getInt("SentenceCount");
			rs.close();
			
			rs = sql_postag_all.executeQuery();
			while(rs.next())
			{
				tag1 = rs.getString("Tag1");
				tag2 = rs.getString("Tag2");
				tag3 = rs.getString("Tag3");
				
				pinitMle = 0;
				
				// Tag2 is tested first, so any row with Tag2 null is treated as a unigram whatever
				// Tag3 holds.
				if(tag2 == null) {// one-gram
					oneGram++;
					// E.g. a tag counted 500 times among 10000 tokens gets PMLE 0.05; the cast
					// makes each ratio floating-point, so a zero total yields Infinity or NaN
					// instead of an exception.
					pmle = ((double)rs.getInt("Count"))/ tokenCount;
					pinitMle = ((double)rs.getInt("InitCount"))/ sentenceCount;
				}
				else if(tag3 == null) { // two-gram
					twoGram++;
					pinitMle = ((double)rs.getInt("InitCount"))/ sentenceCount;
					
					// A bigram is conditioned on its first tag: (DT, NN) with Count 30 and DT
					// counted 120 gives 0.25, and a missing DT row leaves PMLE at 0.
					sql_search_single.setString(1, tag1);
					rs2 = sql_search_single.executeQuery();
					if(rs2.next()){
						singleCount  = rs2.getInt(1);
						pmle = ((double)rs.getInt("Count")) / singleCount;
					}
					else 
						pmle = 0;
					rs2.close();
				}
				else { // Three-Gram
					threeGram++;
					pinitMle = ((double)rs.getInt("InitCount"))/ sentenceCount;
					
					// A trigram is conditioned on the bigram of its first two tags, looked up in
					// the same way.
					sql_search_double.setString(1, tag1);
					sql_search_double.setString(2, tag2);
					rs2 = sql_search_double.executeQuery();
					if(rs2.next()){
						doubleCount = rs2.getInt(1);
						pmle = ((double)rs.getInt("Count")) / doubleCount;
					}
					else 
						pmle = 0;
					rs2.close();
				}
				// Each row visited has both columns written, which replaces any value from an
				// earlier run.
				rs.updateDouble("PMLE", pmle);
				rs.updateDouble("PINIT_MLE", pinitMle);
				rs.updateRow();
				
				pbIndex ++;
				makeProgress(pbIndex);
			}
			rs.close();
			
			// The Lexicon pass divides by unigram Count, which the first pass reads but does not
			// change.
			rs = sql_lexicon_all.executeQuery();
			while(rs.next()) {
				pmle = 0;
				tag1 = rs.getString("PosTag");
				
				sql_search_single.setString(1, tag1);
				rs2 = sql_search_single.executeQuery();
				if(rs2.next()){
					singleCount  = rs2.getInt(1);
					pmle = ((double)rs.getInt("Count")) / singleCount;
				}
				else 
					pmle = 0;
				rs2.close();
				
				rs.updateDouble("PMLE", pmle);
				rs.updateRow();
				
				pbIndex ++;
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
				sql_postag_all.close();
				sql_lexicon_all.close();
				sql_hmm_param.close();
			}
			catch(Exception ex) {}
			
			if(owner instanceof Frame)
				((Frame)owner).removeStopListener(this);
		}
		// These tallies count the rows visited in the PosTag pass, including those visited before
		// an exception.
		System.out.println("1-gram::" + oneGram);
		System.out.println("2-gram::" + twoGram);
		System.out.println("3-gram::" + threeGram);
		
		System.out.println("All Done");
	}
}
