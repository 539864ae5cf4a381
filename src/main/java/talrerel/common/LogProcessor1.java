/*
 * Walks the unprocessed task-1 rows of Log and compares each row's entity name with the Ontology
 * names that have EntityType 1, EntityNameType other than 4 and the same TaxID. If none reaches
 * NameEntity.MATCH_RATIO_THRESHOLD, the name is inserted as a new Ontology row; either way the log
 * row is marked processed. The Log query is updatable, so the match note and the processed flag
 * are written back through the open result set. The candidate query reruns for every log row. When
 * the owner is a Frame, this object is its stop listener for the duration of the run, and
 * makeProgress gets a running count.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LogProcessor1 extends DBHandler {   
    
    public LogProcessor1(Object owner)
    {
        super(owner);
    }
    
    @Override
    public void doDBJob() {
      PreparedStatement sql_insert = null;
      PreparedStatement sql_log_all = null;
      PreparedStatement sql_search_ontology = null;
      PreparedStatement sql_update_log = null;      
      ResultSet rs = null;        
      
      int pbIndex = 0;
        
      if (owner instanceof Frame)
          ((Frame)owner).addStopListener(this);
        
        try {
          // New rows always get EntityType 1 and BenchMarkID 2; the name type, entity ID, name and
          // TaxID come from the log row.
          sql_insert = conn.prepareStatement(
            "INSERT INTO \"Ontology\" (\"EntityType\", \"EntityNameType\", \"BenchMarkID\", \"EntityID\", \"EntityName\", \"TaxID\") VALUES (1, ?, 2, ?, ?, ?)"
          );   
          
          // Updatable because Desc and the processed flag are changed through this result set
          // rather than by a separate UPDATE.
          sql_log_all = conn.prepareStatement("SELECT * FROM \"Log\"  WHERE \"TaskNumber\"=1 AND \"Processed\"=false ",ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_UPDATABLE             
          );
          
          // Asks the driver to fetch 500 rows at a time instead of loading the whole set.
          sql_log_all.setFetchSize(500);
          
          sql_search_ontology = conn.prepareStatement("SELECT \"EntityName\" FROM \"Ontology\"  WHERE \"EntityType\"=1 AND  \"EntityNameType\"<>4  AND \"TaxID\"=?",ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_READ_ONLY                          
          );
          
          sql_search_ontology.setFetchSize(500);          
                  
          rs = sql_log_all.executeQuery();
                        
          while (rs.next()){
              
                  long logID = rs.getLong("ID");
                 
                  String logDesc = rs.getString("Desc");
                  String name = rs.getString("EntityName");
                  int nameType = rs.getInt("EntityNameType");
                  String taxID = rs.getString("TaxID");
                  String entityID = rs.getString("EntityID");
                  
                  Frame.logger.info("Processing Log::"+logID+"::EntityName::"+name+"::TaxID::"+taxID);
                  
                  NameEntity nameEntity = new NameEntity(name);
                  
                  // Every log row rescans all candidate names for its TaxID, so the cost grows
                  // with log rows times candidates.
                  sql_search_ontology.setString(1, taxID);
                  ResultSet rs2 = sql_search_ontology.executeQuery();
                 
                  boolean insert_ontology = true;
                  
                  while (rs2.next())
                  {
                      String newName  = rs2.getString("EntityName");
                      
                      Frame.logger.info("comparing with::"+newName);
                      
                      double similarity = nameEntity.getSimilarity(new NameEntity(newName),true);                       
                      
                      // The first candidate at or above the threshold wins and the scan stops.
                      if (similarity>=NameEntity.MATCH_RATIO_THRESHOLD)
                      {
                          insert_ontology = false;
                          // Records the matched name and score, for example "BRCA1:0.93". The
                          // change is only pending until updateRow below, which also writes the
                          // processed flag.
                          rs.updateString("Desc", newName+":"+similarity);
                          break;
                      }
                  }
                  rs2.close();
                  
                  if (insert_ontology)
                  {
                    sql_insert.setInt(1, nameType);
                    sql_insert.setString(2, entityID);
                    sql_insert.setString(3, name);
                    sql_insert.setString(4, taxID);
                    
                    // An insert failure is logged, and the log row is still marked processed
                    // below.
                    try{
                        sql_insert.executeUpdate();
                    }catch(Exception ex)
                    {
                        System.out.println("Error Inserting Gene::"+name+ ex.getMessage());
                        Frame.logger.info("Error Updating Gene::"+name+ ex.getMessage());
                    }
                  }
                  
                  try{
                    rs.updateBoolean("processed", true);
                    rs.updateRow();
                  }catch(Exception ex)
                  {
                      System.out.println("Error Updating Log::"+logID + ex.getMessage());
                      Frame.logger.info("Error Updating Log::"+logID + ex.getMessage());     
                  }
                  
                  // Counts every log row read, whether it matched or was inserted.
                  pbIndex++;
                  makeProgress(pbIndex);
          }          
        }catch(Exception ex)
        {
            System.out.println("Error at Last LogID::"+ex.getMessage());
             Frame.logger.info("Error at Last LogID::"+ex.getMessage());
        }
        finally{
            try{
                rs.close();
                sql_log_all.close();
                sql_insert.close();
                sql_search_ontology.close();
                sql_update_log.close();
            }catch(Exception ex){}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this); 
        }
              
        System.out.println("All Done");        
    }    
}
