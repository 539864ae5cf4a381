/*
 * Loads a word list into the Dictionary table, one row per line, and can later fill each row's
 * Stemmed column with its English Snowball stem. doDBJob does the load from the file given to the
 * constructor. stemDictionary is a separate pass over rows already in the table, so it only finds
 * words after a load has run.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

import org.tartarus.snowball.SnowballStemmer;
import org.tartarus.snowball.ext.englishStemmer;

public class LinuxDictionaryExporter extends DBHandler
{
    /**
     * Path read by doDBJob.
     */
    String fileName = null;

    public LinuxDictionaryExporter(Object obj, String fileName)
    {
        super(obj);
        this.fileName = fileName;
    }

    /**
     * Pages through all Dictionary rows in ID order, 100000 per query, and writes each Word's stem
     * back through an updatable result set.
     */
    public void stemDictionary()
    {
        PreparedStatement sql = null;
        ResultSet rs = null;
        int offset = 0;
        // One stemmer is reused for every row; setCurrent replaces its input for each word.
        SnowballStemmer stemmer = new englishStemmer();
        try
        {
            while (true)
            {
                sql = conn.prepareStatement("SELECT * FROM \"Dictionary\"  ORDER BY \"ID\" LIMIT 100000 OFFSET " + String.valueOf(offset), java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_UPDATABLE);
                rs = sql.executeQuery();
                
                int cnt = 0;
                while (rs.next() == true)
                {
                    cnt++;

                    String word = rs.getString("Word");
                    stemmer.setCurrent(word);
                    stemmer.stem();
                    word = stemmer.getCurrent();

                    rs.updateString("Stemmed", word);
                    rs.updateRow();
                }

                // A short page means the table is used up: with 250000 rows the offsets 0, 100000
                // and 200000 are read and the 50000-row page ends the loop, while with exactly
                // 200000 rows a third, empty query runs first.
                if (cnt < 100000)
                    break;
                
                offset += 100000;

                rs.close();
                sql.close();
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error at Stemming::" + ex.getMessage());
            Frame.logger.info("Error at Stemming::" + ex.getMessage());
        }
        finally
        {
            try
            {
                rs.close();
                sql.close();
            }
            catch (Exception ex)
            {}
            
        }    
        
        System.out.println("All Done");
    }
        
    public void doDBJob()
    {
        FileReader reader = null;
        BufferedReader bufReader = null;

        int count = 0;     
        
        PreparedStatement sql = null;
        long fileLen;
        long readLen = 0;
                
        String line = null;
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);
        try
        {
            // Used only for progress output; readLen counts line bytes without terminators, so it
            // stays a little below fileLen.
            fileLen = new File(fileName).length();
            reader = new FileReader(fileName);
            
            bufReader = new BufferedReader(reader);
            bufReader.readLine();        
            
            line = bufReader.readLine();
            
            sql = conn.prepareStatement("INSERT INTO \"Dictionary\" (\"Word\") VALUES (?)");
            
            while (line != null && doStop == false)
            {
                count++;
                readLen += line.getBytes().length;

                // The cut to 100 characters happens before trim, so leading and trailing spaces
                // count toward the limit.
                if (line.length() > 100)
                    line = line.substring(0, 100);
                
                sql.setString(1, line.trim());
                try
                {
                    sql.executeUpdate();
                }
                catch (SQLException ex)
                {}
                
                // Progress is printed every 100000 lines.
                if ((count % 100000) == 0)
                    System.out.println(readLen + " out of " + fileLen + " processed.");

                line = bufReader.readLine();
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error at Last Word::" + line + "::" + ex.getMessage());
            Frame.logger.info("Error at Last Word::" + line + "::" + ex.getMessage());
        }
        finally
        {            
            try
            {
                sql.close();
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
