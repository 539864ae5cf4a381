/*
 * Fills the RWord column of every LexiconType 1 row with the lowercased reversal of Word, updating
 * each row in place through an updatable result set while reporting progress. HMMSuffixAnalysis
 * reads word endings from the start of RWord, so it needs this column to be filled.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMReverseWord extends DBHandler {
    public HMMReverseWord(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob()
    {
        ResultSet rs = null;

        PreparedStatement sql_lexicon_all = null;
        int pbIndex = 0;

        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try {
            sql_lexicon_all = conn.prepareStatement
                    ("SELECT * FROM \"Lexicon\"  where \"LexiconType\"=1 ",
                            ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_UPDATABLE);

            rs = sql_lexicon_all.executeQuery();

            while (rs.next()) {

                String word = rs.getString("Word");

                // Example: "Walks" becomes "sklaW" and then "sklaw". A null Word throws in
                // reverseString, and the remaining rows are left unchanged.
                rs.updateString("RWord", reverseString(word).toLowerCase());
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
                sql_lexicon_all.close();
            }
            catch (Exception ex) {}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this);

        }
        System.out.println("All Done");
        Frame.logger.info("All Done");
    }

    /**
     * Builds the reversal one char at a time from the end, so "abc" returns "cba".
     */
    private String reverseString(String str)
    {
        StringBuffer buff = new StringBuffer();
        int len = str.length();
        for (int i = len - 1; i >= 0; i--)
            buff.append(str.charAt(i));
        return buff.toString();
    }
}
