/*
 * Reads a UniProt flat file line by line and loads gene and protein names into the Ontology table
 * through conn. ID, AC, DE, OX and GN lines fill per-entry state: entry ID, taxon, protein names
 * and the joined GN text. Each "//" terminator flushes that state: gene names not yet present as
 * type 1 entities are inserted, then the protein names, and the state is cleared. The loop ends at
 * end of file or when doStop is set through the owner frame's stop listener, and progress is
 * reported in kilobytes read.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class ProteinExporter extends DBHandler {

    /**
     * Hands the owner to DBHandler; doDBJob later checks whether it is a Frame to register for
     * stop requests.
     */
    public ProteinExporter(Object mainFrame) {
        super(mainFrame);
    }

    /**
     * Does the whole import in one pass; counters and maps are local to this call, so each run
     * starts from empty state.
     */
    @Override
    public void doDBJob() {
        FileReader reader = null;
        BufferedReader bufReader = null;

        String proteinID = null;
        String taxID = null;
        // Collects the text of every GN line of the current entry after its two-letter code, so
        // fields wrapped over several GN lines are searched as one string.
        StringBuffer gnLine = new StringBuffer();

        // Maps each name to its name-type code for the current entry; a map keeps one code per
        // name, so the later put wins, e.g. a name listed under ORFNames (7) and again under
        // Synonyms ends with 1.
        Map<String, Integer> protein_names = new HashMap<String, Integer>();
        Map<String, Integer> gene_names = new HashMap<String, Integer>();
        // Holds the subset of gene_names with no type 1 match in Ontology; the lookup loop fills
        // it, then its names are inserted.
        Map<String, Integer> new_gene_names = new HashMap<String, Integer>();
        PreparedStatement sql_insert = null;
        PreparedStatement sql_gene_search = null;

        // Counts bytes read so far, summed from each line's default-charset encoding without line
        // terminators; it is used only for progress.
        long pbIndex = 0;
        int counter = 0;
        int geneNotFoundNum = 0;
        int geneFoundNum = 0;
        // Registering lets the frame set doStop; the loop tests it before each line, so a stop
        // leaves the current entry unwritten.
        if (owner instanceof Frame) {
            ((Frame) owner).addStopListener(this);
        }
        try {
            // BenchMarkID is fixed at 2 in the SQL; parameters 1 to 5 are entity type, name type,
            // entry ID, name and taxon.
            sql_insert = conn
                    .prepareStatement("INSERT INTO \"Ontology\" (\"EntityType\", \"EntityNameType\", \"BenchMarkID\", \"EntityID\", \"EntityName\", \"TaxID\") VALUES (?, ?, 2, ?, ?, ?)");
            // Searches type 1 rows of all entries, including rows inserted earlier in this run, so
            // a gene name already written for a previous entry counts as found and is not inserted
            // again.
            sql_gene_search = conn
                    .prepareStatement("SELECT * FROM \"Ontology\"  WHERE \"EntityType\"=1 AND  \"EntityName\"=? ");
            reader = new FileReader("d:/data/ontology/uniprot_sprot.dat");
            bufReader = new BufferedReader(reader);
            String line = bufReader.readLine();
            while (line != null && !doStop) {
                pbIndex += line.getBytes().length;
                counter++;

                // A "//" line ends an entry; if no ID was seen yet, there is nothing to flush and
                // the line matches none of the branches.
                if (line.startsWith("//") && proteinID != null) {
                    String gnStr = gnLine.toString();

                    // This try has no catch: an exception from parsing or SQL still runs the reset
                    // below, then ends the whole read through the outer catch.
                    try {
                        // Each GN key is read at its first occurrence only, from the '=' to the
                        // next ';', e.g. " Name=abcD; Synonyms=x, y;" gives abcD, x and y, all
                        // with type 1.
                        int idx = gnStr.indexOf("Name=");
                        if (idx >= 0) {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String name_str = gnStr.substring(idx1 + 1, idx2)
                                    .trim();

                            gene_names.put(name_str, 1);
                        }

                        // Ordered locus names are comma separated and get type 2; ORF names below
                        // are split the same way and get type 7.
                        idx = gnStr.indexOf("OrderedLocusNames=");
                        if (idx >= 0) {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String locus_str = gnStr.substring(idx1 + 1, idx2)
                                    .trim();

                            Scanner scanner = new Scanner(locus_str);
                            scanner.useDelimiter(",");
                            while (scanner.hasNext()) {
                                String temp = scanner.next().trim();
                                gene_names.put(temp, 2);
                            }
                        }
                        idx = gnStr.indexOf("ORFNames=");
                        if (idx >= 0) {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String orf_str = gnStr.substring(idx1 + 1, idx2)
                                    .trim();

                            Scanner scanner = new Scanner(orf_str);
                            scanner.useDelimiter(",");
                            while (scanner.hasNext()) {
                                String temp = scanner.next().trim();
                                gene_names.put(temp, 7);
                            }
                        }

                        idx = gnStr.indexOf("Synonyms=");
                        if (idx >= 0) {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String synonym_str = gnStr
                                    .substring(idx1 + 1, idx2).trim();

                            Scanner scanner = new Scanner(synonym_str);
                            scanner.useDelimiter(",");
                            while (scanner.hasNext()) {
                                gene_names.put(scanner.next().trim(),
                                        1);
                            }
                        }

                        // find gene in the db
                        Iterator<String> it = gene_names.keySet().iterator();
                        // Empty names are skipped before the query, so new_gene_names only ever
                        // receives non-empty names.
                        while (it.hasNext()) {
                            String name = it.next();
                            if (name == null || name.length() <= 0)
                                continue;

                            sql_gene_search.setString(1, name);

                            ResultSet rs = sql_gene_search.executeQuery();

                            // No matching row means the gene is new; its name type is carried over
                            // for the insert.
                            if (!rs.next()) {
                                new_gene_names.put(name, gene_names.get(name));
                            } else
                                geneFoundNum++;

                            rs.close();
                        }

                        // insert the new genes
                        it = new_gene_names.keySet().iterator();
                        while (it.hasNext()) {
                            geneNotFoundNum++;
                            String name = it.next();
                            if (name == null || name.length() <= 0) {
                                System.out.println("Gene name is empty::::ProteinID::"
                                        + proteinID);
                                Frame.logger.info("Gene name is empty::::ProteinID::"
                                        + proteinID);
                                continue;
                            }

                            // Genes are written with entity type 1 and the current entry ID as
                            // EntityID, so a gene name is tied to the first entry that introduces
                            // it.
                            sql_insert.setInt(1, 1); // gene
                            sql_insert.setInt(2, new_gene_names.get(name)
                                    .intValue()); // name type
                            sql_insert.setString(3, proteinID);
                            sql_insert.setString(4, name);
                            sql_insert.setString(5, taxID);
                            sql_insert.executeUpdate();
                        }

                        // write proteins to db
                        Iterator<String> it1 = protein_names.keySet()
                                .iterator();
                        while (it1.hasNext()) {
                            String name = it1.next();
                            // Empty names and names starting with "uncharacterized protein", in
                            // any letter case, are not stored.
                            if (name == null || name.length() <= 0
                                    || name.toLowerCase().startsWith(
                                            "uncharacterized protein"))
                                continue;

                            sql_insert.setInt(1, 2); // protein
                            sql_insert.setInt(2, protein_names.get(name)
                                    .intValue()); // name type
                            sql_insert.setString(3, proteinID);
                            sql_insert.setString(4, name);
                            sql_insert.setString(5, taxID);
                            // Each protein insert is caught on its own, so a failing name is
                            // logged and the entry's remaining names are still tried.
                            try {
                                sql_insert.executeUpdate();
                            } catch (Exception ex) {
                                System.out.println("Error Inserting Protein::"
                                        + name + "TaxID::" + taxID
                                        + "::ProteinID::" + proteinID + "::"
                                        + ex.getMessage());
                                Frame.logger
                                        .info("Error Inserting Protein::"
                                                + name + "TaxID::" + taxID
                                                + "::ProteinID::" + proteinID
                                                + "::" + ex.getMessage());
                            }
                        }
                    } finally {
                        // Clearing here, even after an exception, keeps one entry's names and IDs
                        // from reaching the next entry.
                        proteinID = null;
                        taxID = null;
                        gene_names.clear();
                        new_gene_names.clear();
                        protein_names.clear();
                        gnLine.delete(0, gnLine.length());
                    }
                } else if (line.startsWith("ID")) {
                    // The entry name is the second whitespace-separated token of the ID line.
                    Scanner scanner = new Scanner(line);
                    scanner.useDelimiter("\\s+");
                    if (scanner.hasNext())
                        scanner.next();
                    if (scanner.hasNext())
                        proteinID = scanner.next().trim();
                } else if (line.startsWith("AC")) {
                    Scanner scanner = new Scanner(line);
                    // Every token after the AC code is stored as a protein name of type 7; AC
                    // lines add to the same map across the entry.
                    scanner.useDelimiter(";|\\s+");
                    if (scanner.hasNext())
                        scanner.next();
                    while (scanner.hasNext()) {
                        String temp = scanner.next().trim();
                        protein_names.put(temp, 7);
                    }
                } else if (line.startsWith("DE")) {
                    // Each DE key is read at its first place on the line up to the next ';',
                    // trimmed and cut to 150 characters; the codes are Full 1, Short 2, INN 3,
                    // Allergen 4, EC 5 and CD_Antigen 6.
                    int fullIdx = line.indexOf("Full=");
                    if (fullIdx >= 0) {
                        int idx1 = line.indexOf('=', fullIdx);
                        int idx2 = line.indexOf(';', fullIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 1);
                    }

                    int shortIdx = line.indexOf("Short=");
                    if (shortIdx >= 0) {
                        int idx1 = line.indexOf('=', shortIdx);
                        int idx2 = line.indexOf(';', shortIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 2);
                    }

                    int innIdx = line.indexOf("INN=");
                    if (innIdx >= 0) {
                        int idx1 = line.indexOf('=', innIdx);
                        int idx2 = line.indexOf(';', innIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 3);
                    }

                    int allergenIdx = line.indexOf("Allergen=");
                    if (allergenIdx >= 0) {
                        int idx1 = line.indexOf('=', allergenIdx);
                        int idx2 = line.indexOf(';', allergenIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 4);
                    }

                    int ecIdx = line.indexOf("EC=");
                    if (ecIdx >= 0) {

                        int idx1 = line.indexOf('=', ecIdx);
                        int idx2 = line.indexOf(';', ecIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 5);
                    }

                    int cdIdx = line.indexOf("CD_Antigen=");
                    if (cdIdx >= 0) {
                        int idx1 = line.indexOf('=', cdIdx);
                        int idx2 = line.indexOf(';', cdIdx);
                        String temp = line.substring(idx1 + 1, idx2).trim();
                        if (temp.length() > 150)
                            temp = temp.substring(0, 150);
                        protein_names.put(temp, 6);
                    }
                } else if (line.startsWith("OX")) {
                    Scanner scanner = new Scanner(line);
                    // Splitting on ';', '=' and whitespace turns "OX   NCBI_TaxID=1234;" into OX,
                    // NCBI_TaxID and 1234, so the third token is the taxon ID.
                    scanner.useDelimiter(";|=|\\s+");
                    if (scanner.hasNext())
                        scanner.next();
                    if (scanner.hasNext())
                        scanner.next();

                    if (scanner.hasNext())
                        taxID = scanner.next().trim();
                } else if (line.startsWith("GN")) {
                    // Only the text after the two-letter code is kept; continuation lines are
                    // appended without a separator, so their leading spaces separate them.
                    gnLine.append(line.substring(2));
                }

                // Progress is sent every 50 lines in kilobytes, e.g. 50 lines of 80 bytes give
                // pbIndex 4000 and a value of 3.
                if (counter % 50 == 0)
                    makeProgress((int) (pbIndex / 1024));

                line = bufReader.readLine();
            }
        } catch (Exception ex) {
            // Any exception ends the read; the last entry ID is logged to show where it stopped.
            System.out.println("Error at Last ProreinID::" + proteinID + "::"
                    + ex.getMessage());
            Frame.logger.info("Error at Last ProteinID::" + proteinID + "::"
                    + ex.getMessage());
        } finally {
            try {
                sql_insert.close();
                sql_gene_search.close();
                reader.close();
            } catch (Exception ex) {
            }

            // The listener removal sits outside the close block, so it runs even if a close
            // throws.
            if (owner instanceof Frame) {
                ((Frame) owner).removeStopListener(this);
            }
        }

        System.out.println("All Done");
        // Found counts lookups that matched an existing row; not-found counts the new gene names
        // taken to the insert loop.
        Frame.logger.info("Gene Found::" + geneFoundNum);
        Frame.logger.info("Gene Not Found (new)::" + geneNotFoundNum);
    } // doDBJob
}
