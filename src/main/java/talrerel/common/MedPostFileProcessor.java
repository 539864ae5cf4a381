/*
 * Builds word and POS-tag frequency counts in the Lexicon table, under LexiconType 1, from every
 * file in a fixed directory of MedPost-tagged text. Each file is read through a MedPostFileReader
 * one sequence at a time. The first token's symbol is passed through Util.deCapitalize. Each
 * token's tag loses a trailing '+', and then the (word, tag) row has its Count raised, or is
 * inserted with Count 1 if absent. Statements, the stop-listener registration and the progress
 * counter are set up and torn down per file. The total number of tokens seen is logged at the end.
 */
package talrerel.common;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import talrerel.hmm.HMMToken;
import talrerel.hmm.HMMTrainFileReader;
import talrerel.hmm.MedPostFileReader;

public class MedPostFileProcessor extends DBHandler {
    
    
    
    String fileName = null;
    
     public MedPostFileProcessor(Object owner, String fileName)
     {
         super(owner);
         this.fileName = fileName;    
     }

    @Override
    public void doDBJob() {
        int wordCount = 0;

        // Input files come from this fixed directory, one reader per file found there.
        File dataDir = new File("d:/data/medpost-tagged");

        File[] files = dataDir.listFiles();

        for (int i = 0; i < files.length; i++) {

            System.out.println("processing file " + files[i].getPath());

            HMMTrainFileReader medPostFile = new MedPostFileReader(files[i].getPath());

            PreparedStatement sql_insert = null;
            PreparedStatement sql_search_lexicon = null;
            PreparedStatement sql_update_count = null;

            ResultSet rs = null;

            // Reset for each file, so progress counts sequences within the current file only.
            int pbIndex = 0;

            if (owner instanceof Frame) {
                ((Frame) owner).addStopListener(this);
            }

            try {
                sql_insert = conn.prepareStatement(
                        "INSERT INTO \"Lexicon\" (\"Word\", \"PosTag\", \"Count\", \"LexiconType\") VALUES (?, ?, 1,1)"
                );

                sql_search_lexicon = conn.prepareStatement("SELECT * FROM \"Lexicon\"  WHERE \"Word\"=? AND \"PosTag\"=? AND \"LexiconType\"=1 ", ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY
                );

                sql_update_count = conn.prepareStatement("UPDATE \"Lexicon\" SET \"Count\"=\"Count\"+1 WHERE \"Word\"=? AND \"PosTag\"=? AND \"LexiconType\"=1");

                medPostFile.open();

                while (medPostFile.nextSeq()) {

                    List<HMMToken> tokens = medPostFile.getTokens();
                    // Only the first token of each sequence is changed here.
                    tokens.get(0).symbol = Util.deCapitalize(tokens.get(0).symbol);

                    for (HMMToken token : tokens) {
                        wordCount++;

                        String tag = token.getLabel();

                        // "NN+" becomes "NN", so both forms add to the same Lexicon row.
                        if (tag.endsWith("+")) {
                            tag = tag.substring(0, tag.length() - 1);
                        }

                        sql_search_lexicon.setString(1, token.getSymbol());
                        sql_search_lexicon.setString(2, tag);

                        // Each token costs one lookup, followed by either an UPDATE that adds 1 to
                        // Count or an INSERT with Count 1.
                        rs = sql_search_lexicon.executeQuery();

                        if (rs.next()) {
                            sql_update_count.setString(1, token.getSymbol());
                            sql_update_count.setString(2, tag);
                            sql_update_count.executeUpdate();
                        } else {
                            sql_insert.setString(1, token.getSymbol());
                            sql_insert.setString(2, tag);

                            sql_insert.executeUpdate();
                        }

                        rs.close();
                    }

                    pbIndex++;
                    makeProgress(pbIndex);
                }

            } catch (Exception ex) {
                // An error ends the current file only; the outer loop continues with the next
                // file.
                System.out.println(ex.getMessage());
                Frame.logger.info(ex.getMessage());
            } finally {
                try {
                    rs.close();
                    sql_insert.close();
                    sql_search_lexicon.close();
                    sql_update_count.close();
                } catch (Exception ex) {
                }

                medPostFile.close();

                if (owner instanceof Frame) {
                    ((Frame) owner).removeStopListener(this);
                }
            }
        }

        // The total covers all files and counts every token reached, whether or not its database
        // write succeeded.
        Frame.logger.info("Number of all the tokens::" + wordCount);
    }
    
}
