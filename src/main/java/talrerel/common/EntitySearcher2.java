/*
 * Maps noun phrases to the sets of Ontology IDs whose NormalName exactly equals some run of the
 * phrase's words, and caches each result in the entities map. processPhrase skips phrases that are
 * already cached or that Util.isValidNumber accepts. It then queries getOntologyIDs for word
 * windows from longest to shortest and stores the union from the first window length that matches
 * anything. A phrase with no match is stored with an empty set. dumpEntities prints the cache, and
 * queries use the connection conn inherited from DBHandler.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntitySearcher2 extends DBHandler{
    
    /**
     * Cache keyed by the untouched noun phrase; a phrase that matched nothing maps to an empty set
     * rather than being absent.
     */
    Map<String, Set<Integer>> entities = new HashMap<String, Set<Integer>>();
    
    /**
     * Prints each cached phrase followed by its IDs, one per line; phrases with empty sets print
     * only the phrase.
     */
    public void dumpEntities()
    {
        Set<String> keys = entities.keySet();
        
        for (String key:keys)
        {
            System.out.println(key);
            Set<Integer> set = entities.get(key);
            if (set.size()>0)
            {
                for (Integer id:set)
                    System.out.println(id);
            }
        }
    }
    
    public EntitySearcher2(Object owner)
    {
        super(owner);
    }
    
    public void processPhrase(String nounPhrase)
    {
        PreparedStatement sql = null;
        ResultSet rs = null;
        
        // A cached phrase returns at once, including one cached with an empty set, so each phrase
        // hits the database only once.
        if (entities.containsKey(nounPhrase))
            return;
        
        // Numbers return without being cached, so they are rechecked on every call.
        if (Util.isValidNumber(nounPhrase))
            return;
   
        String []parts=nounPhrase.split(" ");
        int len = parts.length;
        
        List<Integer> relatedEntities = new ArrayList<Integer>();        
        Set<Integer> output = new HashSet<Integer>();
        
        // try all sub-phrases, longest first; stop at the first length that yields matches
        for (int pass=0; pass<len;pass++)
        {
            // Each pass takes windows of len-pass words, sliding across every start position;
            // for three words: pass 0 tries all three, pass 1 tries words 0-1 and 1-2, and pass 2
            // tries each single word.
            for (int start=0; start<=pass;start++)
            {
                StringBuffer buff= new StringBuffer();                
                for (int z=start;z<start+len-pass;z++)
                {
                    // Splitting on single spaces leaves empty parts wherever spaces repeat; "a  b"
                    // gives parts a, "" and b, and the full window still becomes "a b".
                    if (!parts[z].trim().isEmpty())
                        buff.append(parts[z].trim()+" ");
                }
                
                // All windows of one length are queried before the size check, so one pass may
                // merge IDs from several sub-phrases.
                Set<Integer> s = getOntologyIDs(buff.toString().trim());
                output.addAll(s);
            }
            
            if (output.size()>0)
            {
                entities.put(nounPhrase, output);
                return;
            }
        }
        
        // Reached only when no window matched, so output is empty here.
        entities.put(nounPhrase, output);
    }
    
    private void resolveMultiple()
    {
        
    }
    
    /**
     * Looks up IDs whose NormalName equals the sub-phrase exactly. A database error is printed and
     * logged, and whatever IDs were read before it, possibly none, are returned.
     */
    private Set<Integer> getOntologyIDs(String subPhrase)
    {
        PreparedStatement sql = null;
        ResultSet rs = null;
        Set<Integer> idSet = new HashSet<Integer> ();
        
        try{
        
            sql = conn.prepareStatement("SELECT \"ID\", \"EntityType\" FROM \"Ontology\" WHERE \"NormalName\"=? ",ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_READ_ONLY
                    );
                  
                     
            sql.setString(1, subPhrase);
            rs = sql.executeQuery();
                        
            while (rs.next()){                          
                  idSet.add(rs.getInt(1));
            }   
            
            rs.close();
            
        }catch(Exception ex)
        {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        }
        finally{
            try{
                rs.close();   
                sql.close();
            }catch(Exception ex){}
        }
   
        return idSet;
    }

    @Override
    public void doDBJob() {
    }    
}
