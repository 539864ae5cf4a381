/*
 * Builds per-tag statistics for character-feature classes of lexicon words. doDBJob scans every
 * LexiconType 1 row, drops compound words, numbers, ordered numbers and words whose feature string
 * is "a", and files the rest by feature string and tag. Each row is tallied twice: once as a
 * single row (groups, posTagCounts) and once weighted by its Count column (groups_,
 * posTagCounts_). Only after the scan has finished does persistMap write one LexiconType 3 row per
 * feature/tag pair, because it divides by the final tag totals.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMCharAnalysis extends DBHandler {
    /**
     * Maps feature string to tag to number of rows. groups_ has the same keys but sums the Count
     * column instead. Both maps are filled in the same iteration, so they always hold identical
     * feature/tag pairs, and persistMap relies on this when it reads groups_ using keys from
     * groups.
     */
    private Map<String, Map<String, Integer>> groups = new HashMap<String, Map<String, Integer>>();
    private Map<String, Map<String, Integer>> groups_ = new HashMap<String, Map<String, Integer>>();
    /**
     * Per-tag totals over the rows that passed the filters: posTagCounts counts rows and
     * posTagCounts_ sums Count. They are the denominators for PMLE and PMLE_.
     */
    private Map<String, Integer> posTagCounts = new HashMap<String, Integer>();
    private Map<String, Integer> posTagCounts_ = new HashMap<String, Integer>();
    public HMMCharAnalysis(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob()
    {
        ResultSet rs = null;
        PreparedStatement sql_lexicon_all = null;
        int pbIndex = 0;

        // The job listens for stop requests only while it runs; the finally block unregisters it.
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try
        {
            sql_lexicon_all = conn.prepareStatement
            ("SELECT * FROM \"Lexicon\" WHERE \"LexiconType\"=1 ",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            rs = sql_lexicon_all.executeQuery();

            while (rs.next()) {
                String word = rs.getString("Word");
                String posTag = rs.getString("PosTag");
                int count = rs.getInt("Count");

                //not interested in Non-Word

                if (Util.isCompoundWord(word))
                    continue;
                if (Util.isValidNumber(word))
                    continue;
                if (Util.isOrderedNumber(word))
                    continue;

                String featureStr = Util.getWordCharFeature(word);
                // A word whose feature string is exactly "a" never forms a group, and it is not
                // added to the tag totals either.
                if (featureStr.equals("a"))
                    continue;

                if (posTagCounts.containsKey(posTag)) {
                    Integer cnt = posTagCounts.get(posTag);
                    posTagCounts.put(posTag, cnt + 1);
                }
                else {
                    posTagCounts.put(posTag, 1);
                }

                // add weighted counts
                if (posTagCounts_.containsKey(posTag)) {
                    Integer cnt = posTagCounts_.get(posTag);
                    posTagCounts_.put(posTag, cnt + count);
                }
                else {
                    posTagCounts_.put(posTag, count);
                }

                // The first row with a given feature string creates that string's tag map starting
                // at 1. Later rows go through addPosTagCount, which needs the group to exist
                // already.
                if (groups.containsKey(featureStr)) {
                    addPosTagCount(featureStr, posTag, 1);
                }
                else {
                    Map<String, Integer> posTags = new HashMap<String, Integer>();
                    posTags.put(posTag, 1);
                    groups.put(featureStr, posTags);
                }

                // add weighted counts
                if (groups_.containsKey(featureStr)) {
                    addPosTagCount_(featureStr, posTag, count);
                }
                else {
                    Map<String, Integer> posTags = new HashMap<String, Integer>();
                    posTags.put(posTag, count);
                    groups_.put(featureStr, posTags);
                }

                pbIndex++;
                makeProgress(pbIndex);
            }

            // This runs only when the scan completes. An exception thrown inside the loop jumps to
            // the catch, so nothing gets written.
            persistMap();
        }
        catch (Exception ex) {
            System.out.println("Error::" + ex.getMessage());
        }
        finally {
            // Failures while closing are ignored so that the stop listener is always removed.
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


    /**
     * Adds count to one tag of an existing feature group. groups.get must return a map here; the
     * caller checks this with containsKey first. The parameter called word holds a feature string.
     */
    private void addPosTagCount(String word, String posTag, int count)
    {
        Map<String, Integer> posTags = groups.get(word);
        Integer cnt = posTags.get(posTag);
        if ( cnt == null ) {
            posTags.put(posTag, count);
        }
        else {
            posTags.put(posTag, cnt + count);
        }
    }

    // add weighted counts
    private void addPosTagCount_(String word, String posTag, int count)
    {
        Map<String, Integer> posTags = groups_.get(word);
        Integer cnt = posTags.get(posTag);

        if ( cnt == null ) {
            posTags.put(posTag, count);
        }
        else {
            posTags.put(posTag, cnt + count);
        }
    }

    /**
     * Worked example: a feature group tagged VB appears in 2 rows whose Counts sum to 30, and VB
     * has 10 rows in total summing to 300. The inserted row then has Count 2, PMLE 0.2, Count_ 30
     * and PMLE_ 0.1.
     */
    private void persistMap()
    {
        try {
            PreparedStatement sql_insert_group = conn.prepareStatement("INSERT INTO \"Lexicon\" " +
                    "(\"Word\", \"PosTag\", \"Count\", \"PMLE\", \"Count_\", \"PMLE_\", \"LexiconType\") VALUES (?, ?, ?, ?, ?, ?, 3)");
            for (String group : groups.keySet()) {
                for (String posTag : groups.get(group).keySet()) {
                    Integer count = groups.get(group).get(posTag);
                    Integer count_ = groups_.get(group).get(posTag);
                    double pmle = ((double)count) / posTagCounts.get(posTag);
                    double pmle_ = ((double)count_) / posTagCounts_.get(posTag);
                    sql_insert_group.setString(1, group);
                    sql_insert_group.setString(2, posTag);
                    sql_insert_group.setInt(3, count);
                    sql_insert_group.setDouble(4, pmle);
                    sql_insert_group.setInt(5, count_);
                    sql_insert_group.setDouble(6, pmle_);
                    sql_insert_group.executeUpdate();
                }
            }
        }
        catch (Exception ex) {
            // An error is printed and stops the loop, so the remaining pairs are not inserted.
            System.out.println(ex.getMessage());
        }
    }
}
