/*
 * Estimates two weights for mixing the suffix-based and character-feature probabilities that
 * HMMGeneralImpl computes for a word and tag. For each "Lexicon" row with LexiconType 1, both
 * probabilities are computed for the row's Word and PosTag. Rows where both are positive count as
 * a win for whichever is larger. The weights are each side's share of the wins, logged together
 * with the raw counts and not stored.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMCalcSuffixCharInterpolation extends DBHandler {

    public HMMCalcSuffixCharInterpolation(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        double coeff1 = 0.0;
        double coeff2 = 0.0;
        // c1 counts suffix wins and c2 counts character-feature wins; they become coeff1 and
        // coeff2.
        int c1 = 0;
        int c2 = 0;

        PreparedStatement sql_lexicon = null;
        ResultSet rs = null;
        int pbIndex = 0;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            // Built inside the try, so a failure while constructing it is caught and logged like
            // any query error.
            HMMGeneralImpl hmm = new HMMGeneralImpl(null, Util.SUFFIX_COUNT_METHOD_1);
            sql_lexicon = conn.prepareStatement(
                    "SELECT \"Word\", \"PosTag\" FROM \"Lexicon\"  WHERE \"LexiconType\"=1 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            rs = sql_lexicon.executeQuery();

            while (rs.next()) {
                double pmle_suffix = 0.0;
                double pmle_char = 0.0;
                String word = rs.getString("Word");
                String posTag = rs.getString("PosTag");

                pmle_char = hmm.getCharFeaturePr(word, posTag);
                pmle_suffix = hmm.getSuffixPr(word, posTag);
                // Rows where either probability is 0 are left out. Equal positive values count for
                // neither side.
                if (pmle_suffix > 0 && pmle_char > 0) {
                    if (pmle_suffix > pmle_char) {
                        c1++;
                    } else if (pmle_suffix < pmle_char) {
                        c2++;
                    }
                }
            }
            // coefficients are only computed when the whole lexicon was read without error
            coeff1 = (double) c1 / (double) (c1 + c2);
            // Example: c1=30 and c2=10 give coeff1 0.75 and coeff2 0.25. With no qualifying rows,
            // both come out as NaN.
            coeff2 = (double) c2 / (double) (c1 + c2);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                sql_lexicon.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }

        Frame.logger.info(c1 + "  coeff suffix::" + coeff1);
        Frame.logger.info(c2 + "  coeff char::" + coeff2);

        System.out.println("All Done");
        Frame.logger.info("All Done");

    }

}
