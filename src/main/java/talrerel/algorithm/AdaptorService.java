/*
 * Trims one FastQ read in place in a fixed order: a leading homopolymer, then the 5' adaptor when
 * five_search is set, then a trailing homopolymer, and finally the 3' adaptor. Each kind of cut is
 * counted in the shared stat. At each end, the universal finder af2 is consulted only when the
 * index finder af1 cut nothing. Every cut is applied to sequence and quality together, so their
 * lengths stay equal.
 */
package talrerel.algorithm;

import htsjdk.common.FastQ;
import htsjdk.common.Helper;

/*This is a simple trimming approach using index and universal (Rc)
 */
public class AdaptorService {
	private AdaptorFinder af1=null;
	private AdaptorFinder af2=null;
	private AdaptorFinder af3=null;
	private AdaptorFinder af4=null;
	
	private AdaptorTrimmingStat stat=null;
	
	private boolean five_search=false;
	private boolean five_search_full=false;
	
	public AdaptorService(AdaptorFinder af1, AdaptorFinder af2, AdaptorFinder af3, AdaptorFinder af4,
			boolean five_search, boolean five_search_full, AdaptorTrimmingStat stat)
	{
		this.af1=af1; this.af2=af2; this.af3=af3; this.af4=af4;
		this.five_search=five_search; this.five_search_full=five_search_full; this.stat=stat;
	}
	
	public FastQ trim(FastQ read) throws Exception
	{
		StringBuffer seq=new StringBuffer(read.seq);
		StringBuffer qua=new StringBuffer(read.quality);
		int repeatLength=0;
		
		//TRIM START
		////homopolymere trim
		{
			repeatLength=Helper.getStartRepeat(seq.toString(), 15);
			if(repeatLength>0)
			{
				stat.five_homopolymere_inc();
				seq.delete(0, repeatLength);
				qua.delete(0, repeatLength);
			}
		}
		//////////
		if(five_search)
		{
			{
				repeatLength=0;
				//trim index and universal (RC)
				repeatLength=af1.findFivePrimeEnd(seq.toString().toUpperCase());
				if(repeatLength>0)
				{
					stat.five_index_inc();
					seq.delete(0, repeatLength);
					qua.delete(0, repeatLength);
					
				}
				else //if not found so search for universal
				{
					repeatLength=af2.findFivePrimeEnd(seq.toString().toUpperCase());	
					if(repeatLength>0)
					{
						stat.five_rc_universal_inc();
						seq.delete(0, repeatLength);
						qua.delete(0, repeatLength);	
					}	
				}
			}
			
			//FULL SEARCH start
			if(repeatLength==0 && five_search_full)
			{
				// Only the first 25 bases are aligned. The cut length is counted from the start of
				// this window, which is also the start of seq, so it can be deleted directly. Here
				// the universal finder goes first and the index finder second, the reverse of the
				// exact search.
				int search_limit=seq.length()>25?25:seq.length();
				String s=seq.toString().toUpperCase().substring(0,search_limit);
				
				{
					repeatLength=0;
					repeatLength=af2.findFivePrimeEnd_FullSearch(s);
					if(repeatLength > 0)
					{
						stat.five_partial_rc_universal_inc();
						seq.delete(0, repeatLength);
						qua.delete(0, repeatLength);
					}	
					else //if not found so search for index
					{
						repeatLength=0;
						repeatLength=af1.findFivePrimeEnd_FullSearch(s);
						if(repeatLength > 0)
						{
							stat.five_partial_index_inc();
							seq.delete(0, repeatLength);
							qua.delete(0, repeatLength);
						}
						
					}
				}
			}
			//FULL SEARCH end
		}
		
		//TRIM END
		////homopolymere trim
		{
			repeatLength=Helper.getEndRepeat(seq.toString(), 15);
			if(repeatLength>0)
			{
				stat.three_homopolymere_inc();
				seq.delete(seq.length()-repeatLength, seq.length());
				qua.delete(qua.length()-repeatLength, qua.length());
			}
		}
		
		//three trim: index first, then universal (RC)
		repeatLength=0;
		repeatLength=af1.findThreePrimeEnd(seq.toString().toUpperCase());
		if(repeatLength>0)
		{
			stat.three_index_inc();
			seq.delete(seq.length()-repeatLength, seq.length());	
			qua.delete(qua.length()-repeatLength, qua.length());	
		}
		else
		{
			repeatLength=af2.findThreePrimeEnd(seq.toString().toUpperCase());
			if(repeatLength>0)
			{
				stat.three_rc_universal_inc();
				seq.delete(seq.length()-repeatLength, seq.length());	
				qua.delete(qua.length()-repeatLength, qua.length());	
			}
		}

		// The same FastQ object is updated and returned.
		read.seq=seq.toString();
		read.quality=qua.toString();
		
		return read;
		
	}
}
