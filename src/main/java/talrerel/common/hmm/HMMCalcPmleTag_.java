/*
 * Sets the PMLE_ column of every "Lexicon" row with LexiconType 4 to that row's Count_ divided by
 * the total Count over all type-1 rows. The total is queried once. The type-4 rows are then
 * rewritten in place through an updatable cursor, with progress reported per row.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCalcPmleTag_ extends DBHandler {

    public HMMCalcPmleTag_(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        PreparedStatement sql_lexicon_count = null;
        PreparedStatement sql_lexicon_postag = null;
        ResultSet rs = null;
        int pbIndex = 0;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            sql_lexicon_count = conn.prepareStatement(
                    "SELECT SUM(\"Count\") FROM \"Lexicon\"  WHERE \"LexiconType\"=1 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_lexicon_postag = conn.prepareStatement(
                    "SELECT * FROM \"Lexicon\"  WHERE \"LexiconType\"=4 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

            rs = sql_lexicon_count.executeQuery();
            rs.next();
            int wordCount = rs.getInt(1);
            rs.close();

            rs = sql_lexicon_postag.executeQuery();
            while (rs.next()) {
                int count = rs.getInt("Count_");
                // Example: a type-1 Count total of 1000 and a Count_ of 40 give PMLE_ 0.04.
                rs.updateDouble("PMLE_", (double) count / (double) wordCount);
                rs.updateRow();
                makeProgress(++pbIndex);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                sql_lexicon_count.close();
                sql_lexicon_postag.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }
        System.out.println("All Done");
        Frame.logger.info("All Done");

    }

}
