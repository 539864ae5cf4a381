/*
 * Builds tag n-gram counts in the PosTag table from part-of-speech-tagged sentences. doDBJob walks
 * every file in a fixed directory, reads each one with MedPostFileReader, and slides a three-slot
 * window (tag1, tag2, tag3) over each sentence's token labels. For every token it upserts the
 * unigram, and then the bigram and trigram once enough tokens have been seen. Each upsert searches
 * for the row and either increments Count or inserts the row with Count 1. The sentence-initial
 * unigram, bigram and trigram also get InitCount incremented, and sentence and token totals over
 * all files are printed at the end.
 */
package talrerel.common;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.List;

import talrerel.hmm.HMMToken;
import talrerel.hmm.MedPostFileReader;

public class MedPostFileProcessor2 extends DBHandler {

	String fileName = null;
	
	public MedPostFileProcessor2(Object owner, String fileName) {
		super(owner);
		this.fileName = fileName;
	}	
	
	@Override
	public void doDBJob() {
		// Running totals across every file, printed after the file loop.
		int sentCount = 0;
		int wordCount = 0;
		
		File dataDir = new File("d:/data/medpost-tagged");
		File[] files = dataDir.listFiles();
		for (int i= 0; i < files.length; i++) {
			System.out.println("processing file " + files[i].getPath());
			MedPostFileReader medPostFile = new MedPostFileReader(files[i].getPath());
		
		PreparedStatement sql_insert=null;
		PreparedStatement sql_search_single = null;
		PreparedStatement sql_search_double = null;
		PreparedStatement sql_search_triple = null;
		PreparedStatement sql_update_count_single = null;
		PreparedStatement sql_update_count_double = null;
		PreparedStatement sql_update_count_triple = null;
		PreparedStatement sql_update_initcount_single = null;
		PreparedStatement sql_update_initcount_double = null;
		PreparedStatement sql_update_initcount_triple = null;
		ResultSet rs = null;
		// Progress counter passed to makeProgress once per sentence; it is declared inside the
		// file loop, so each file starts again from zero.
		int pbIndex = 0;
		// The stop listener is added for the duration of one file and removed in the finally
		// block, so it is registered and removed once per file.
		if (owner instanceof Frame) {
			((Frame)owner).addStopListener(this);
		}
		try {						  
			// New rows start at Count 1 and InitCount 0; when a first-seen n-gram opens a
			// sentence, the InitCount step that follows raises it to 1.
			sql_insert=conn.prepareStatement("INSERT INTO \"PosTag\" (\"Tag1\", \"Tag2\", \"Tag3\", \"Count\", \"InitCount\") VALUES (?, ?, ?, 1, 0)");
			  // Lower-order n-grams keep null in their unused tag columns (a unigram has Tag2 and
			  // Tag3 null, a bigram Tag3 null), so each search matches only rows of its own order.
			  sql_search_single  = conn.prepareStatement("SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)", 
					  ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			  sql_search_double  = conn.prepareStatement("SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)", 
					  ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			  sql_search_triple  = conn.prepareStatement("SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\"=?)", 
					  ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			  
			  sql_update_count_single = conn.prepareStatement("UPDATE \"PosTag\" SET \"Count\"=\"Count\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)");
			  sql_update_count_double  = conn.prepareStatement("UPDATE \"PosTag\" SET \"Count\"=\"Count\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)");
			  sql_update_count_triple  = conn.prepareStatement("UPDATE \"PosTag\" SET \"Count\"=\"Count\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\"=?)");
			  
			  sql_update_initcount_single = conn.prepareStatement("UPDATE \"PosTag\" SET \"InitCount\"=\"InitCount\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)");
			  sql_update_initcount_double  = conn.prepareStatement("UPDATE \"PosTag\" SET \"InitCount\"=\"InitCount\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)");
			  sql_update_initcount_triple  = conn.prepareStatement("UPDATE \"PosTag\" SET \"InitCount\"=\"InitCount\"+1 WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\"=?)");
			  			  
			  // open must precede nextSeq, and each nextSeq call advances to the next sentence.
			  medPostFile.open();
			  
			  while (medPostFile.nextSeq()) {
				  sentCount++;
				        List<HMMToken> tokens = medPostFile.getProperTokens();
				        // The window is reset for each sentence, so n-grams never span a sentence
				        // boundary.
				        String tag1 = null;
				        String tag2 = null;
				        String tag3 = null;
				        int tokenPos = 0;
				        for (HMMToken token : tokens) {
				        	wordCount++;
				        	tokenPos++;
				        	// Shift the window left by one. Tracing labels NN, VB, DT: the first
				        	// token gives (null, null, NN), the second (null, NN, VB), the third
				        	// (NN, VB, DT).
				        	tag1 = tag2;
				        	tag2 = tag3;
				        	tag3 = token.getLabel();
				        	
				        	// A trailing plus is dropped, so a label such as NN+ is counted under
				        	// the same rows as NN.
				        	if (tag3.endsWith("+")) {
				        		tag3 = tag3.substring(0, tag3.length()-1);				        	
				        	}
				        	
				        	if (tag3!=null) {
				        	sql_search_single.setString(1, tag3);
				        	 rs = sql_search_single.executeQuery();
				        	 // Search first, then update or insert; this read-before-write order
				        	 // keeps one row per distinct n-gram.
				        	 if (rs.next()) {
				        		sql_update_count_single.setString(1,tag3);
				        		sql_update_count_single.executeUpdate();					        		
				        	 } else {
				        		sql_insert.setString(1, tag3);
									sql_insert.setNull(2, Types.VARCHAR);
									sql_insert.setNull(3, Types.VARCHAR);									
									sql_insert.executeUpdate(); 
				        	 }
				        	 
				        	 // Both earlier slots are null only for the sentence's first token.
				        	 if (tag2 == null && tag1 == null) {
				        		 //first Tag
				        		sql_update_initcount_single.setString(1,tag3);
				        		sql_update_initcount_single.executeUpdate();
				        	 }
				        	}
				        	 // From the second token on, count the bigram that ends at this token.
				        	 if (tag2!=null) {
				        	sql_search_double.setString(1, tag2);
				        	sql_search_double.setString(2, tag3);
				        	 rs = sql_search_double.executeQuery();
				        	 if (rs.next()) {
				        		sql_update_count_double.setString(1,tag2);
				        		sql_update_count_double.setString(2,tag3);
				        		sql_update_count_double.executeUpdate();					        		
				        	 } else {
				        		sql_insert.setString(1, tag2);
									sql_insert.setString(2, tag3);
									sql_insert.setNull(3, Types.VARCHAR);									
									sql_insert.executeUpdate();
				        	 }
				        	 
				        	 // tag1 is still null only at the second token, so this bigram is the
				        	 // sentence's opening pair.
				        	 if (tag1 == null) {
				        		 //second Tag
				        		 sql_update_initcount_double.setString(1,tag2); 
				        		 sql_update_initcount_double.setString(2,tag3);
				        		sql_update_initcount_double.executeUpdate();
				        	 }
				        	}
				        	 
				        	 // A tag triple is counted from the third token on; tokenPos == 3 marks the
				        	 // first triple of the sentence.
				        	 if (tag1!=null) {
				        	 sql_search_triple.setString(1, tag1);
				        	 sql_search_triple.setString(2, tag2);
				        	 sql_search_triple.setString(3, tag3);
				        	 rs = sql_search_triple.executeQuery();
				        	 if (rs.next()) {
				        		sql_update_count_triple.setString(1,tag1);
				        		 sql_update_count_triple.setString(2,tag2);
				        		 sql_update_count_triple.setString(3,tag3);
				        		sql_update_count_triple.executeUpdate();					        		
				        	 } else {
				        		 sql_insert.setString(1, tag1);
									sql_insert.setString(2, tag2);
									sql_insert.setString(3, tag3);									
									sql_insert.executeUpdate();
				        	 }
				        	 
				        	 if (tokenPos == 3) {
				        		 sql_update_initcount_triple.setString(1,tag1);
				        		 sql_update_initcount_triple.setString(2,tag2);
				        		 sql_update_initcount_triple.setString(3,tag3);
				        		 sql_update_initcount_triple.executeUpdate();
				        	 }
				        	}
				        	// Closes the result set from the last search run for this token; the
				        	// finally block closes it again if an error leaves one open.
				        	rs.close();
				        }
				        
					pbIndex++;
					makeProgress(pbIndex);										  
			  }			 
		} catch(Exception ex) {
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				sql_insert.close();
				sql_search_single.close();
				sql_search_double.close();
				sql_search_triple.close();
				sql_update_count_single.close();
				sql_update_count_double.close();
				sql_update_count_triple.close();
				sql_update_initcount_single.close();
				sql_update_initcount_double.close();
				sql_update_initcount_triple.close();
			} catch(Exception ex) {}

			// The reader is closed for each file, whether or not processing succeeded.
			medPostFile.close();
			if (owner instanceof Frame)
				((Frame)owner).removeStopListener(this);
		}
				
	}	
	
		System.out.println("Total Number of Sentences::" + sentCount);
		System.out.println("Total Number of Tokens::" + wordCount);
  }  
}
