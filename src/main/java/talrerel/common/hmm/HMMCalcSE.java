/*
 * Reads Count and PMLE from every "Lexicon" row with LexiconType 4 and prints the value
 * Util.getStandardDeviation returns for each column. The two values are collected into parallel
 * lists during one pass over the result set, then copied into double arrays for the Util call.
 * Nothing is written back to the database.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMCalcSE extends DBHandler {

    public HMMCalcSE(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob() {
        PreparedStatement sql_lexicon_tags = null;
        // mleList and countList are filled in the same loop step, so index i in both always refers
        // to the same row.
        List<Double> mleList = new ArrayList<>();
        List<Integer> countList = new ArrayList<>();
        ResultSet rs = null;
        int pbIndex = 0;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            sql_lexicon_tags = conn.prepareStatement(
                    "SELECT * FROM \"Lexicon\"  where \"LexiconType\"=4 ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            rs = sql_lexicon_tags.executeQuery();
            while (rs.next()) {
                countList.add(rs.getInt("Count"));
                mleList.add(rs.getDouble("PMLE"));
                makeProgress(++pbIndex);
            }

            double[] arr_mle = new double[countList.size()];
            double[] arr_count = new double[countList.size()];

            for (int i = 0; i < countList.size(); i++) {
                arr_count[i] = countList.get(i).doubleValue();
                arr_mle[i] = mleList.get(i).doubleValue();
            }

            // With no type-4 rows, both arrays are empty when passed to Util.
            double countSE = Util.getStandardDeviation(arr_count);
            double mleSE = Util.getStandardDeviation(arr_mle);
            System.out.println(countSE);
            System.out.println(mleSE);

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                sql_lexicon_tags.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }
        System.out.println("All Done");
        Frame.logger.info("All Done");

    }

    /**
     * Builds the reverse of str by appending its chars from last to first, so "abc" gives "cba".
     */
    private String reverseString(String str) {
        StringBuffer buff = new StringBuffer();
        int len = str.length();
        for (int i = (len - 1); i >= 0; i--) {
            buff.append(str.charAt(i));
        }
        return buff.toString();
    }
}
