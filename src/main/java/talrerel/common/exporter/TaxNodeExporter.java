/*
 * Reads a taxonomy node dump whose fields are separated by " | " and inserts one TaxNodes row per
 * line from its first five fields, which is the table ProteinExporter2 queries to build its taxon
 * filter. The header line is skipped, all inserts share one transaction committed at the end, and
 * a stop request ends the loop early. Progress goes to makeProgress in kilobytes every 50 lines.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class TaxNodeExporter extends DBHandler {

	String fileName = null;

	public TaxNodeExporter(Object obj, String fileName) {
		super(obj);
		this.fileName = fileName;

	}

	@Override
	public void doDBJob() {
		FileReader reader = null;
		BufferedReader bufReader = null;
		String taxID = null;
		PreparedStatement sql = null;

		long pbIndex = 0;
		int counter = 0;

		if (owner instanceof Frame) {
			((Frame) owner).addStopListener(this);
		}
		try {
			reader = new FileReader(fileName);
			bufReader = new BufferedReader(reader);
			// the first line is skipped
			bufReader.readLine();
			String line = bufReader.readLine();

			sql = conn.prepareStatement("INSERT INTO \"TaxNodes\" (\"TaxID\", \"ParentTaxID\", \"Rank\", \"EmblCode\", \"DivisionID\") VALUES (?, ?, ?, ?, ?)");
			// Auto-commit is turned off only after the statement is prepared; everything from here
			// is committed once in the finally.
			conn.setAutoCommit(false);
			while (line != null && !doStop) {

				pbIndex += line.getBytes().length;
				counter++;
				// Splits on a whitespace character, '|' and another whitespace character, so tabs
				// match too; a line with fewer than five fields throws outside the inner try and
				// ends the whole import.
				String[] arr = line.split("\\s\\|\\s");
				taxID = arr[0].trim();
				String parentTaxID = arr[1].trim();
				String rank = arr[2].trim();
				String emblCode = arr[3].trim();
				String divisionID = arr[4].trim();

				try {
					// A number that fails to parse or a failed insert is logged for that row only,
					// and the loop continues.
					sql.setInt(1, Integer.parseInt(taxID));
					sql.setInt(2, Integer.parseInt(parentTaxID));
					sql.setString(3, rank);
					sql.setString(4, emblCode);
					sql.setInt(5, Integer.parseInt(divisionID));
					sql.executeUpdate();
				} catch (Exception ex) {
					System.out.println("Error Inserting Taxonomy ::" + taxID
							+ "::" + ex.getMessage());
					Frame.logger.info("Error Inserting Taxonomy::" + taxID
							+ "::" + ex.getMessage());
				}

				if (counter % 50 == 0) {
					makeProgress((int) (pbIndex / 1024));
				}

				line = bufReader.readLine();

			}

		} catch (Exception ex) {
			System.out.println("Error at Last taxID::" + taxID + "::"
					+ ex.getMessage());
			Frame.logger.info("Error at Last taxID::" + taxID + "::"
					+ ex.getMessage());
		} finally {
			try {
				// Commits even after an error or stop, keeping the rows inserted so far.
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
