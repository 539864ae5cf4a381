/*
 * Writes a smoothed trigram probability into the "PSmooth" column of every "PosTag" row whose
 * three tags are all set. It first reads three interpolation weights from the first "HMMParam"
 * row. It then walks the trigram rows through an updatable result set, looks up the matching
 * bigram (Tag2, Tag3) and unigram (Tag3) PMLE for each, and updates the row in place with the
 * weighted sum. Progress is reported per updated row.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCalcPSmooth extends DBHandler {

    public HMMCalcPSmooth(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        double lambda1 = 0.0;
        double lambda2 = 0.0;
        double lambda3 = 0.0;

        PreparedStatement sql_search_single = null;
        PreparedStatement sql_search_double = null;
        PreparedStatement sql_triple_all = null;
        PreparedStatement sql_hmm_param = null;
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
            sql_triple_all = conn.prepareStatement(
                    "SELECT * FROM \"PosTag\" WHERE (\"Tag1\" is not null) AND (\"Tag2\" is not null) AND (\"Tag3\" is not null) ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            sql_hmm_param = conn.prepareStatement("Select * from \"HMMParam\" ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            rs = sql_hmm_param.executeQuery();
            // Only the first "HMMParam" row is read. If the table is empty, the next getDouble
            // throws and no trigram row is updated.
            rs.next();
            lambda1 = rs.getDouble("Coeff1gram");
            lambda2 = rs.getDouble("Coeff2gram");
            lambda3 = rs.getDouble("Coeff3gram");
            rs.close();

            rs = sql_triple_all.executeQuery();

            while (rs.next()) {
                double pmle_single = 0.0;
                double pmle_double = 0.0;
                double pmle_triple = 0.0;
                String tag1 = rs.getString("Tag1");
                String tag2 = rs.getString("Tag2");
                String tag3 = rs.getString("Tag3");
                pmle_triple = rs.getDouble("PMLE");

                sql_search_single.setString(1, tag3);
                rs2 = sql_search_single.executeQuery();
                // A missing unigram or bigram row leaves its PMLE at 0.0, so that term adds
                // nothing to the sum.
                if (rs2.next()) {
                    pmle_single = rs2.getDouble("PMLE");
                }
                rs2.close();

                sql_search_double.setString(1, tag2);
                sql_search_double.setString(2, tag3);
                rs2 = sql_search_double.executeQuery();
                if (rs2.next()) {
                    pmle_double = rs2.getDouble("PMLE");
                }
                rs2.close();

                // Each PMLE is weighted by the coefficient of its n-gram order. Example: with
                // lambda1=0.1, lambda2=0.3, lambda3=0.6 and trigram 0.5, bigram 0.2, unigram 0.1,
                // PSmooth = 0.3 + 0.06 + 0.01 = 0.37.
                double pSmooth = pmle_triple * lambda3 + pmle_double * lambda2 + pmle_single * lambda1;
                rs.updateDouble("PSmooth", pSmooth);
                // Must follow updateDouble to write the change to the current row before next()
                // moves the cursor.
                rs.updateRow();
                makeProgress(++pbIndex);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                rs2.close();
                sql_search_single.close();
                sql_search_double.close();
                sql_triple_all.close();
                sql_hmm_param.close();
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
