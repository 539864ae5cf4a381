/*
 * Builds letter-string statistics per part-of-speech tag from the type-1 Lexicon rows and writes
 * them into the matching type-2 rows. doDBJob reads every type-1 row in RWord order and adds the
 * row's Count to each of its one to five leading letter strings, under its PosTag, in the suffixes
 * map. It then calls persistMap once, which turns each tally into a ratio over the tag's total
 * count and updates the database in one transaction. addPosTagCount handles keys that are already
 * present.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMSuffixAnalysis_ extends DBHandler
{
	/**
	 * Maps each letter string to its tag-to-count tallies; it is filled by doDBJob and read by
	 * persistMap, and nothing clears it, so repeated runs on the same instance keep adding to it.
	 */
	private Map<String, Map<String, Integer>> suffixes;
	
	public HMMSuffixAnalysis_(Object obj)
	{
		super(obj);
		
		suffixes = new HashMap<String, Map<String, Integer>>();
	}
	
	@Override
	public void doDBJob()
	{
		PreparedStatement sql_lexicon_all = null;
		ResultSet rs = null;
		String rWord, posTag;
		String suffix;
		int pbIndex = 0, count;
		
		int i;
		char ch;
		
		if(owner instanceof Frame)
			((Frame)owner).addStopListener(this);
		
		try {
			sql_lexicon_all = conn.prepareStatement(
				"SELECT * FROM \"Lexicon\" WHERE \"LexiconType\"=1 Order By \"RWord\" ", 
				ResultSet.TYPE_FORWARD_ONLY, 
				ResultSet.CONCUR_READ_ONLY);
			rs = sql_lexicon_all.executeQuery();
			while(rs.next())
			{
				rWord = rs.getString("RWord");
				posTag = rs.getString("PosTag");
				count= rs.getInt("Count");
				StringBuffer buff1 = new StringBuffer();
				
				// Takes at most the first five characters, and fewer for short words: RWord
				// "gniklaw" with Count 3 under tag VB adds 3 under VB to each of "g", "gn", "gni",
				// "gnik" and "gnikl", while "ab-c" yields only "a" and "ab".
				for(i = 0; i < 5 && i <= rWord.length() - 1; i ++)
				{
					ch = rWord.charAt(i);
					//Stop at the first symbol in the word
					if(!Character.isLetter(ch)) 
						break;
					 
					buff1.append(ch);
					suffix = buff1.toString();
					// A new key starts its own tag map; an existing key goes through
					// addPosTagCount so that tags from earlier rows are kept.
					if(suffixes.containsKey(suffix))
						addPosTagCount(suffix, posTag, count);
					else {
						Map<String, Integer> posTags = new HashMap<String, Integer>();
						posTags.put(posTag, count);
						suffixes.put(suffix, posTags);
					}
				}
		
				pbIndex ++;
				makeProgress(pbIndex);
			}
			System.out.println("Before Persist Map");
			// Runs only after the whole result set has been tallied, because each stored ratio
			// needs a key's complete count.
			persistMap();
			System.out.println("After Persist Map");
		}
		catch(Exception ex) {
			System.out.println("Inside catch");
			System.out.println("Error::" + ex.getMessage());
		}
		finally {
			System.out.println("Inside Finally");
			try {
				rs.close();
				sql_lexicon_all.close();
			}
			catch(Exception ex){};
			
			if(owner instanceof Frame)
				((Frame)owner).removeStopListener(this);
		}

		System.out.println("All Done");
	}
	
	private void persistMap()
	{
		PreparedStatement sql_postag_count = null;
		ResultSet rs = null;
		PreparedStatement sql_update_suffix = null;
		Integer count;
		int posTagCount;
		double mle;

		try {
			// Auto-commit is off so all updates land in one commit; an exception before commit
			// rolls them back in catch, and auto-commit is turned back on in finally.
			conn.setAutoCommit(false);
			
			// Sums Count over all type-1 rows of one tag; the aggregate returns one row even when
			// nothing matches, and a NULL sum reads as 0 through getInt.
			sql_postag_count = conn.prepareStatement(
				"SELECT SUM(\"Count\")  FROM \"Lexicon\" WHERE \"LexiconType\"=1  AND \"PosTag\"=? ",
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			
			sql_update_suffix = conn.prepareStatement("UPDATE \"Lexicon\" SET \"Count_\"=? ,\"PMLE_\"=? WHERE \"Word\"=? AND \"PosTag\"=? AND \"LexiconType\"=2");
				
			for(String suffix : suffixes.keySet())
			{
				for(String posTag : suffixes.get(suffix).keySet())
				{
					count = suffixes.get(suffix).get(posTag);
					
					sql_postag_count.setString(1, posTag);
					rs = sql_postag_count.executeQuery();
					rs.next();
					posTagCount = rs.getInt(1);
					rs.close();
					
					// Count over the tag total, e.g. 3 of 12 gives 0.25; the cast makes this
					// floating-point division, so a zero total yields Infinity or NaN instead of
					// an exception.
					mle = ((double)count) / posTagCount;
					
					sql_update_suffix.setInt(1, count);
					sql_update_suffix.setDouble(2, mle);
					// The key is passed through Util.reverseString before being matched against
					// Word; a type-2 row with no match is not created, so that tally is not
					// stored.
					sql_update_suffix.setString(3, Util.reverseString(suffix));
					sql_update_suffix.setString(4, posTag);
					
					sql_update_suffix.executeUpdate();
				}
			}
			conn.commit();
		}
		catch (Exception ex) {
			Frame.logger.info(ex.getMessage());
			try {
				conn.rollback();
			}
			catch(Exception e) {}
		}
		finally {
			System.out.println("Inside Finally");
			try {
				conn.setAutoCommit(true);
				rs.close();
				sql_update_suffix.close();
				sql_postag_count.close();
			}
			catch(Exception ex) {}
		}
	}
	
	private void addPosTagCount(String suffix, String posTag, int count)
	{
		// Called only for keys already in suffixes; it adds to an existing tag total or starts
		// that tag at count.
		Map<String, Integer> posTags = suffixes.get(suffix);
		Integer cnt = posTags.get(posTag);
		if(cnt == null)
			posTags.put(posTag, count);
		else
			posTags.put(posTag, count + cnt);
	}
}
