/*
 * Completes the PosTag table so that every ordered tag triple and every start context has a row.
 * The tag set is read from single-tag rows, where only Tag1 is set. For n tags, the job then
 * inserts a zero Count/PMLE row for each of the n³ triples not already present. Next it inserts a
 * ('*', t1, t2) row for every ordered pair and a ('*', '*', t) row for every tag. Each of these
 * takes InitCount and PINIT_MLE from the matching row with null Tag3 and InitCount above 0, or
 * zeros if there is none. All statements are prepared once and reused with new parameters in each
 * pass.
 */
package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class HMMCompletePosTagTable extends DBHandler {
    public HMMCompletePosTagTable(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob()
    {
        PreparedStatement sql_search_triple = null;
        PreparedStatement sql_search_double_start = null;
        PreparedStatement sql_search_single_start = null;
        PreparedStatement sql_insert_triple = null;
        PreparedStatement sql_insert_double_start = null;
        PreparedStatement sql_insert_single_start = null;
        PreparedStatement sql_postag_single = null;
        ResultSet rs = null;

        // The stop listener is registered for the length of the job and removed in finally.
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try {
            sql_search_triple = conn.prepareStatement(
                    "SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" =?) AND (\"Tag3\" =?)",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            sql_search_double_start = conn.prepareStatement(
                    "SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" =?) AND (\"Tag3\" is null) AND (\"InitCount\" > 0)",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            sql_search_single_start = conn.prepareStatement(
                    "SELECT * FROM \"PosTag\"  WHERE (\"Tag1\"=?) AND (\"Tag2\" is null) AND (\"Tag3\" is null) AND (\"InitCount\" > 0)",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            sql_insert_triple = conn.prepareStatement("INSERT INTO \"PosTag\" (\"Tag1\", \"Tag2\", \"Tag3\", \"Count\", \"PMLE\") VALUES (?, ?, ?, 0, 0)");
            sql_insert_double_start = conn.prepareStatement("INSERT INTO \"PosTag\" (\"Tag1\", \"Tag2\", \"Tag3\", \"Count\", \"PMLE\") VALUES ('*', ?, ?, ?, ?)");
            sql_insert_single_start = conn.prepareStatement("INSERT INTO \"PosTag\" (\"Tag1\", \"Tag2\", \"Tag3\", \"Count\", \"PMLE\") VALUES ('*', '*', ?, ?, ?)");
            // The tag list is not deduplicated. A tag found in two single rows is visited twice:
            // the triple pass checks for an existing row first, but the start passes insert
            // without checking.
            sql_postag_single = conn.prepareStatement("SELECT \"Tag1\" FROM \"PosTag\" WHERE (\"Tag1\" is not null) AND (\"Tag2\" is null) AND (\"Tag3\" is null) ",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            rs = sql_postag_single.executeQuery();

            List<String> list = new ArrayList<String>();
            while (rs.next()) {
                list.add(rs.getString("Tag1"));
            }
            // This is closed here because rs is reassigned by every lookup below.
            rs.close();
            String[] tags = list.toArray(new String[0]);

            Frame.logger.info("number of tags::" + tags.length);

            //batch add missing triples
            for (int i = 0; i < tags.length; i++)
                for (int j = 0; j < tags.length; j++)
                    for (int k = 0; k < tags.length; k++) {
                        sql_search_triple.setString(1, tags[i]);
                        sql_search_triple.setString(2, tags[j]);
                        sql_search_triple.setString(3, tags[k]);
                        rs = sql_search_triple.executeQuery();
                        // Only missing triples are inserted, with Count and PMLE at 0, so counts
                        // already in the table are left unchanged.
                        if (rs.next() == false) { //not exist
                            sql_insert_triple.setString(1, tags[i]);
                            sql_insert_triple.setString(2, tags[j]);
                            sql_insert_triple.setString(3, tags[k]);
                            sql_insert_triple.executeUpdate();
                        }
                        rs.close();
                    }
            //batch add double start rows
            for (int i = 0; i < tags.length; i++)
                for (int j = 0; j < tags.length; j++) {
                    int initCount = 0;
                    double pinit_mle = 0.0;

                    sql_search_double_start.setString(1, tags[i]);
                    sql_search_double_start.setString(2, tags[j]);
                    rs = sql_search_double_start.executeQuery();
                    // Only the first matching row is used; a pair with no row having InitCount
                    // above 0 keeps the values 0 and 0.0.
                    if (rs.next()) {
                        initCount = rs.getInt("InitCount");
                        pinit_mle = rs.getDouble("PINIT_MLE");
                    }
                    rs.close();

                    sql_insert_double_start.setString(1, tags[i]);
                    sql_insert_double_start.setString(2, tags[j]);
                    sql_insert_double_start.setInt(3, initCount);
                    sql_insert_double_start.setDouble(4, pinit_mle);
                    sql_insert_double_start.executeUpdate();
                }
            //batch add single start rows
            for (int i = 0; i < tags.length; i++) {
                int initCount = 0;
                double pinit_mle = 0.0;

                sql_search_single_start.setString(1, tags[i]);
                rs = sql_search_single_start.executeQuery();
                if (rs.next()) {
                    initCount = rs.getInt("InitCount");
                    pinit_mle = rs.getDouble("PINIT_MLE");
                }
                rs.close();

                sql_insert_single_start.setString(1, tags[i]);
                sql_insert_single_start.setInt(2, initCount);
                sql_insert_single_start.setDouble(3, pinit_mle);
                sql_insert_single_start.executeUpdate();
            }
        }
        catch (Exception ex) {
            // The error is printed and logged, and any passes not yet run are skipped.
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        }
        finally {
            // All closes share one try, so the first failing close skips the rest.
            try {
                rs.close();
                sql_search_single_start.close();
                sql_search_double_start.close();
                sql_search_triple.close();
                sql_insert_triple.close();
                sql_insert_double_start.close();
                sql_insert_single_start.close();
                sql_postag_single.close();
            }
            catch (Exception ex) {}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this);
        }
        System.out.println("All Done");
    }
}
