/*
 * Loads term stanzas from a gene ontology text file into the GeneOntology table, and their links
 * into GORelationship. A single doDBJob pass keeps the current term's id, name, namespace and
 * validity flag, plus two parallel lists of relation types and target IDs. A "[Term]" or
 * "[Typedef]" header writes out the collected term and resets the per-term state. The file name
 * comes from the constructor, and the counts of terms seen and terms saved are printed at the end.
 */
package talrerel.common.exporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

public class GeneOntologyExporter extends DBHandler
{
    /**
     * Path of the input file, opened once in doDBJob.
     */
    String fileName = null;
        
    public GeneOntologyExporter(Object obj, String fileName)
    {
        super(obj);
        this.fileName = fileName;
    }
    
    public void doDBJob()
    {
        FileReader reader = null;
        BufferedReader bufReader = null;

        // goID and nameSpace are never reset between terms, so each term relies on its own id and
        // namespace lines to overwrite them.
        int goID = 0;
        String goName = null;
        int nameSpace = 0;

        PreparedStatement sql_insert_GO = null;
        PreparedStatement sql_insert_GOR = null;

        long pbIndex = 0;
        int counter  = 0;
        
        int totalCount = 0;
        int validCount = 0;
        
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);

        try
        {
            sql_insert_GO = conn.prepareStatement("INSERT INTO \"GeneOntology\" (\"GOID\", \"Name\", \"NameSpace\" ) VALUES (?, ?, ?)");
            sql_insert_GOR = conn.prepareStatement("INSERT INTO \"GORelationship\" (\"GOID_A\", \"GOID_B\", \"Relationship\") VALUES (?, ?, ?)");
            reader = new FileReader(fileName);

            bufReader = new BufferedReader(reader);

            String line = bufReader.readLine();
            
            // Stays false until the first header, so name lines before any stanza are ignored.
            boolean newEntry = false;
            boolean validEntry = true;
            
            // relationList and idList are parallel lists: entry i of one belongs with entry i of
            // the other.
            List<String> relationList = new ArrayList<String>();
            List<Integer> idList = new ArrayList<Integer>();
            // Parsing stops after the first "[Typedef]" stanza header, so only terms before it are
            // read; the end of file reads as such a header.
            while ((line != null) && (doStop == false)) 
            {
                pbIndex += line.getBytes().length;
                counter++;

                // A term is saved when the next "[Term]" header, the "[Typedef]" header or the end
                // of file arrives.
                if (line.startsWith("[Term]") || line.startsWith("[Typedef]")) {
                    newEntry = true;

                    // Obsolete terms are counted here too, so totalCount can exceed validCount.
                    totalCount += line.startsWith("[Term]") ? 1 : 0;

                    // An exception in any insert skips the term's remaining relations and its
                    // validCount increment, and the loop goes on with the next line.
                    if (goName != null && goID > 0 && validEntry == true) {
                        try {
                            sql_insert_GO.setInt(1, goID);
                            sql_insert_GO.setString(2, goName);
                            sql_insert_GO.setInt(3, nameSpace);
                            sql_insert_GO.executeUpdate();

                            for (int i = 0; i < relationList.size(); i++) {
                                sql_insert_GOR.setInt(1, goID);
                                sql_insert_GOR.setInt(2, idList.get(i));
                                sql_insert_GOR.setString(3, relationList.get(i));
                                sql_insert_GOR.executeUpdate();
                            }

                            validCount++;
                        } catch (Exception ex) 
                        {
                            System.out.println("Error Saving Gene Ontology::" + goID + "::" + ex.getMessage());
                        }
                    }

                    validEntry = true;
                    goName = null;
                    relationList.clear();
                    idList.clear();

                } else if (line.startsWith("id")) {

                    int idx = line.indexOf("GO:");
                    // For "id: GO:0000001" the digits after "GO:" parse to 1; a remainder that is
                    // not numeric throws NumberFormatException, and the outer catch ends the run.
                    goID = Integer.parseInt(line.substring(idx + 3).trim());
                } else if (line.startsWith("name:")) {

                    if (newEntry == true) {
                        goName = line.substring(5).trim();

                        // Names are cut to 150 characters.
                        if (goName.length() > 150)
                            goName = goName.substring(0, 150);
                    }
                } else if (line.startsWith("namespace:")) {

                    // Namespace text maps to the codes 8, 9 and 10; any other text leaves the
                    // previous value in place.
                    if (line.indexOf("biological_process") >= 0)
                        nameSpace = 8;
                    else if (line.indexOf("molecular_function") >= 0)
                        nameSpace = 9;
                    else if (line.indexOf("cellular_component") >= 0)
                        nameSpace = 10;
                } else if (line.startsWith("is_a:")) {
                    int idx = line.indexOf("GO:");

                    // The pattern needs whitespace after the digits, so "is_a: GO:0000002 ! x"
                    // yields target 2, but an ID at the very end of the line is not matched.
                    Pattern p = Pattern.compile("GO:\\d+\\s");
                    Matcher m = p.matcher(line);
                    while (m.find() == true) 
                    {
                        String relatedID = line.substring(m.start() + 3, m.end()).trim();
                        relationList.add("is_a");
                        idList.add(Integer.parseInt(relatedID));
                    }
                } else if (line.startsWith("relationship:")) {
                    int idx = line.indexOf(":") + 1;

                    // The relation type is the first word after the colon, so "relationship:
                    // part_of GO:0000003 ! x" gives "part_of" with target 3; if the line ends
                    // before a space follows that word, charAt throws and the run ends.
                    char ch = line.charAt(idx);

                    while (ch == ' ') {
                        idx++;
                        ch = line.charAt(idx);
                    }

                    StringBuffer buff = new StringBuffer();
                    while (ch != ' ') {
                        buff.append(ch);
                        idx++;
                        ch = line.charAt(idx);
                    }

                    Pattern p = Pattern.compile("GO:\\d+\\s");
                    Matcher m = p.matcher(line);
                    
                    while (m.find() == true) 
                    {
                        String relatedID = line.substring(m.start() + 3, m.end()).trim();
                        relationList.add(buff.toString());
                        idList.add(Integer.parseInt(relatedID));
                    }
                } else if (line.startsWith("alt_id:")) {

                    int idx = line.indexOf("GO:");
                    int alt_id = Integer.parseInt(line.substring(idx + 3).trim());

                    // The alternate ID is stored as an "alt_id" link from the term to that ID.
                    relationList.add("alt_id");
                    idList.add(alt_id);

                } else if (line.startsWith("is_obsolete: true")) {

                    // An obsolete term is still read to the end but is not written when its stanza
                    // closes.
                    validEntry = false;
                }

                if ((counter % 50) == 0)
                {
                    makeProgress((int) (pbIndex / 1024));
                }

                // At end of file the substituted "[Typedef]" passes once through the header
                // branch, which saves the last term, and the next iteration then sees null.
                line = line.startsWith("[Typedef]") ? null : Objects.requireNonNullElse(bufReader.readLine(), "[Typedef]");
            }
            
        }
        catch (Exception ex) {
            // Any read or parse failure outside the save block stops the whole load.
            System.out.println("Error at Last Gene Ontology::" + goID + "::" + ex.getMessage());
        }
        finally 
        {                
            // Printed after an error or a stop as well.
            System.out.println("Total Terms::" + totalCount);
            System.out.println("Valid Terms::" + validCount);

            try 
            {
                sql_insert_GO.close();
                sql_insert_GOR.close();
                reader.close();
            }
            catch (Exception ex) 
            {
            }

            if (owner instanceof Frame)
            {
                ((Frame) owner).removeStopListener(this);
            }
        }

        System.out.println("All Done");
    }
}
