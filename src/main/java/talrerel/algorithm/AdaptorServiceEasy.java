package talrerel.algorithm;

import htsjdk.common.FastQ;
import htsjdk.common.Helper;

import java.util.List;
import java.util.Map;

/**
 * Trims by looking up a 6 base seed in a map of positions within combinedAdapters and extending
 * the match as far as it goes.
 */
public class AdaptorServiceEasy {
	private AdaptorTrimmingStat stat=null;
	private Map<String, List<Integer>> seeds=null;
	private String combinedAdapters=null;
	
	public AdaptorServiceEasy(AdaptorTrimmingStat stat, Map seeds, String combinedAdapters)
	{
		this.stat=stat; this.seeds=seeds; this.combinedAdapters=combinedAdapters;
	}
	
	public void trim(FastQ read)
	{
		int repeatLength=0;
		int index_length=0;
		int longestMatch=0;
		int match=0;
		
		int step=0;
		try{
			StringBuffer seq=new StringBuffer(read.seq.toUpperCase());
			StringBuffer qua=new StringBuffer(read.quality);
			
			//TRIM START
			//homopolymere trim
			{
				// Uppercasing is done once here because seeds and combinedAdapters are compared by
				// exact character.
				repeatLength=Helper.getStartRepeat(seq.toString(), 10);
				if(repeatLength>0)
				{
					stat.five_homopolymere_inc();
					seq.delete(0, repeatLength);
					qua.delete(0, repeatLength);
				}
			}
			
			//for the rest of the code use index_length as a length of seq.
			index_length=seq.length();
			//trim index (trim all kind of indices not only HItSeq)			
			if(index_length>=6) //min trim index
            {
            	// The map is keyed by the read's first 6 bases; a read shorter than 6 skips this
            	// trim.
            	String seed=seq.toString().substring(0,6);
            	List<Integer> indeces = seeds.get(seed);
            	if(indeces!=null)
            	{
            		int [] matches=new int[indeces.size()];
            		for(int i=0;i<indeces.size();i++)
            		{
            			int index=indeces.get(i);
            			// The match stops at the first differing base, at the end of the read or
            			// at the end of combinedAdapters; the longest match over all listed
            			// positions is cut.
            			for(match=0;match<index_length && match< (combinedAdapters.length()-index) && seq.charAt(match)==combinedAdapters.charAt(index+match);match++);
                    	matches[i]=match;
            		}
                	longestMatch=0;
                	for(int j=0;j<matches.length;j++)
                		if(matches[j] > longestMatch)
                			longestMatch = matches[j];
                	stat.five_index_inc();
        			seq.delete(0, longestMatch);
        			qua.delete(0, longestMatch);
            	}
            }
		
			//homopolymere trim
			{
				repeatLength=Helper.getEndRepeat(seq.toString(), 10);
				if(repeatLength>0)
				{
					stat.three_homopolymere_inc();
					seq.delete(seq.length()-repeatLength, seq.length());
					qua.delete(qua.length()-repeatLength, qua.length());
				}
			}
			
			//for the rest of the code use index_length as a length of seq.
			index_length=seq.length();
			//trim index (trim all kind of indices not only HItSeq)
			if(index_length>=6) //min trim index
            {
            	// The last 6 bases are looked up with the same map, and matching then runs
            	// backward from the seed's end.
            	String seed=seq.toString().substring(index_length-6, index_length);
            	List<Integer> indeces = seeds.get(seed);
            	if(indeces!=null)
            	{
            		int [] matches=new int[indeces.size()];
            		int index=0;
            		for(int i=0;i<indeces.size();i++)
            		{
            			index=indeces.get(i);
            			// The stored index marks where the seed starts, so adding 5 points at its
            			// last base.
            			index+=5; //move to end of seed
            			for(match=0;match<index_length && match<=index && seq.charAt(index_length-match-1)==combinedAdapters.charAt(index-match);match++);
                    	matches[i]=match;	
            		}
                	longestMatch=0;
                	for(int j=0;j<matches.length;j++)
                		if(matches[j] > longestMatch)
                			longestMatch = matches[j];
                	stat.three_index_inc();
        			// index_length was refreshed after the end homopolymer trim, so these bounds
        			// match the current seq.
        			seq.delete(index_length-longestMatch, index_length);
        			qua.delete(index_length-longestMatch, index_length);
            	}
            }
		
			// final conclusion
			read.seq=seq.toString();
			read.quality=qua.toString();
		}
		catch(Exception e)
		{
			// An error leaves the read untouched, because read.seq and quality are assigned only
			// after every step succeeds.
			System.out.println("Exception happened inside trim at step "+step+e.getMessage()+" Read ID "+read.id);
		}
	}//end of trim function

}
