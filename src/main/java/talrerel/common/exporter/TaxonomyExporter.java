/*
 * Loads taxonomy names from a pipe-delimited text file into the "TaxNames" table, keeping only
 * lines whose name class is "scientific name". doDBJob skips the header line, splits each
 * following line into fields, and inserts the ID and name through one prepared statement. All
 * inserts share a single transaction that is committed in the finally block, so rows inserted
 * before an error or a stop request are kept. While the job runs, the handler is registered as a
 * stop listener on a Frame owner, and doStop is checked before each line.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class TaxonomyExporter extends DBHandler {
    /**
     * Path of the input file, set by the constructor and opened by doDBJob.
     */
    String fileName = null;

    public TaxonomyExporter(Object obj, String fileName) {
        super(obj);
        this.fileName = fileName;
    }

    @Override
    public void doDBJob() {
        FileReader reader = null;
        BufferedReader bufReader = null;
        // Declared outside the try so that the outer catch can report the last ID read.
        String taxID = null;
        PreparedStatement sql = null;

        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }

        try {
            //Reading file
            reader = new FileReader(fileName);
            bufReader = new BufferedReader(reader);
            //Skip First Line (Header)
            bufReader.readLine();

            //get first line of content
            String line = bufReader.readLine();

            sql = conn.prepareStatement("INSERT INTO \"TaxNames\" (\"TaxID\", \"TaxName\") VALUES (?, ?)");
            // With autocommit off, every insert joins one transaction; the commit in finally ends
            // it and turns autocommit back on.
            conn.setAutoCommit(false);

            while ((line != null) && (!doStop)) {
                // Drops the last two characters of the line, then splits on whitespace, pipe,
                // whitespace. For "42\t|\tSome name\t|\t\t|\tscientific name\t|" this gives ["42",
                // "Some name", "", "scientific name"]: index 0 is the ID, 1 the name and 3 the
                // name class. A line with fewer than four fields throws here, outside the inner
                // try, and so ends the whole import.
                String[] arr = line.substring(0, line.length() - 2).split("\\s\\|\\s");
                taxID = arr[0].trim();
                String taxName = arr[1].trim();
                String nameClass = arr[3].trim().toLowerCase();
                if (nameClass.equals("scientific name")) {
                    // A bad ID or a failed insert only skips this line, and the loop goes on.
                    try {
                        sql.setInt(1, Integer.parseInt(taxID));
                        // A name longer than 150 characters is cut to its first 150.
                        if (taxName.length() > 150) {
                            taxName = taxName.substring(0, 150);
                        }
                        sql.setString(2, taxName);
                        sql.executeUpdate();
                    } catch (Exception ex) {
                        System.out.println("Error Inserting Taxonomy name::" + taxName + "::" + ex.getMessage());
                    }
                }
                line = bufReader.readLine();
            }
        } catch (Exception ex) {
            System.out.println("Error at Last taxID::" + taxID + "::" + ex.getMessage());
            Frame.logger.info("Error at Last taxID::" + taxID + "::" + ex.getMessage());
        } finally {
            try {
                // Runs after success, error and stop alike, so every row inserted so far is
                // committed.
                conn.commit();
                conn.setAutoCommit(true);
            } catch (Exception ex) {
            }
            try {
                sql.close();
                reader.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }
        System.out.println("All Done");
    }

}
