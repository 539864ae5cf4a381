/*
 * Estimates three interpolation weights for unigram, bigram and trigram tag probabilities from the
 * "PosTag" table, and prints them without storing them. Each trigram row (all three tags set) is
 * compared against the bigram row for its (Tag2, Tag3) and the unigram row for Tag3. The row's
 * Count is credited to whichever of the three PMLE values is largest. Each weight is then that
 * bucket's share of the total credited count. Two lookup statements are prepared once and re-run
 * per trigram.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCalcInterpolation extends DBHandler {

    public HMMCalcInterpolation(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        double coeff1 = 0.0;
        double coeff2 = 0.0;
        double coeff3 = 0.0;
        // Count totals credited to the unigram, bigram and trigram estimates respectively; they
        // feed coeff1, coeff2 and coeff3.
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;

        PreparedStatement sql_search_single = null;
        PreparedStatement sql_search_double = null;
        PreparedStatement sql_postag_triple = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        int pbIndex = 0;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            sql_search_single = conn.prepareStatement(
                    "SELECT \"PMLE\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null)", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_search_double = conn.prepareStatement(
                    "SELECT \"PMLE\" FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\"=?) AND (\"Tag3\" is null)", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_postag_triple = conn.prepareStatement(
                    "SELECT * FROM \"PosTag\" WHERE (\"Tag1\" is not null) AND (\"Tag2\" is not null) AND (\"Tag3\" is not null) ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            rs = sql_postag_triple.executeQuery();

            System.out.println("Start calculating");

            while (rs.next()) {
                double pmle_single = 0.0;
                double pmle_double = 0.0;
                double pmle_triple = 0.0;
                String tag1 = rs.getString("Tag1");
                String tag2 = rs.getString("Tag2");
                String tag3 = rs.getString("Tag3");
                pmle_triple = rs.getDouble("PMLE");
                int count = rs.getInt("Count");

                sql_search_double.setString(1, tag2);
                sql_search_double.setString(2, tag3);
                rs2 = sql_search_double.executeQuery();
                // If no bigram row exists, pmle_double stays 0.0, so it can only win when every
                // value is 0.0 and the trigram already ties it.
                if (rs2.next()) {
                    pmle_double = rs2.getDouble("PMLE");
                }
                rs2.close();

                sql_search_single.setString(1, tag3);
                rs2 = sql_search_single.executeQuery();
                if (rs2.next()) {
                    pmle_single = rs2.getDouble("PMLE");
                }
                rs2.close();

                // Picks the largest of the three PMLE values.
                double max = pmle_triple;
                if (pmle_double > max) {
                    max = pmle_double;
                }
                if (pmle_single > max) {
                    max = pmle_single;
                }
                // Ties go to the longer context: trigram first, then bigram. Example: a row with
                // Count 5 where the trigram wins and a row with Count 3 where the bigram wins give
                // c3=5, c2=3, c1=0. The weights are then 0.625, 0.375 and 0.
                if (pmle_triple == max) {
                    c3 = c3 + count;
                } else if (pmle_double == max) {
                    c2 = c2 + count;
                } else if (pmle_single == max) {
                    c1 = c1 + count;
                }

            }
            // coefficients are only computed when the whole table was read without error
            coeff1 = (double) c1 / (double) (c1 + c2 + c3);
            // With no trigram rows the denominator is 0, and all three weights come out as NaN.
            coeff2 = (double) c2 / (double) (c1 + c2 + c3);
            coeff3 = (double) c3 / (double) (c1 + c2 + c3);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            try {
                rs.close();
                rs2.close();
                sql_search_single.close();
                sql_search_double.close();
                sql_postag_triple.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }
        System.out.println("coeff 1-gram::" + coeff1);
        System.out.println("coeff 2-gram::" + coeff2);
        System.out.println("coeff 3-gram::" + coeff3);
        System.out.println("All Done");
    }

}
