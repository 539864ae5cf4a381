/*
 * Counts how often word endings of up to five letters occur with each tag. doDBJob reads
 * LexiconType 1 rows ordered by RWord and treats the leading letters of each reversed word as
 * suffixes in reversed form, counting one per row for each suffix and tag. persistMap then inserts
 * one LexiconType 2 row per suffix/tag pair inside a single transaction. Its PMLE divides the
 * suffix count by the number of LexiconType 1 rows that have that tag.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMSuffixAnalysis extends DBHandler {
    /**
     * Maps a reversed suffix to tag to number of rows.
     */
    private Map<String, Map<String, Integer>> suffixes = new HashMap<String, Map<String, Integer>>();

    public HMMSuffixAnalysis(Object obj) {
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
                ("SELECT * FROM \"Lexicon\" WHERE \"LexiconType\"=1 Order By \"RWord\" ",
                ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
            rs = sql_lexicon_all.executeQuery();

            while (rs.next()) {
                String rWord = rs.getString("RWord");
                String posTag = rs.getString("PosTag");
                rs.getInt("Count");

                StringBuffer buff = new StringBuffer();
                // Example: RWord "gniklaw" yields "g", "gn", "gni", "gnik" and "gnikl". Collection
                // stops at the first non-letter, so "s'nhoj" yields only "s", and a word shorter
                // than five letters yields all of its prefixes.
                for (int i = 0; i < 5 && i <= rWord.length() - 1; i++) {
                    char ch = rWord.charAt(i);
                    if (Character.isLetter(ch) == false)
                        break;
                    buff.append(ch);
                    String suffix = buff.toString();
                    // A suffix seen for the first time starts a tag map at 1. Later occurrences go
                    // through addPosTagCount.
                    if (suffixes.containsKey(suffix)) {
                        addPosTagCount(suffix, posTag, 1);
                    }
                    else {
                        Map<String, Integer> posTags = new HashMap<String, Integer>();
                        posTags.put(posTag, 1);
                        suffixes.put(suffix, posTags);
                    }
                }
                pbIndex++;
                makeProgress(pbIndex);
            }
            // This runs only after the full scan, once every suffix count is final.
            persistMap();
        }
        catch (Exception ex) {
            System.out.println("Error::" + ex.getMessage());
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
    }

    private void persistMap()
    {
        try {
            // All inserts go into one transaction: a failure skips commit and rolls the rows back,
            // and autocommit is restored afterwards.
            conn.setAutoCommit(false);
            ResultSet rs = null;
            PreparedStatement sql_postag_count = conn.prepareStatement("SELECT count(*) " +
                " FROM \"Lexicon\" WHERE \"LexiconType\"=1 " +
                " AND \"PosTag\"=? ",
                ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
            PreparedStatement sql_insert_suffix = conn.prepareStatement("INSERT INTO \"Lexicon\" " +
                "(\"Word\", \"PosTag\", \"Count\", \"RWord\", \"PMLE\", \"LexiconType\") VALUES (?, ?, ?, ?, ?, 2)");
            // Example: the reversed suffix "gni" occurs with tag VBG in 120 rows, and 400
            // LexiconType 1 rows are tagged VBG. The inserted row gets Count 120 and PMLE 0.3,
            // with Word set to Util.reverseString("gni") and RWord set to "gni".
            for (String suffix : suffixes.keySet()) {
                for (String posTag : suffixes.get(suffix).keySet()) {
                    Integer count = suffixes.get(suffix).get(posTag);
                    //find out how many posTags really exist in Lexicon
                    sql_postag_count.setString(1, posTag);
                    // There is one count query per suffix/tag pair. count(*) returns exactly one
                    // row, so next() positions the cursor on it.
                    rs = sql_postag_count.executeQuery();
                    rs.next();
                    int posTagCount = rs.getInt(1);
                    rs.close();
                    double mle = ( (double) count) / posTagCount;
                    sql_insert_suffix.setString(1, Util.reverseString(suffix));
                    sql_insert_suffix.setString(2, posTag);
                    sql_insert_suffix.setInt(3, count);
                    sql_insert_suffix.setString(4, suffix);
                    sql_insert_suffix.setDouble(5, mle);
                    sql_insert_suffix.executeUpdate();
                }
            }
            conn.commit();
        }
        catch (Exception ex) {
            Frame.logger.info(ex.getMessage());
            try {
                conn.rollback();
            }
            catch (SQLException e) {
            }
        }
        finally {
            try {
                conn.setAutoCommit(true);
            }
            catch (SQLException ex) {
            }
        }
    }


    /**
     * Adds count to one tag of an existing suffix. The caller has checked containsKey, because
     * suffixes.get would return null otherwise.
     */
    private void addPosTagCount(String suffix, String posTag, int count)
    {
        Map<String, Integer> posTags = suffixes.get(suffix);
        Integer cnt = posTags.get(posTag);
        if ( cnt == null ) {
            posTags.put(posTag, count);
        }
        else {
            posTags.put(posTag, count + cnt);
        }
    }
}
