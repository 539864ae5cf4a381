/*
 * Prints the first line of a text file that contains a query term, together with up to before
 * lines ahead of it and after lines following it, then stops. The constructor converts '+' in the
 * term to spaces and sizes the ring buffer. search reads the file line by line into that buffer.
 * On the first hit it prints the buffered context, marks the hit with a prefix and reads the
 * trailing lines straight from the reader. Errors are printed and logged.
 */
package talrerel.common;

import java.io.BufferedReader;
import java.io.FileReader;

public class FileSearcher {
    
    String fileName = null;
    String queryTerm = null;
    int before = 0;
    int after = 0;
    
    public FileSearcher(String fileName, String queryTerm, int before, int after)
    {
        this.fileName = fileName;
        // A term given as "heat+shock" is searched as "heat shock".
        this.queryTerm = queryTerm.replace('+', ' ');
        // The ring buffer holds the hit too, so it gets one slot more than the lines printed before it.
        this.before = before + 1;
        this.after = after;
    }
    
    public void search()
    {
       FileReader reader = null;
       BufferedReader bufReader = null;
                 
       // ring buffer holding the most recent lines read
       String buffer[] = new String[before];
       // lastIdx advances before each write, so with before set to 3 the first three lines land in
       // slots 1, 2 and 0, and the fourth overwrites slot 1.
       int lastIdx = 0;
       int counter = 0;
    
        try{                
                      
              reader = new FileReader(fileName);
              bufReader = new BufferedReader(reader);                         
                                                         
              while (true)
              {                  
                  String line = bufReader.readLine();
                  if (line==null)
                      break;
                  
                  
                 
                  if (lastIdx == before-1)
                      lastIdx = 0;
                  else
                      lastIdx++;
                  
                  buffer[lastIdx] = line;
                                    
                  counter++;
                  
                  // Plain substring match, case-sensitive.
                  if (line.indexOf(queryTerm)>=0)
                  {
                      // Prints from the slot after the newest line around to the one before it,
                      // giving oldest-to-newest order; slots still unfilled early in the file
                      // are skipped.
                      for (int i=lastIdx+1;i<before;i++)
                    	  if (buffer[i]!=null) System.out.println(buffer[i]);
                      
                      for (int i=0;i<lastIdx;i++)
                    	  if (buffer[i]!=null) System.out.println(buffer[i]);
                      
                      System.out.println(">>>>>>>>>"+buffer[lastIdx]);
                      
                      // Lines after the hit are read directly and are not checked for further
                      // matches; reaching end of file stops early.
                      for (int i=0;i<after;i++)
                      {
                          line = bufReader.readLine();
                          
                          if (line==null)
                              break;
                          
                          System.out.println(line);                          
                      }
                      
                      break;                     
                  }                  
              }     
            
                   
        }
        catch(Exception ex)
        {
            System.out.println("Error ::"+ex.getMessage());
            Frame.logger.info("Error ::"+ex.getMessage());
        }
        finally
        {
            try{
                reader.close();
            }
            catch(Exception ex){}
        }
        
           System.out.println("All Done");
    }
}
