/*
 * Breaks every unprocessed Ontology NormalName into tokens, first on spaces and then on
 * underscores. Each token's Count in the Token table is raised and the token is linked to the
 * ontology row in OntologyToken. The row is then flagged Processed. doDBJob pages through Ontology
 * with an updatable forward-only statement, calls insertUpdateToken once per token and reports a
 * running row count through makeProgress. When the owner is a Frame, this object is registered as
 * its stop listener for the run and removed in the finally block. An exception ends the whole run
 * and logs the ID of the last row read.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class ExtractToken extends DBHandler{
       
    
    public ExtractToken(Object owner)
    {
        super(owner);
    }

    @Override
    public void doDBJob() {
        Statement sql_ontology_all = null;
        int offset = 0;
        ResultSet rs = null;        

        int pbIndex = 0;
        int ontologyID = 0;        
        
        if (owner instanceof Frame)
            ((Frame)owner).addStopListener(this);
        
        try {
              
              // The result set must be updatable because each row's Processed flag is written back
              // through it with updateBoolean and updateRow.
              sql_ontology_all = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, 
                    ResultSet.CONCUR_UPDATABLE);
              
              while(true)
              {

                // Rows marked Processed no longer satisfy the filter, so every page starts at the
                // first unprocessed row and the offset stays 0.
                rs = sql_ontology_all.executeQuery(
                    "SELECT \"ID\", \"NormalName\", \"Processed\" FROM \"Ontology\" "+
                     "WHERE \"NormalName\" is not null AND \"Processed\"=false ORDER BY \"ID\" LIMIT 100000 OFFSET " + offset
                    );
                
                Frame.logger.info("Start processing 100000");              
                int cnt = 0;
                
                while (rs.next())
                {
                  String name = rs.getString("NormalName");                                    
                  ontologyID = rs.getInt("ID");
                  
                  // For "heat_shock protein" the parts are "heat_shock" and "protein", giving the
                  // tokens heat, shock and protein.
                  String []parts=name.split(" ");
                  
                  for (int i=0;i<parts.length;i++)
                  {
                      String []tokens = parts[i].split("_");
                      
                      for (int j=0;j<tokens.length;j++)
                      {                        
                        // A token that appears twice in one name, as in "a a", is passed twice and
                        // so raises Count by two.
                        insertUpdateToken(tokens[j].trim(), ontologyID);          
                      }
                  }
                  
                  // The flag is set even if storing a token failed, because insertUpdateToken
                  // swallows its own errors.
                  rs.updateBoolean("Processed", true);
                  rs.updateRow();
                 
                  pbIndex++;
                  // The value passed is the total number of rows handled across all pages, not the
                  // position within the current page.
                  makeProgress(pbIndex);
                  
                  cnt++;
                }
                
                rs.close();
                
                // A page of fewer than 99999 rows ends the loop; any page of 99999 or more rows
                // is followed by the next one.
                if (cnt<99999)
                    break;
              }
              
        }catch(Exception ex)
        {
            // ontologyID still holds the ID of the last row read, which tells where the run
            // stopped.
            System.out.println("Error at Last ontologyID::"+ontologyID + ex.getMessage());
            Frame.logger.info("Error at Last ontologyID::"+ontologyID + ex.getMessage());    
        }
        finally{
            try{
                rs.close();
                sql_ontology_all.close();
            }catch(Exception ex){}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this);
        }
        
              
        System.out.println("All Done");        
    }
    
    /**
     * Adds one to the token's Count, or inserts it with Count 1 when absent, and records the
     * (ontologyID, token ID) pair in OntologyToken; empty tokens are ignored and any database error
     * is silently dropped.
     */
    private void insertUpdateToken(String token, int ontologyID)
    {
        
        if (token.length()==0 || token==null)
            return;
      
            PreparedStatement sql_search_token = null;
            PreparedStatement sql_token_insert = null;
            ResultSet rs = null;   
                              
            try{      
                sql_token_insert = conn.prepareStatement(
                    "INSERT INTO \"Token\" (\"Token\", \"Count\") VALUES (?, 1)", Statement.RETURN_GENERATED_KEYS
                );
                
                // Updatable so that an existing token's Count can be rewritten in place through
                // the result set.
                sql_search_token = conn.prepareStatement("SELECT * FROM \"Token\"  WHERE  \"Token\"=?",ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_UPDATABLE);
                
                int tokenID = 0;               
                sql_search_token.setString(1, token);
                rs = sql_search_token.executeQuery();                               
                
                if (rs.next())
                {
                    int cnt = rs.getInt("Count");                    
                    tokenID = rs.getInt("ID");
                    // The new Count is the value just read plus one, written back with updateRow.
                    rs.updateInt("Count",cnt+1);
                    rs.updateRow();
                }
                else
                {                    
                    sql_token_insert.setString(1, token);
                    sql_token_insert.executeUpdate();                       
                    // The generated-keys result set supplies the new token's ID, read by column
                    // name on the next lines.
                    rs = sql_token_insert.getGeneratedKeys();
                    rs.next();
                    tokenID = rs.getInt("ID");
                }
                // Try-with-resources closes the pair statement. ON CONFLICT DO NOTHING makes an
                // insert that would clash with an existing row do nothing instead of raising an
                // error.
                try (PreparedStatement sql_pair_insert = conn.prepareStatement(
                        "INSERT INTO \"OntologyToken\" (\"OntologyID\", \"TokenID\") VALUES (?, ?) ON CONFLICT DO NOTHING")) {
                    sql_pair_insert.setInt(1, ontologyID);
                    sql_pair_insert.setInt(2, tokenID);
                    sql_pair_insert.executeUpdate();
                }
            }
            catch (Exception ex)
            {
            }
            finally{
                try{
                    rs.close();
                    sql_token_insert.close();
                    sql_search_token.close();
                }catch(Exception ex){}            
                
            }
        
    }    
}
