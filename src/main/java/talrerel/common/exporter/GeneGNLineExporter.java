/*
 * Reads a flat file of protein entries and adds the gene names of each entry to the Ontology table
 * when no matching row exists. A single doDBJob pass works line by line: AC, GN and OX lines fill
 * in the current accession, gene text and tax ID, and a "//" line closes the entry. Closing an
 * entry parses its gene text, queries each name and inserts the names that are not found. All
 * per-entry state lives in local variables and is reset after every closed entry, and progress
 * goes to makeProgress every 50 lines. The job is registered with a Frame owner as a stop listener
 * for its whole run.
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

public class GeneGNLineExporter extends DBHandler
{
    public GeneGNLineExporter(Object obj)
    {
        super(obj);
    }

    public void doDBJob()
    {
        FileReader reader = null;
        BufferedReader bufReader = null;

        String taxID = null;
        String proteinAC = null;
        StringBuffer gnLine = new StringBuffer();
        int geneFoundNum = 0;
        int geneNotFoundNum = 0;

        // Keys are gene names and values the EntityNameType written for them; a name seen twice in
        // one entry is stored once, with the type of its last put.
        Map<String,Integer> names = new HashMap<String,Integer>();

        PreparedStatement sql_insert = null;
        PreparedStatement sql_search = null;

        // Bytes read so far, without line terminators; divided by 1024 for progress reports.
        long pbIndex = 0;
        int counter  = 0;

        // The loop below ends once doStop is true; this registration is undone in the outer
        // finally.
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try
        {
            // Every inserted row gets EntityType 1 and BenchMarkID 2; the parameters are name
            // type, accession, name and tax ID, in that order.
            sql_insert = conn.prepareStatement("INSERT INTO \"Ontology\" (\"EntityType\", \"EntityNameType\", \"BenchMarkID\", \"EntityID\", \"EntityName\", \"TaxID\") VALUES (1, ?, 2, ?, ?, ?)");
            // A name counts as present if any EntityType 1 row has it, whatever its TaxID or
            // EntityID, except rows whose EntityNameType is 4.
            sql_search = conn.prepareStatement("SELECT * FROM \"Ontology\"  WHERE \"EntityType\"=1 AND  \"EntityNameType\"<>4  AND \"EntityName\"=? ");

            reader = new FileReader("d:/data/ontology/uniprot_sprot.dat");

            bufReader = new BufferedReader(reader);
            // The first line of the file is discarded.
            bufReader.readLine();

            String line = bufReader.readLine();

            while ((line != null) && (doStop == false))
            {
                pbIndex += line.getBytes().length;
                counter++;

                // An entry is processed only once an accession was seen; a "//" with no accession
                // matches none of the branches below and does nothing.
                if (line.startsWith("//") && proteinAC != null)
                {
                    String gnStr = gnLine.toString();
                    try
                    {
                        // Each field takes the text between its '=' and the next ';', so
                        // "Name=abcA; Synonyms=x1, x2;" gives "abcA" with type 1. If no ';'
                        // follows, substring throws, the catch below logs the entry and the
                        // finally still resets it.
                        int idx = gnStr.indexOf("Name=");
                        if (idx >= 0)
                        {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String name_str = gnStr.substring(idx1 + 1, idx2).trim();
                            names.put(name_str, 1);
                        }

                        idx = gnStr.indexOf("OrderedLocusNames=");
                        if (idx >= 0)
                        {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String locus_str = gnStr.substring(idx1 + 1, idx2).trim();

                            // Only the first comma-separated value is kept, so
                            // "OrderedLocusNames=b1, b2;" yields "b1" with type 2.
                            Scanner scanner = new Scanner(locus_str);
                            scanner.useDelimiter(",");

                            if (scanner.hasNext())
                                names.put(scanner.next().trim(), 2);
                        }
                        
                        idx = gnStr.indexOf("ORFNames=");
                        if (idx >= 0)
                        {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String orf_str = gnStr.substring(idx1 + 1, idx2).trim();

                            // ORF names follow the same first-value rule with type 7, and they
                            // overwrite the type when they repeat a locus name.
                            Scanner scanner = new Scanner(orf_str);
                            scanner.useDelimiter(",");

                            if (scanner.hasNext())
                                names.put(scanner.next().trim(), 7);
                        }
                        
                        idx = gnStr.indexOf("Synonyms=");
                        if (idx >= 0)
                        {
                            int idx1 = gnStr.indexOf('=', idx);
                            int idx2 = gnStr.indexOf(';', idx);
                            String synonym_str = gnStr.substring(idx1 + 1, idx2).trim();

                            // Synonyms use the same first-value rule and share type 1 with Name=.
                            Scanner scanner = new Scanner(synonym_str);
                            scanner.useDelimiter(",");
                            
                            if (scanner.hasNext())
                                names.put(scanner.next().trim(), 1);
                        }

                        // drop names already present in the database, keep the rest for insertion
                        Iterator<String> it = names.keySet().iterator();
                        while (it.hasNext())
                        {
                            String name = it.next();
                            sql_search.setString(1, name);
                            ResultSet rs = sql_search.executeQuery();
                            if (rs.next() == true)
                            {
                                // Removing through the iterator keeps the key-set iteration valid;
                                // each removed name adds one to geneFoundNum.
                                it.remove();
                                geneFoundNum++;
                            }
                            rs.close();
                        }

                        for (String name : names.keySet())
                        {
                            // This counts every attempted insert, including inserts that fail
                            // below.
                            geneNotFoundNum++;
                            sql_insert.setInt(1, names.get(name));
                            sql_insert.setString(2, proteinAC);
                            sql_insert.setString(3, name);
                            sql_insert.setString(4, taxID);
                            try
                            {
                                sql_insert.executeUpdate();
                            }
                            catch (Exception ex)
                            {
                                // A failed insert is only logged, so the remaining names of the
                                // entry are still tried.
                                System.out.println("Error Inserting Gene::" + name + "TaxID::" + taxID + "::ProteinAC::" + proteinAC + "::" + ex.getMessage());
                                Frame.logger.info("Error Inserting Gene::" + name + "TaxID::" + taxID + "::ProteinAC::" + proteinAC + "::" + ex.getMessage());
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        Frame.logger.info("General Error processing::" + gnStr + "::" + ex.getMessage());
                    }
                    finally
                    {
                        // Runs on success or failure, so the next entry starts with no accession,
                        // tax ID, names or gene text.
                        taxID = null;
                        proteinAC = null;
                        names.clear();
                        gnLine.delete(0, gnLine.length());
                    }
                }
                else if (line.startsWith("AC"))
                {
                    Scanner scanner = new Scanner(line);
                    // AC lines split on ';' or whitespace. The first token is the "AC" tag, and
                    // only the entry's first accession is kept.
                    scanner.useDelimiter(";|\\s+");

                    if (scanner.hasNext())
                        scanner.next();

                    if (proteinAC == null && scanner.hasNext())
                        proteinAC = scanner.next().trim();
                }
                else if (line.startsWith("GN"))
                {
                    // Continuation GN lines are joined without a separator after the two-character
                    // tag is dropped, so all the gene text of an entry forms one string.
                    gnLine.append(line.substring(2).trim());
                }
                else if (line.startsWith("OX"))
                {
                    // For "OX   Key=123;" split on ';', '=' or whitespace, the third token "123"
                    // becomes the tax ID; a later OX line in the same entry replaces it.
                    Scanner scanner = new Scanner(line);
                    scanner.useDelimiter(";|=|\\s+");

                    if (scanner.hasNext())
                        scanner.next();

                    if (scanner.hasNext())
                        scanner.next();

                    if (scanner.hasNext())
                        taxID = scanner.next().trim();
                }

                // Progress is reported in kilobytes every 50 lines.
                if ((counter % 50) == 0)
                    makeProgress((int)(pbIndex/1024));

                line = bufReader.readLine();
            }
        }                           
        catch (Exception ex)
        {
            // Any exception that escapes the per-entry catch, such as a read failure, ends the
            // whole run here.
            System.out.println("Error at Last ProreinID::" + proteinAC + "::" + ex.getMessage());
            Frame.logger.info("Error at Last ProteinID::" + proteinAC + "::" + ex.getMessage());
        }
        finally
        {
            // The counts are logged after an error or a stop as well.
            Frame.logger.info("Total Gene Numbers Found::" + geneFoundNum);
            Frame.logger.info("Total Gene Numbers Not Found::" + geneNotFoundNum);

            try
            {
                sql_insert.close();

                sql_search.close();

                reader.close();
            }
            catch (Exception ex)
            {
            }

            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this);
        }

        System.out.println("All Done");
    }       
}
