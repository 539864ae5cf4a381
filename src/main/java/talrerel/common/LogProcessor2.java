/*
 * Splits task-1 Log entries whose EntityName contains '/' into separate task-2 Log rows, one per
 * part, and deletes the original. The split only happens when the parts look like variants of one
 * another. Each later part is compared with the first by NameEntity.getSimilarity with false, and
 * the split goes ahead only if every score is at least 0.7 and none equals 1. New rows copy
 * EntityID, TaxID and EntityNameType and carry Desc 'split' and TaskNumber 2, so they no longer
 * match this job's query. When the owner is a Frame, this object is its stop listener for the run.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LogProcessor2 extends DBHandler{
    
    
    
    public LogProcessor2(Object owner)
    {
        super(owner);
    }
    
    @Override
    public void doDBJob() {
      PreparedStatement sql_log = null;
      PreparedStatement sql_insert_log = null;
      PreparedStatement sql_delete_log = null;      
      ResultSet rs = null;        
      
      int pbIndex = 0;
        
      if (owner instanceof Frame)
          ((Frame)owner).addStopListener(this);
        
        try {
          // Read-only; rows are deleted and inserted through separate statements while this result
          // set stays open.
          sql_log = conn.prepareStatement("SELECT * FROM \"Log\"  WHERE \"TaskNumber\"=1 AND \"EntityName\" like '%/%' ",ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_READ_ONLY);
          
          sql_insert_log = conn.prepareStatement(
            "INSERT INTO \"Log\" (\"EntityID\", \"EntityName\", \"TaxID\", \"EntityNameType\", \"Desc\", \"TaskNumber\") VALUES (?, ?, ?, ?, 'split', 2)"
          );
          
          sql_delete_log = conn.prepareStatement("Delete from \"Log\" Where \"ID\"=?");
          
          sql_log.setFetchSize(500);
        
          rs = sql_log.executeQuery();
                        
          while (rs.next()){
                  long logID = rs.getLong("ID");
                 
                  String logDesc = rs.getString("Desc");
                  String name = rs.getString("EntityName");
                  int nameType = rs.getInt("EntityNameType");
                  String taxID = rs.getString("TaxID");
                  String entityID = rs.getString("EntityID");
                  
                  // "abc1/abc2" yields two names. "abc/" yields only "abc", because split drops
                  // trailing empty strings.
                  String[] names = name.split("/");
                  
                  // A single part means nothing to split, so such rows are left alone.
                  if (names.length>=2)
                  {              
                      boolean doSplit = true;
                      NameEntity nameEntity = new NameEntity(names[0]); 
                  
                      for (int i=1;i<names.length;i++)
                      {
                          double s = nameEntity.getSimilarity(new NameEntity(names[i]),false);                                        
                          
                          // One failing part blocks the whole split; with scores 0.8 and 1 the row
                          // stays as it is, because identical parts are not treated as variants.
                          if (s<0.7 || s==1)
                              doSplit = false;
                      }
                  
                      if (doSplit)
                      {
                          try{
                            // The original row is deleted first and then one row per part is
                            // inserted. An error anywhere in this block is logged, and the loop
                            // moves on to the next row.
                            sql_delete_log.setLong(1,logID);
                            sql_delete_log.executeUpdate();
                            
                            for (int i=0;i<names.length;i++)
                            {
                                sql_insert_log.setString(1, entityID);
                                sql_insert_log.setString(2, names[i]);
                                sql_insert_log.setString(3, taxID);
                                sql_insert_log.setInt(4, nameType); 
                          
                                sql_insert_log.executeUpdate();
                            }
                          }
                          catch(Exception ex)
                          {
                            System.out.println("Error  Log::"+logID +ex.getMessage());
                            Frame.logger.info("Error  Log::"+logID +ex.getMessage());
                          }
                      }
                  }                  
                  
                  
                  // Progress counts every row scanned, split or not.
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
                sql_log.close();
            }catch(Exception ex){}
            if (owner instanceof Frame)
                ((Frame)owner).removeStopListener(this); 
        }
              
        System.out.println("All Done");        
    }
    
}
