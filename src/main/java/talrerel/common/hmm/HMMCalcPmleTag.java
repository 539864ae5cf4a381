/*
 * Sets the PMLE column of every "Lexicon" row with LexiconType 4 to that row's Count divided by
 * the number of type-1 rows. The divisor is queried once before the update loop. The rows are then
 * rewritten in place through an updatable cursor, with progress reported per row.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCalcPmleTag extends DBHandler {

    public HMMCalcPmleTag(Object obj) {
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
                    "SELECT count(*) FROM \"Lexicon\"  WHERE \"LexiconType\"=1 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_lexicon_postag = conn.prepareStatement(
                    "SELECT * FROM \"Lexicon\"  WHERE \"LexiconType\"=4 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

            rs = sql_lexicon_count.executeQuery();
            rs.next();
            int wordCount = rs.getInt(1);
            rs.close();

            rs = sql_lexicon_postag.executeQuery();
            while (rs.next()) {
                int count = rs.getInt("Count");
                // Example: 200 type-1 rows and a Count of 50 give PMLE 0.25. With no type-1 rows
                // the divisor is 0, giving Infinity, or NaN when Count is also 0.
                rs.updateDouble("PMLE", (double) count / (double) wordCount);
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
