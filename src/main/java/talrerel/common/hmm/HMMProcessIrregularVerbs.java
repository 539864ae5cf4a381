/*
 * Adds irregular verb forms to the lexicon from a tab-separated file with one verb/tag pair per
 * line, skipping its first line. Each pair that has no LexiconType 1 row yet becomes a LexiconType
 * 5 row with Count and Count_ set to 1. PMLE and PMLE_ are 1 divided by the Count and Count_ of
 * that tag's LexiconType 4 row. Pairs already present are left alone.
 */
package talrerel.common.hmm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class HMMProcessIrregularVerbs extends DBHandler {
    public HMMProcessIrregularVerbs(Object obj) {
        super(obj);
    }

    @Override
    public void doDBJob()
    {
        FileReader reader = null;
        BufferedReader bufReader = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        PreparedStatement sql_insert = null;
        PreparedStatement sql_search = null;
        PreparedStatement sql_count_search = null;

        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try {
            reader = new FileReader("d:/data/irregular_verbs.txt");
            bufReader = new BufferedReader(reader);
            // The first line of the file is read and discarded.
            bufReader.readLine();
            String line = bufReader.readLine();
            sql_insert = conn.prepareStatement("INSERT INTO \"Lexicon\" " +
                    "(\"Word\", \"PosTag\", \"Count\", \"PMLE\", \"Count_\", \"PMLE_\", \"RWord\", \"LexiconType\") VALUES (?, ?, 1, ?, 1, ?, ?, 5)");
            sql_search = conn.prepareStatement("select * from \"Lexicon\" where \"LexiconType\"=1 AND \"Word\"=? AND \"PosTag\"=? ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql_count_search = conn.prepareStatement("select * from \"Lexicon\" where \"LexiconType\"=4 AND \"PosTag\"=? ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            while (line != null) {
                // The line is split at its first tab. A line with no tab gives an index of -1,
                // substring then throws, and the catch ends the whole run.
                int tab_idx1 = line.indexOf('\t', 0);
                String verb = line.substring(0, tab_idx1).trim();
                String tag = line.substring(tab_idx1 + 1).trim();
                double pmle = 0.0;
                double pmle_ = 0.0;

                sql_search.setString(1, verb);
                sql_search.setString(2, tag);
                rs = sql_search.executeQuery();
                if (rs.next() == false) {
                    sql_count_search.setString(1, tag);
                    rs2 = sql_count_search.executeQuery();
                    // This assumes the tag has a LexiconType 4 row; if it does not, getInt fails
                    // and the remaining lines are skipped. Example: Count 200 gives PMLE 0.005. A
                    // Count of 0 gives Infinity, since this is double division.
                    rs2.next();
                    int cnt = rs2.getInt("Count");
                    int cnt_ = rs2.getInt("Count_");
                    rs2.close();
                    sql_insert.setString(1, verb);
                    sql_insert.setString(2, tag);
                    pmle = 1.0 / cnt;
                    pmle_ = 1.0 / cnt_;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setDouble(4, pmle_);
                    sql_insert.setString(5, Util.reverseString(verb));
                    sql_insert.executeUpdate();
                }
                rs.close();

                line = bufReader.readLine();

            }
        }
        catch (Exception ex) {
            // The first error ends processing of the rest of the file.
            System.out.println(ex.getMessage());
        }
        finally {
            try {
                sql_insert.close();
                sql_search.close();
                rs.close();
                reader.close();
            }
            catch (Exception ex) {}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this);
        }
        System.out.println("All Done");
    }
}
