/*
 * Merges type-1 Lexicon rows whose Word values differ only in letter case and share a PosTag. Rows
 * are read sorted by lowercased word, tag and descending Count, so each such group is contiguous
 * and its first row has the largest Count. Every later row in the group has its Count added to
 * that first row by ID, and its own Count set to 0.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class MergeSimilarWords extends DBHandler
{
	public MergeSimilarWords(Object obj)
	{
		super(obj);
	}
	
	@Override
	public void doDBJob()
	{
		PreparedStatement sql_lexicon_all = null;
		PreparedStatement sql_update_count = null;
		ResultSet rs = null;
		String last_tag, tag;
		String last_word, word;
		int count, row_id, first_row_id = 0;
		
		if(owner instanceof Frame)
			((Frame)owner).addStopListener(this);
		
		try {
			sql_lexicon_all = conn.prepareStatement(
					"SELECT * FROM \"Lexicon\" WHERE \"LexiconType\"=1  order by lower(\"Word\"), \"PosTag\", \"Count\" Desc ", 
					ResultSet.TYPE_FORWARD_ONLY, 
					ResultSet.CONCUR_UPDATABLE);
			
			sql_update_count = conn.prepareStatement("UPDATE \"Lexicon\" SET \"Count\"=\"Count\"+? WHERE \"ID\"=?"); 
			rs = sql_lexicon_all.executeQuery();
			
			last_tag = "";
			last_word = "";
			
			// E.g. "The"/DT with Count 50 followed by "the"/DT with 20 leaves 70 on the first row
			// and 0 on the second; rows are zeroed, not deleted.
			while(rs.next()) {
				tag = rs.getString("PosTag");
				word = rs.getString("Word").toLowerCase();
				count = rs.getInt("Count");
				row_id = rs.getInt("ID");
				
				if(tag.equals(last_tag) && word.equals(last_word)) {
					System.out.println(word);
					
					rs.updateInt("Count", 0);
					rs.updateRow();
					
					sql_update_count.setInt(1, count);
					sql_update_count.setInt(2, first_row_id);
					sql_update_count.executeUpdate();
				}
				else {
					last_tag = tag;
					last_word = word;
					// first_row_id changes only when a new word and tag pair begins, so every
					// duplicate in a group adds to the same row.
					first_row_id = row_id;
				}
			}
			
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		finally {
			try {
				rs.close();
				sql_lexicon_all.close();
				sql_update_count.close();
			}
			catch(Exception ex) {}
			
			if(owner instanceof Frame)
				((Frame)owner).removeStopListener(this);
		}
		System.out.println("All done");
	}
}
