/*
 * Tallies, for a list of protein accession numbers, how many distinct proteins carry GO
 * annotations in each GO namespace, and prints four totals. doCounts prepares one grouped query
 * and runs it once per accession. The query joins Protein, ProteinACC and ProteinGO, left-joins
 * GeneOntology and returns a protein count per namespace code. The count is added to a slot chosen
 * by that code. doDBJob does nothing, so the work happens only when doCounts is called directly.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class GeneOntologyCounter extends DBHandler {

    public GeneOntologyCounter(Object owner)
    {
        super(owner);
    }

    @Override
    public void doDBJob() {
        
    }
    
    public void doCounts(String []acc_numbers){
        
        // Slots 0 to 3 receive namespace codes 8, 9, 10 and 0 and are printed as Biological
        // Process, Molecular Function, Cellular Components and NULL. Rows with any other code are
        // dropped.
        int counts[] = new int[4];
        
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        counts[3] = 0;
                
        PreparedStatement sql = null;
        ResultSet rs = null;
        
        try{
            
           sql = conn.prepareStatement( 
               "select go.\"NameSpace\", count(distinct p.\"ProteinID\") CC FROM (\"Protein\" p INNER Join \"ProteinACC\" pac USING (\"ProteinID\") INNER Join \"ProteinGO\" pgo USING (\"ProteinID\")  ) LEFT Join \"GeneOntology\" go  USING(\"GOID\") WHERE pac.\"ProteinAcc\"=? GROUP BY go.\"NameSpace\"",
                ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY                              
           );
           
           // Totals are summed across accessions, so a protein reached through two accession
           // numbers is counted once for each.
           for (String acc_num:acc_numbers)
           {
                // A failure for one accession is printed, and the loop goes on with the next.
                try
                {                                                
                    sql.setString(1, acc_num.trim());
                    rs = sql.executeQuery();
                   
                    while (rs.next())
                    {
                        // When the left join finds no GeneOntology row, NameSpace is SQL NULL,
                        // which getInt returns as 0; such counts go to the NULL slot.
                        int nameSpace = rs.getInt("NameSpace");
                        int nsCount = rs.getInt("CC");
                       
                        switch(nameSpace)
                        {
                            case 8:
                                    counts[0] += nsCount;
                                    break;
                            case 9:
                                    counts[1]+= nsCount;
                                    break;
                            case 10:
                                    counts[2] += nsCount;
                                    break;
                            case 0:
                                    counts[3] += nsCount;
                                    break;
                        }
                    }                    
                    
                    rs.close();                    
                }
                catch(Exception ex)
                {
                    System.out.println(ex.getMessage());
                }
           }      
             
        }
        catch (Exception ex){
            // Reached mainly when preparing the statement fails, in which case all four totals
            // print as 0.
            System.out.println("Error at Last LogID::"+ex.getMessage());
            Frame.logger.info("Error at Last LogID::"+ex.getMessage());                      
        }
        finally{
            try{
                rs.close();
                sql.close();                
            }catch(Exception ex){}
           
        }        
        
        
        System.out.println("Biological Process:"+counts[0]);
        System.out.println("Molecular Function:"+counts[1]);
        System.out.println("Cellular Components:"+counts[2]);
        System.out.println("NULL:"+counts[3]);
    }
}
