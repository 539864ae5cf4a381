/*
 * Imports gene names from a gzip-compressed, tab-separated gene file into the GeneInfo table,
 * limited to a set of taxonomy ids. The constructor fills taxoms from TaxNodes according to the
 * tax level before doDBJob runs. doDBJob skips the header line. For each protein-coding row whose
 * tax id is in taxoms, it inserts the symbol, locus tag, each synonym and the nomenclature symbol
 * as separate rows, each tagged with a NameType code. All inserts share one transaction committed
 * at the end, and the loop also stops when the inherited doStop flag is set while this object is
 * registered as a stop listener on a Frame owner.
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
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class GeneExporter extends DBHandler {
    /**
     * NameType codes stored in the fifth insert column; this class never writes GeneTypeORF.
     */
    public static final int GeneTypeName = 1;
    public static final int GeneTypeSynonym = 2;
    public static final int GeneTypeORF = 3;
    public static final int GeneTypeLocus = 4;
    public static final int GeneTypeNomenclature = 5;


    String fileName = null;
    /**
     * Tax ids as autoboxed Integers, matched against each row's parsed tax id.
     */
    Set taxoms = new HashSet();

    /**
     * taxlevel and taxid are unboxed when passed on, so a null for either throws
     * NullPointerException.
     */
    public GeneExporter(Object owner, String fileName, Byte taxlevel, Integer taxid) {
        super(owner);
        this.fileName = fileName;
        getAllTaxoms(taxlevel, taxid);
        System.out.println("Number of Taxonomies:" + taxoms.size());
    }

    /**
     * Util.TaxLevel_Tax keeps just tax; the division level takes every TaxID in that division; the
     * parent level takes tax and every node whose ParentTaxID is tax, one level down. Any other
     * level leaves sql null, so executeQuery throws, the error is logged and taxoms stays empty,
     * which makes doDBJob insert nothing.
     */
    private void getAllTaxoms(byte taxlevel, int tax) {
        PreparedStatement sql = null;
        ResultSet rs = null;

        try {
            int taxID;
            if (taxlevel == Util.TaxLevel_Tax) {
                taxoms.add(tax);
                return;
            } else if (taxlevel == Util.TaxLevel_Division)
                sql = conn.prepareStatement("select distinct(\"TaxID\") from \"TaxNodes\" WHERE \"DivisionID\"=" +
                        tax, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            else if (taxlevel == Util.TaxLevel_Parent) {
                sql = conn.prepareStatement(String.format("select distinct(\"TaxID\") from \"TaxNodes\" WHERE \"TaxID\"=%d OR \"ParentTaxID\"=%d", tax, tax), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            }
            rs = sql.executeQuery();

            while (rs.next()) {
                taxID = rs.getInt("TaxID");
                taxoms.add(taxID);
            }
        } catch (Exception ex) {
            System.out.println("Error at Last LogID::" + ex.getMessage());
            Frame.logger.info("Error at Last LogID::" + ex.getMessage());
        } finally {
            try {
                rs.close();
                sql.close();
            } catch (Exception ex) {
            }

        }

    }

    /**
     * Registers as a stop listener before reading and removes itself in finally, so a stop request
     * can end the loop between lines.
     */
    public void doDBJob() {


        BufferedReader bufReader = null;
        InputStream filein = null;
        InputStream gzipin = null;
        Reader inputReader = null;
        String databaseID = null;
        String taxID = null;
        PreparedStatement sql_gene_insert = null;
        long pbIndex = 0;
        double lastpercent = 0.0;
        long fileSz = new File(fileName).length();
        if (owner instanceof Frame)
            ((Frame) owner).addStopListener(this);
        int counter = 0;
        try {
            // Autocommit is off so every insert joins one transaction; finally commits it even
            // when an exception ended the loop, which keeps the rows inserted so far.
            conn.setAutoCommit(false);
            filein = new FileInputStream(fileName);
            gzipin = new GZIPInputStream(filein);
            inputReader = new InputStreamReader(gzipin);
            bufReader = new BufferedReader(inputReader);
            //first line as cloumn headers
            bufReader.readLine();
            //first line of data
            String line = bufReader.readLine();
            // One prepared statement is reused for every name; all five parameters are set again
            // before each executeUpdate.
            sql_gene_insert = conn.prepareStatement("INSERT INTO \"GeneInfo\" (\"TaxID\", \"DatabaseID\", \"GeneID\",\"NormalizedGeneID\", \"NameType\") VALUES (?, ?, ?, ?, ?)");
            while (line != null && !doStop) {
                pbIndex += line.getBytes().length;
                double newpercent = (double) pbIndex / (double) fileSz * 100;
                // Prints whenever progress has gained a full percentage point since the last
                // print. With fileSz 1,000,000 and pbIndex 10,500 the value is 1.05, so "progress
                // %1" prints and the next print waits for 2.05.
                if (newpercent - lastpercent >= 1.0) {
                    lastpercent = newpercent;
                    System.out.println("progress %" + (int) lastpercent);

                }
                // Fields are cut between successive tabs: column 0 tax id, 1 database id, 2
                // symbol, 3 locus tag, 4 synonyms, 9 gene type, 10 nomenclature symbol; columns 8
                // and 11 are read but not used. A line with fewer tabs makes substring throw, and
                // the outer catch ends the import after logging the last database id.
                int tab_idx1 = line.indexOf('\t', 0);
                taxID = line.substring(0, tab_idx1).trim();
                int tab_idx2 = line.indexOf('\t', tab_idx1 + 1);
                databaseID = line.substring(tab_idx1 + 1, tab_idx2).trim();
                int tab_idx3 = line.indexOf('\t', tab_idx2 + 1);
                String symbol = line.substring(tab_idx2 + 1, tab_idx3).trim();
                int tab_idx4 = line.indexOf('\t', tab_idx3 + 1);
                String locusTag = line.substring(tab_idx3 + 1, tab_idx4).trim();
                int tab_idx5 = line.indexOf('\t', tab_idx4 + 1);
                String synonyms = line.substring(tab_idx4 + 1, tab_idx5).trim();
                int tab_idx6 = line.indexOf('\t', tab_idx5 + 1);
                int tab_idx7 = line.indexOf('\t', tab_idx6 + 1);
                int tab_idx8 = line.indexOf('\t', tab_idx7 + 1);
                int tab_idx9 = line.indexOf('\t', tab_idx8 + 1);
                String type_of_gene = line.substring(tab_idx8 + 1, tab_idx9).trim();
                int tab_idx10 = line.indexOf('\t', tab_idx9 + 1);
                String gene_type = line.substring(tab_idx9 + 1, tab_idx10).trim();
                int tab_idx11 = line.indexOf('\t', tab_idx10 + 1);
                String nomenclature_symbol = line.substring(tab_idx10 + 1, tab_idx11).trim();
                int tab_idx12 = line.indexOf('\t', tab_idx11 + 1);
                String nomenclature_fullname = line.substring(tab_idx11 + 1, tab_idx12).trim();
                // A non-numeric tax id throws NumberFormatException, which also ends the import
                // through the outer catch.
                int tID = Integer.parseInt(taxID);
                // A row is kept only when the symbol is not NEWENTRY, the gene type is exactly
                // protein-coding and the tax id is in taxoms.
                if (symbol.compareTo("NEWENTRY") != 0 && gene_type.compareTo("protein-coding") == 0 && taxoms.contains(tID)) {
                    // A lone "-" marks an empty field, so it is not inserted.
                    if (!(symbol.equalsIgnoreCase("-") || symbol.isEmpty())) {
                        // Values over 40 characters are logged and cut to their first 40; the same
                        // limit applies to every name kind below.
                        if (symbol.length() > 40) {
                            Frame.logger.info(symbol);
                            symbol = symbol.substring(0, 40);
                        }
                        // Each insert has its own catch, so a failed row is logged and the line's
                        // remaining names are still tried.
                        try {
                            sql_gene_insert.setInt(1, tID);
                            sql_gene_insert.setString(2, databaseID);
                            sql_gene_insert.setString(3, symbol);
                            // The normalized form is lowercase with dashes and underscores
                            // removed, so "IL-2_a" is stored as "il2a".
                            sql_gene_insert.setString(4, symbol.toLowerCase().replace("-", "").replace("_", ""));
                            sql_gene_insert.setInt(5, GeneExporter.GeneTypeName);
                            sql_gene_insert.executeUpdate();
                            counter++;
                        } catch (Exception ex) {
                            System.out.println("Error Inserting Symbol::" + symbol + "::" + ex.getMessage());
                            Frame.logger.info("Error Inserting Symbol::" + symbol + "::" + ex.getMessage());
                        }
                    }
                    if (!(locusTag.equalsIgnoreCase("-") || locusTag.isEmpty())) {
                        if (locusTag.length() > 40) {
                            Frame.logger.info(locusTag);
                            locusTag = locusTag.substring(0, 40);
                        }
                        try {
                            sql_gene_insert.setInt(1, tID);
                            sql_gene_insert.setString(2, databaseID);
                            sql_gene_insert.setString(3, locusTag);
                            sql_gene_insert.setString(4, locusTag.toLowerCase().replace("-", "").replace("_", ""));
                            sql_gene_insert.setInt(5, GeneExporter.GeneTypeLocus);
                            sql_gene_insert.executeUpdate();
                            counter++;
                        }
                        catch (Exception ex) {
                            System.out.println("Error Inserting LocusTag::" + locusTag + "::" + ex.getMessage());
                            Frame.logger.info("Error Inserting LocusTag::" + locusTag + "::" + ex.getMessage());
                        }
                    }
                    if (!(synonyms.equalsIgnoreCase("-") || synonyms.isEmpty())) {
                        // Synonyms are separated by "|"; each is trimmed and inserted as its own
                        // GeneTypeSynonym row.
                        Scanner scanner = new Scanner(synonyms);
                        scanner.useDelimiter("\\|");
                        while (scanner.hasNext()) {
                            String synonym = scanner.next().trim();
                            if (synonym.length() > 40) {
                                Frame.logger.info(synonym);
                                synonym = synonym.substring(0, 40);
                            }
                            try {
                                sql_gene_insert.setInt(1, tID);
                                sql_gene_insert.setString(2, databaseID);
                                sql_gene_insert.setString(3, synonym);
                                sql_gene_insert.setString(4, synonym.toLowerCase().replace("-", "").replace("_", ""));
                                sql_gene_insert.setInt(5, GeneExporter.GeneTypeSynonym);
                                sql_gene_insert.executeUpdate();
                                counter++;
                            } catch (Exception ex) {
                                System.out.println("Error Inserting Synonym::" + synonym + "::" + ex.getMessage());
                                Frame.logger.info("Error Inserting Synonym::" + synonym + "::" + ex.getMessage());
                            }

                        }
                    }
                    if (!(nomenclature_symbol.equalsIgnoreCase("-") || nomenclature_symbol.isEmpty())) {
                        if (nomenclature_symbol.length() > 40) {
                            Frame.logger.info(nomenclature_symbol);
                            nomenclature_symbol = nomenclature_symbol.substring(0, 40);
                        }
                        try {
                            sql_gene_insert.setInt(1, tID);
                            sql_gene_insert.setString(2, databaseID);
                            sql_gene_insert.setString(3, nomenclature_symbol);
                            sql_gene_insert.setString(4, nomenclature_symbol.toLowerCase().replace("-", "").replace("_", ""));
                            sql_gene_insert.setInt(5, GeneExporter.GeneTypeNomenclature);
                            sql_gene_insert.executeUpdate();
                            counter++;
                        } catch (Exception ex) {
                            System.out.println("Error Inserting Nomenclature Symbol::" + nomenclature_symbol + "::" + ex.getMessage());
                            Frame.logger.info("Error Inserting Nomenclature Symbol::" + nomenclature_symbol + "::" + ex.getMessage());
                        }
                    }
                }
                line = bufReader.readLine();
            }
        }
        catch (Exception ex) {
            System.out.println("Error at Last GeneID::" + databaseID + "::" + ex.getMessage());
            Frame.logger.info("Error at Last GeneID::" + databaseID + "::" + ex.getMessage());
        } finally {
            try {
                conn.commit();
                conn.setAutoCommit(true);
            } catch (Exception ex) {
            }
            try {
                // The statement is closed first, then the streams from outer to inner; errors
                // while closing are ignored.
                sql_gene_insert.close();
                bufReader.close();
                inputReader.close();
                gzipin.close();
                filein.close();
            } catch (Exception ex) {
            }
            if (owner instanceof Frame)
                ((Frame) owner).removeStopListener(this);

        }
        // counter includes only inserts whose executeUpdate returned without an exception, across
        // all name kinds.
        System.out.println("Inserted gene names:" + counter + " All Done");

    }


}
