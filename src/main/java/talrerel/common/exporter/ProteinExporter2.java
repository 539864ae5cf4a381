/*
 * Reads a gzip-compressed, line-tagged protein flat file and writes each entry to the Protein,
 * ProteinACC, ProteinGO and ProteinGene tables, keeping only entries whose taxon is in a set built
 * when the object is constructed. The constructor fills that set from TaxNodes through
 * getAllTaxoms, so the connection must already work before doDBJob runs. doDBJob holds one entry's
 * fields in locals, fills them as tagged lines (ID, AC, PE, OX, DR with GO, GN, RX with PubMed)
 * arrive, and on each "//" terminator writes the entry and resets them. All inserts share one
 * transaction committed once at the end, and a stop request from the owning Frame ends the read
 * loop early.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class ProteinExporter2 extends DBHandler {

	String fileName = null;

	/**
	 * Raw set of boxed int taxon IDs; an entry's OX taxon must be in it to be written, and
	 * contains(taxID) autoboxes the int so it matches the Integers added by getAllTaxoms.
	 */
	Set taxoms = new HashSet();

	public ProteinExporter2(Object obj, String fileName, Byte taxlevel,
			Integer taxid) {
		super(obj);
		this.fileName = fileName;
		// The filter is fixed here for the whole run; if the lookup throws, getAllTaxoms only
		// prints the error, the set may stay empty, and then no entry passes the filter.
		getAllTaxoms(taxlevel, taxid);
		System.out.println("Number of Taxonomies:" + taxoms.size());
	}

	@Override
	public void doDBJob() {
		BufferedReader bufReader = null;
		InputStream filein = null;
		InputStream gzipin = null;
		Reader ir = null;
		String proteinID = null;
		int taxID = 0;
		int proteinLen = 0;
		// Starts true and is reset to true after each entry, so an ID line with neither keyword
		// leaves the entry marked reviewed.
		boolean reviewed = true;
		int existence = 0;
		List<String> accessNumbers = new ArrayList<String>();
		List<Integer> goIds = new ArrayList<Integer>();
		List<String> geneNameIds = new ArrayList<String>();
		List<String> geneSynonymIds = new ArrayList<String>();
		List<String> geneORFIds = new ArrayList<String>();
		List<String> geneLocusIds = new ArrayList<String>();
		StringBuffer gnLine = new StringBuffer();
		int counter = 0;
		int inserted = 0;
		int pubmed_id = 0;
		boolean activate = true;
		PreparedStatement sql_protein_insert = null;
		PreparedStatement sql_proteinACC_insert = null;
		PreparedStatement sql_proteinGO_insert = null;
		PreparedStatement sql_gene_insert = null;
		ResultSet rs = null;
		String fileType = null;
		long pbIndex = 0;
		double lastpercent = 0;
		// Size of the compressed file on disk, while pbIndex below sums decoded line lengths
		// without terminators, so the printed percentage is only a rough guide.
		long fileSz = new File(fileName).length();
		if (owner instanceof Frame) {
			((Frame) owner).addStopListener(this);
		}
		try {
			// Turns off auto-commit so every insert of the run joins one transaction that the
			// outer finally commits.
			conn.setAutoCommit(false);
			// "S" for Swiss-Prot, "T" for TrEMBL source files
			fileType = "S";
			// The check is case-sensitive, so only a path containing lowercase "trembl" gives "T";
			// the letter goes into the SourceFile column of every row written.
			if (fileName.indexOf("trembl") >= 0) {
				fileType = "T";
			}
			System.out.println("File Type:" + fileType);
			sql_protein_insert = conn
					.prepareStatement(
							"INSERT INTO \"Protein\" (\"ProteinID\", \"AminoAcid\", \"Reviewed\", \"Existence\", \"TaxID\", \"PubMedID\", \"SourceFile\") VALUES (?, ?, ?, ?, ?, ?, ?)");
			sql_proteinACC_insert = conn
					.prepareStatement("INSERT INTO \"ProteinACC\" (\"ProteinID\", \"ProteinAcc\", \"SourceFile\") VALUES (?, ?, ?)");
			sql_proteinGO_insert = conn
					.prepareStatement("INSERT INTO \"ProteinGO\" (\"ProteinID\", \"GOID\", \"SourceFile\") VALUES (?, ?, ?)");
			sql_gene_insert = conn
					.prepareStatement("INSERT INTO \"ProteinGene\" (\"ProteinID\", \"GeneID\",\"NormalizedGeneID\", \"NameType\", \"SourceFile\") VALUES (?, ?, ?, ?, ?)");
			filein = new FileInputStream(fileName);
			gzipin = new GZIPInputStream(filein);
			// No charset is given, so decoding uses the platform default charset.
			ir = new InputStreamReader(gzipin);
			bufReader = new BufferedReader(ir);
			String line = bufReader.readLine();
			while (line != null && !doStop) {
				pbIndex += line.getBytes().length;
				double newpercent = ((double) pbIndex / fileSz) * 100;
				// Prints only after at least one whole point has passed since the last print; e.g.
				// with lastpercent 3.4, a reading of 4.39 prints "4" and becomes the new base, and
				// the next print waits for 5.39.
				if (newpercent - lastpercent >= 1) {
					lastpercent = newpercent;
					System.out.println("progress %" + (int) lastpercent);
				}
				if (line.startsWith("//")) {
					// Counts every entry terminator read, whether or not the entry is written.
					counter++;
					try {
						// Each match is one "Key=values" part ending at ';'; values, without their
						// "{ECO:...}" evidence, are split on ',' and '/', and the key decides which
						// list they join.
						Pattern p = Pattern.compile("\\s\\w+=.+?;");
						Matcher m = p.matcher(gnLine);
						while (m.find()) {
							// Drops the leading whitespace character and the closing ';'; e.g.
							// joined GN text "   Name=abcA; Synonyms=xy1, xy2;" yields "Name=abcA"
							// and then "Synonyms=xy1, xy2", giving names [abcA] and synonyms [xy1,
							// xy2].
							String fragment = gnLine.substring(m.start() + 1,
									m.end() - 1);
							int idx = fragment.indexOf('=');
							// Keys are lowercased before the startsWith tests, and a key matching
							// none of the four prefixes adds nothing.
							String nameType = fragment.substring(0, idx).trim()
									.toLowerCase();
							String middle = fragment.substring(idx + 1).trim();
							String[] mids = middle.replaceAll("\\s*\\{[^}]*\\}", "").split(",");
							for (String mid : mids) {
								String[] gns = mid.split("/");
								for (String gn : gns) {
									if (nameType.startsWith("name")) {
										geneNameIds.add(gn.trim());
									} else if (nameType.startsWith("synonyms")) {
										geneSynonymIds.add(gn.trim());
									} else if (nameType.startsWith("orfnames")) {
										geneORFIds.add(gn.trim());
									} else if (nameType
											.startsWith("orderedlocusnames")) {
										geneLocusIds.add(gn.trim());
									}
								}
							}
						}
						// An entry without an ID, with taxon 0 or with a taxon outside taxoms is
						// not written, and its parsed data is discarded by the finally below.
						if (proteinID != null && taxID > 0 && activate
								&& taxoms.contains(taxID)) {
							sql_protein_insert.setString(1, proteinID);
							// The AminoAcid column receives the length parsed from the number
							// before "AA." on the ID line.
							sql_protein_insert.setInt(2, proteinLen);
							sql_protein_insert.setBoolean(3, reviewed);
							sql_protein_insert.setInt(4, existence);
							sql_protein_insert.setInt(5, taxID);
							// Holds the PubMed ID of the last RX line in the entry, or 0 when
							// there was none.
							sql_protein_insert.setInt(6, pubmed_id);
							sql_protein_insert.setString(7, fileType);
							// Each insert has its own try, so a failing row is logged and the
							// entry's remaining rows are still attempted, including child rows
							// after a failed Protein insert.
							try {
								sql_protein_insert.executeUpdate();
								inserted++;
							} catch (Exception ex) {
								System.out.println("Error Inserting Protein::"
										+ proteinID + "::" + ex.getMessage());
								Frame.logger.info("Error Inserting Protein::"
										+ proteinID + "::" + ex.getMessage());
							}
							for (String acc : accessNumbers) {
								try {
									sql_proteinACC_insert.setString(1,
											proteinID);
									sql_proteinACC_insert.setString(2, acc);
									sql_proteinACC_insert
											.setString(3, fileType);
									sql_proteinACC_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein accession number::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein accession number::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
							for (Integer goID : goIds) {
								try {
									sql_proteinGO_insert.setString(1, proteinID);
									sql_proteinGO_insert.setInt(2, goID);
									sql_proteinGO_insert.setString(3, fileType);
									sql_proteinGO_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
							for (String geneId : geneNameIds) {
								try {
									// IDs are cut to 40 characters before normalizing, and the
									// normalized form is lowercase with '-' and '_' removed; e.g.
									// "Abc-1_X" is stored with normalized value "abc1x".
									if (geneId.length() > 40) {
										geneId = geneId.substring(0, 40);
									}
									sql_gene_insert.setString(1, proteinID);
									sql_gene_insert.setString(2, geneId);
									sql_gene_insert
											.setString(
													3,
													geneId.toLowerCase()
															.replace("-", "")
															.replace("_", ""));
									// The NameType code from GeneExporter records which GN key the
									// ID came from; the three loops below differ from this one
									// only in that code.
									sql_gene_insert.setInt(4, GeneExporter.GeneTypeName);
									sql_gene_insert.setString(5, fileType);
									sql_gene_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
							// Same steps as the names loop, tagged with the synonym code.
							for (String geneId : geneSynonymIds) {
								try {
									if (geneId.length() > 40) {
										geneId = geneId.substring(0, 40);
									}
									sql_gene_insert.setString(1, proteinID);
									sql_gene_insert.setString(2, geneId);
									sql_gene_insert
											.setString(
													3,
													geneId.toLowerCase()
															.replace("-", "")
															.replace("_", ""));
									sql_gene_insert.setInt(4, GeneExporter.GeneTypeSynonym);
									sql_gene_insert.setString(5, fileType);
									sql_gene_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
							// Same steps, tagged with the ORF code.
							for (String geneId : geneORFIds) {
								try {
									if (geneId.length() > 40) {
										geneId = geneId.substring(0, 40);
									}
									sql_gene_insert.setString(1, proteinID);
									sql_gene_insert.setString(2, geneId);
									sql_gene_insert
											.setString(
													3,
													geneId.toLowerCase()
															.replace("-", "")
															.replace("_", ""));
									sql_gene_insert.setInt(4, GeneExporter.GeneTypeORF);
									sql_gene_insert.setString(5, fileType);
									sql_gene_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
							// Same steps, tagged with the ordered-locus code.
							for (String geneId : geneLocusIds) {
								try {
									if (geneId.length() > 40) {
										geneId = geneId.substring(0, 40);
									}
									sql_gene_insert.setString(1, proteinID);
									sql_gene_insert.setString(2, geneId);
									sql_gene_insert
											.setString(
													3,
													geneId.toLowerCase()
															.replace("-", "")
															.replace("_", ""));
									sql_gene_insert.setInt(4, GeneExporter.GeneTypeLocus);
									sql_gene_insert.setString(5, fileType);
									sql_gene_insert.executeUpdate();
								} catch (Exception ex) {
									System.out
											.println("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
									Frame.logger
											.info("Error Inserting Protein gene ontology::"
													+ proteinID
													+ "::"
													+ ex.getMessage());
								}
							}
						}
					} finally {
						// Runs whether the entry was written, skipped or an insert threw, so no
						// field or list carries over into the next entry; the lists are replaced
						// with fresh instances.
						proteinID = null;
						taxID = 0;
						proteinLen = 0;
						reviewed = true;
						existence = 0;
						pubmed_id = 0;

						geneNameIds.clear();
						geneNameIds = null;

						geneSynonymIds.clear();
						geneSynonymIds = null;

						geneORFIds.clear();
						geneORFIds = null;

						geneLocusIds.clear();
						geneLocusIds = null;
						gnLine.delete(0, gnLine.length());
						accessNumbers.clear();
						accessNumbers = null;
						goIds.clear();
						goIds = null;

						geneNameIds = new ArrayList<String>();
						geneSynonymIds = new ArrayList<String>();
						geneORFIds = new ArrayList<String>();
						geneLocusIds = new ArrayList<String>();
						accessNumbers = new ArrayList<String>();
						goIds = new ArrayList<Integer>();
					}
				} else if (line.startsWith("ID")) {
					// Splits on whitespace runs; e.g. "ID   P1_XYZ   Reviewed;   123 AA." gives
					// ["ID", "P1_XYZ", "Reviewed;", "123", "AA."], so token 1 becomes the ID,
					// reviewed stays true and the token before "AA." gives length 123.
					String[] arr = line.split("\\s+");
					for (int i = 0; i < arr.length; i++) {
						if (i == 1) {
							proteinID = arr[i].trim();
						}
						if (arr[i].toLowerCase().startsWith("reviewed"))
							{reviewed = true;}
						else if (arr[i].toLowerCase().startsWith("unreviewed"))
							{reviewed = false;}
						else if (arr[i].equals("AA.") && i > 0) {
							try {
								// A bad number is logged and the length keeps its reset value of
								// 0.
								proteinLen = Integer.parseInt(arr[i - 1]);
							} catch (NumberFormatException ex) {
								System.out
										.println("Protein length conversion error"
												+ ex.getMessage());
								Frame.logger
										.info("Protein length conversion error"
												+ ex.getMessage() + "ProteinID:"
												+ proteinID);
							}
						}
					}
				} else if (line.startsWith("AC")) {
					// Splits on runs of ';' or whitespace and skips the tag; e.g. "AC   Q1; Q2;"
					// adds Q1 and Q2, and further AC lines of the same entry keep appending.
					String[] arr = line.split("(;|\\s)+");
					for (int i = 1; i < arr.length; i++) {
						accessNumbers.add(arr[i]);
					}
				} else if (line.startsWith("PE")) {
					// Finds the first single digit between whitespace and a colon; e.g. in "PE
					// 1: Evidence at protein level;" the match starts at the space before "1", so
					// the character after it is parsed.
					Pattern p = Pattern.compile("\\s\\d:\\s");
					Matcher m = p.matcher(line);
					try {
						if (m.find()) {
							existence = Integer.parseInt(line.substring(
									m.start() + 1, m.start() + 2));
						}
					} catch (NumberFormatException ex) {
						System.out.println("Protein Existence conversion error"
								+ ex.getMessage());
						Frame.logger
								.info("Protein Existence conversion error"
										+ ex.getMessage() + "ProteinID:"
										+ proteinID);
					}
				} else if (line.startsWith("OX")) {
					// Takes the first "=digits" followed by ';' or whitespace; e.g. "OX
					// NCBI_TaxID=1234;" matches "=1234;" and the substring between the '=' and the
					// last character parses to 1234.
					Pattern p = Pattern.compile("=\\d+(;|\\s)");
					Matcher m = p.matcher(line);
					try {
						if (m.find()) {
							taxID = Integer.parseInt(line.substring(
									m.start() + 1, m.end() - 1));
						}
					} catch (NumberFormatException ex) {
						System.out.println(ex.getMessage());
						Frame.logger.info("TaxID conversion error"
								+ ex.getMessage() + "ProteinID:" + proteinID);
					}
				} else if (line.startsWith("DR") && line.indexOf("GO;") >= 0) {
					// e.g. "GO:0005634;" skips the "GO:" prefix and drops the last character,
					// parsing "0005634" to 5634; a number that fails to parse ends the loop, so
					// later IDs on that line are not added.
					Pattern p = Pattern.compile("GO:\\d+(;|\\s)");
					Matcher m = p.matcher(line);
					try {
						while (m.find()) {
							goIds.add(Integer.parseInt(line.substring(
									m.start() + 3, m.end() - 1)));
						}
					} catch (NumberFormatException ex) {
						System.out.println("Ontology conversion error"
								+ ex.getMessage());
						Frame.logger.info("Ontology conversion error"
								+ ex.getMessage() + "ProteinID:" + proteinID);
					}
				} else if (line.startsWith("GN")) {
					// An entry's GN lines are joined before they are read, so a value list that
					// wraps onto the next GN line is read whole.
					gnLine.append(line.substring(2));
				} else if (line.startsWith("RX")
						&& (line.indexOf("PubMed") > 0)) {
					// Only the first PubMed ID on a line is read, skipping the 7 characters of
					// "PubMed="; a later RX line of the same entry overwrites it.
					Pattern p = Pattern.compile("PubMed=\\d+(;|\\s)");
					Matcher m = p.matcher(line);
					try {
						if (m.find()) {
							pubmed_id = Integer.parseInt(line.substring(
									m.start() + 7, m.end() - 1));
						}
					} catch (NumberFormatException ex) {
						System.out.println("PubMed ID conversion error"
								+ ex.getMessage());
						Frame.logger.info("PubMed ID conversion error"
								+ ex.getMessage() + "ProteinID:" + proteinID);
					}
				}
				line = bufReader.readLine();
			}
		} catch (Exception ex) {
			// Reached by errors outside the inner catches, such as a read failure mid-file; the
			// loop ends but the finally still commits what was inserted so far.
			System.out.println("Error at Last ProreinID::" + proteinID + "::"
					+ ex.getMessage());
			Frame.logger
					.info("Error at Last ProteinID::" + proteinID + "::"
							+ ex.getMessage());
		} finally {
			try {
				// Commit runs even after an exception or stop, keeping whatever rows went in; a
				// failed commit keeps none, and errors from close are ignored.
				conn.commit();
			} catch (Exception ex) {
				// The reported count drops to zero to match the rolled-back rows.
				inserted = 0;
				System.out.println("Error Committing Proteins::" + ex.getMessage());
				Frame.logger.info("Error Committing Proteins::" + ex.getMessage());
			}
			try {
				// Returns the connection to auto-commit after the single-transaction load.
				conn.setAutoCommit(true);
				sql_protein_insert.close();
				sql_proteinACC_insert.close();
				sql_proteinGO_insert.close();
				sql_gene_insert.close();
				if (rs != null) {
					rs.close();
				}
				bufReader.close();
				ir.close();
				gzipin.close();
				filein.close();
			} catch (Exception ex) {
			}
			// Removed here so the stop listener added at the start is dropped on every exit path.
			if (owner instanceof Frame) {
				((Frame) owner).removeStopListener(this);
			}
		}
		System.out.println(counter + ": Proteins were processed.");
		// Counts only successful Protein inserts; accession, GO and gene rows are not counted.
		System.out.println(inserted + ": Proteins were Insrted.");
	}

	// taxlevel 1: all taxa of a division, 2: the taxon and its direct children, 3: the single taxon
	private void getAllTaxoms(byte taxlevel, int tax) {
		PreparedStatement sql = null;
		ResultSet rs = null;
		try {
			// This level needs no query: the given ID alone forms the filter.
			if (taxlevel == Util.TaxLevel_Tax) {
				taxoms.add(tax);
			} else {
				// Here the argument is read as a division ID, not as a taxon ID.
				if (taxlevel == Util.TaxLevel_Division) {
					sql = conn
							.prepareStatement(
									"select distinct(\"TaxID\") from \"TaxNodes\" WHERE \"DivisionID\"="
											+ tax, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				} else if (taxlevel == Util.TaxLevel_Parent) {
					// Selects the taxon itself and every node whose parent it is, one level down
					// only.
					sql = conn
							.prepareStatement(
									String.format(
											"select distinct(\"TaxID\") from \"TaxNodes\" WHERE \"TaxID\"=%d OR \"ParentTaxID\"=%d",
											tax, tax),
											ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

				}

				// Any other level leaves sql null, so this call throws, the catch only prints the
				// message and taxoms stays empty.
				rs = sql.executeQuery();
				while(rs.next()) {
					int taxID = rs.getInt("TaxID");
					// DISTINCT already removes duplicates, and the set would ignore them anyway.
					taxoms.add(taxID);
				}
			}
		} catch (Exception ex) {
			System.out.println("Error at Last LogID::" + ex.getMessage());
		} finally {
			try {
				rs.close();
				sql.close();
			} catch (Exception ex) {
			}
		}
	}
}
