/*
 * Counts how often each kind of trim fired, with one counter per 5' or 3' adaptor or homopolymer
 * case. Increments are synchronized so that trimming threads sharing one instance do not lose
 * counts; the fields themselves are read directly.
 */
package talrerel.algorithm;

public class AdaptorTrimmingStat {
	public int three_index=0;
	public int three_rc_universal=0;
	public int five_rc_universal=0;
	public int five_partial_rc_universal=0;
	public int five_partial_index=0;
	public int five_index=0;
	public int five_homopolymere=0;
	public int three_homopolymere=0;
	
	public synchronized void three_index_inc(){three_index++;}
	public synchronized void three_rc_universal_inc(){three_rc_universal++;}
	public synchronized void five_rc_universal_inc(){five_rc_universal++;}
	public synchronized void five_partial_rc_universal_inc(){five_partial_rc_universal++;}
	public synchronized void five_partial_index_inc(){five_partial_index++;}
	public synchronized void five_index_inc(){five_index++;}
	public synchronized void five_homopolymere_inc(){five_homopolymere++;}
	public synchronized void three_homopolymere_inc(){three_homopolymere++;}
	
}
