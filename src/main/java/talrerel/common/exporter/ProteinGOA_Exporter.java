/*
 * Reads a plain-text, tab-separated GO annotation file line by line and inserts one ProteinGO2 row
 * per line whose first column is UniProtKB and whose twelfth column is protein. Lines with fewer
 * than twelve tab fields, other databases or other object types are skipped, and a row that fails
 * to insert is logged without ending the run. Progress is printed in whole percent of the file
 * size, and line and insert counts are printed at the end.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.PreparedStatement;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class ProteinGOA_Exporter extends DBHandler {

	String fileName = null;

	public ProteinGOA_Exporter(Object obj, String fileName) {
		super(obj);
		this.fileName = fileName;

	}

	@Override
	public void doDBJob() {
		FileReader reader = null;
		BufferedReader bufReader = null;
		PreparedStatement sql_proteinGO_insert = null;
		long pbIndex = 0;
		double lastpercent = 0;
		int lineCounter = 0;
		int insertCounter = 0;

		long fileSz = new File(fileName).length();
		if (owner instanceof Frame) {
			((Frame) owner).addStopListener(this);
		}
		try {
			sql_proteinGO_insert = conn.prepareStatement("INSERT INTO \"ProteinGO2\" (\"ProteinID\", \"ProteinAcc\", \"GOID\", \"Evidence\") VALUES (?, ?, ?, ?)");

			reader = new FileReader(fileName);
			bufReader = new BufferedReader(reader);
			String line = bufReader.readLine();

			while (line != null) {
				lineCounter++;
				// The file is not compressed, so summed line bytes track the file size apart from
				// line terminators.
				pbIndex += line.getBytes().length;
				double newpercent = ((double) pbIndex / fileSz) * 100;
				if (newpercent - lastpercent >= 1) {
					lastpercent = newpercent;
					System.out.println("progress %" + (int) lastpercent);
				}
				// Column use: 0 database, 1 accession, 4 GO ID, 6 evidence code, 10 '|'-separated
				// synonyms, 11 object type.
				String[] tokens = line.split("\t");
				if (tokens.length >= 12) {
					String db = tokens[0].toLowerCase();
					String objectID = tokens[1];
					String goID = tokens[4];
					String evidence = tokens[6];
					String synonyms = tokens[10];
					String synonym = "";
					String objectType = tokens[11].toLowerCase();

					if (db.equals("uniprotkb")) {
						if (objectType.equals("protein")) {
							// e.g. "GO:0003674" becomes "0003674", which parses to 3674 below.
							int idx = goID.indexOf(':');
							if (idx > 0) {
								goID = goID.substring(idx + 1);
							}
							// The first synonym goes into the ProteinID column; e.g.
							// "ABC1_XYZ|abc" gives "ABC1_XYZ", and an empty field gives "".
							String[] arr = synonyms.split("\\|");
							if (arr.length >= 1) {
								synonym = arr[0];
							}

							try {
								sql_proteinGO_insert.setString(1, synonym);
								sql_proteinGO_insert.setString(2, objectID);
								// A GO ID that fails to parse throws into the catch below, so that
								// line is logged and skipped.
								sql_proteinGO_insert.setInt(3, Integer.parseInt(goID));
								sql_proteinGO_insert.setString(4, evidence);
								sql_proteinGO_insert.executeUpdate();
								insertCounter++;
							} catch (Exception ex) {
								System.out.println("Error Inserting Protein gene ontology::" + objectID + "::" + ex.getMessage());
								Frame.logger.info("Error Inserting Protein gene ontology::" + objectID + "::" + ex.getMessage());
							}
						}
					}
				}
				line = bufReader.readLine();
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		} finally {
			try {
				sql_proteinGO_insert.close();
				reader.close();
			} catch (Exception ex) {
			}
			if (owner instanceof Frame) {
				((Frame) owner).removeStopListener(this);
			}
		}
		System.out.println(lineCounter);
		System.out.println(insertCounter);
		System.out.println("All Done");
	}

}
