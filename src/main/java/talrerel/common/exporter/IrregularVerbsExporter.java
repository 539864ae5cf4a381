/*
 * Adds each word of a three-column, tab-separated list to the Lexicon table with fixed tags and
 * probabilities, unless the word already has a LexiconType 1 row. doDBJob skips the header line.
 * For every remaining row it checks the vvb, vvd and vvn columns in turn with one search statement
 * and writes any new rows through one insert statement.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;

public class IrregularVerbsExporter extends DBHandler
{
    public IrregularVerbsExporter(Object obj)
    {
        super(obj);
    }
    
    public void doDBJob()
    {
        FileReader reader = null;
        BufferedReader bufReader = null;

        ResultSet rs = null;
        PreparedStatement sql_insert = null;
        PreparedStatement sql_search = null;
                
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);
                
        try
        {
            // Fixed input path; the first line is treated as a header and skipped.
            reader = new FileReader("d:/data/irregular.txt");
            
            bufReader = new BufferedReader(reader);
            bufReader.readLine();        
            
            String line = bufReader.readLine();
            
            // Rows get Count 1 and LexiconType 5; PMLE and LogPMLE are set per tag, and RWord
            // holds the word after Util.reverseString.
            sql_insert = conn.prepareStatement("INSERT INTO \"Lexicon\" (\"Word\", \"PosTag\", \"Count\", \"PMLE\", \"RWord\", \"LexiconType\", \"LogPMLE\") VALUES (?, ?, 1, ?, ?, 5, ?)");
            // Existence is judged only on LexiconType 1 rows and ignores the tag, so a match under
            // any tag blocks every row for that word.
            sql_search = conn.prepareStatement("select * from \"Lexicon\" where \"LexiconType\"=1 AND \"Word\"=?", java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
                        
            // The loop runs until end of file or the first exception; doStop is not consulted.
            while (line != null)
            {
                int tab_idx1 = line.indexOf('\t', 0);

                // On a line with fewer than two tabs, indexOf returns -1 and substring throws,
                // which ends the whole import in the catch below.
                String vvb = line.substring(0, tab_idx1).trim();
                
                int tab_idx2 = line.indexOf('\t', tab_idx1 + 1);
                String vvd = line.substring(tab_idx1 + 1, tab_idx2).trim();

                String vvn = line.substring(tab_idx2 + 1).trim();
                
                double pmle = 0; 
                
                // Each column is searched and inserted in its Util.deCapitalize form.
                sql_search.setString(1, Util.deCapitalize(vvb));
                rs = sql_search.executeQuery();
                if (rs.next() == false)                                
                {
                    sql_insert.setString(1, Util.deCapitalize(vvb));
                    sql_insert.setString(2, "VVB");
                    // VVB gets 1/1962, about 0.00050968, and LogPMLE is log10 of that, about
                    // -3.2927.
                    pmle = (double) 1/(double) 1962;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setString(4, Util.reverseString(Util.deCapitalize(vvb)));
                    sql_insert.setDouble(5, Math.log10(pmle));                                
                    sql_insert.executeUpdate();
                    
                    // The same word gets a second row, tagged VVI, with its own constant.
                    sql_insert.setString(1, Util.deCapitalize(vvb));
                    sql_insert.setString(2, "VVI");
                    pmle = 0.0009746588693957114;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setString(4, Util.reverseString(Util.deCapitalize(vvb)));
                    sql_insert.setDouble(5, Math.log10(pmle));
                    sql_insert.executeUpdate();
                }
                rs.close();

                // Rows inserted earlier in this run have LexiconType 5, so the search does not see
                // them; a vvd equal to vvb still gets its VVD row.
                sql_search.setString(1, Util.deCapitalize(vvd));
                rs = sql_search.executeQuery();
                if (rs.next() == false)                
                {
                    sql_insert.setString(1, Util.deCapitalize(vvd));
                    sql_insert.setString(2, "VVD");
                    pmle = 0.000501002004008016;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setString(4, Util.reverseString(Util.deCapitalize(vvd)));
                    sql_insert.setDouble(5, Math.log10(pmle));                                    
                    sql_insert.executeUpdate();
                }
                rs.close();

                sql_search.setString(1, Util.deCapitalize(vvn));
                rs = sql_search.executeQuery();
                if (rs.next() == false)
                {
                    sql_insert.setString(1, Util.deCapitalize(vvn));
                    sql_insert.setString(2, "VVN");
                    pmle = 0.0002031694433157253;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setString(4, Util.reverseString(Util.deCapitalize(vvn)));
                    sql_insert.setDouble(5, Math.log10(pmle));                
                    sql_insert.executeUpdate();

                    // vvn gets two rows, VVN and VVNJ; VVNJ uses 1/2488, about 0.00040193, whose
                    // log10 is about -3.3958.
                    sql_insert.setString(1, Util.deCapitalize(vvn));
                    sql_insert.setString(2, "VVNJ");
                    pmle = (double) 1/(double) 2488;
                    sql_insert.setDouble(3, pmle);
                    sql_insert.setString(4, Util.reverseString(Util.deCapitalize(vvn)));
                    sql_insert.setDouble(5, Math.log10(pmle));
                    sql_insert.executeUpdate();
                }
                
                line = bufReader.readLine();
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        }
        finally
        {
            try
            {
                sql_insert.close();
                sql_search.close();

                rs.close();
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
