/*
 * Normalises the counts of "Lexicon" rows with LexiconType 2 within each Word group. For every
 * such row it sums Count and Count_ over all type-2 rows sharing its Word. It then writes each
 * row's share of those sums into Percent and Percent_ through an updatable cursor. The per-row sum
 * query is re-run for every row, so a Word appearing n times is summed n times.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCalcPercentSuffix extends DBHandler {

    public HMMCalcPercentSuffix(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        PreparedStatement sql_lexicon_sum = null;
        PreparedStatement sql_suffix_all = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        int pbIndex = 0;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            sql_lexicon_sum = conn.prepareStatement(
                    "SELECT sum(\"Count\"), sum(\"Count_\")  FROM \"Lexicon\"  WHERE \"LexiconType\"=2 AND \"Word\"=?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_suffix_all = conn.prepareStatement("SELECT * FROM \"Lexicon\"  WHERE \"LexiconType\"=2 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

            rs = sql_suffix_all.executeQuery();
            while (rs.next()) {
                int count = rs.getInt("Count");
                int count_ = rs.getInt("Count_");
                String suffix = rs.getString("Word");

                sql_lexicon_sum.setString(1, suffix);
                rs2 = sql_lexicon_sum.executeQuery();
                // An aggregate query always returns one row. The sums are null only when the
                // values are null, in which case getInt gives 0.
                rs2.next();
                int sum_count = rs2.getInt(1);
                int sum_count_ = rs2.getInt(2);
                rs2.close();

                // Example: two rows for the same Word with Count 3 and 1 give a sum of 4, so
                // Percent is 0.75 and 0.25. When the sum and the row's own count are both 0, the
                // result is NaN.
                rs.updateDouble("Percent", (double) count / (double) sum_count);
                rs.updateDouble("Percent_", (double) count_ / (double) sum_count_);
                rs.updateRow();
                makeProgress(++pbIndex);
            }
            rs.close();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                rs2.close();
                sql_suffix_all.close();
                sql_lexicon_sum.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }
        System.out.println("All Done");
    }

}
