package htsjdk.common;

/**
 * One variant called by Pileup.callVariantPerSample for a sample against the control.
 */
public class Variant {
	public byte type; // 1 deletion, 2 insertion, 3 SNV
	public byte subtype; // 1 insertion at a control gap, 2 inside an insertion column, 4 plain
	/**
	 * Same codes as Helper.nt_to_i, so Base_String turns them back into letters.
	 */
	public byte oldBase, newBase; // base codes 0..3 (A,C,G,T)
	public double prob;
	public int sample_id; // 1-based
	public int offset; // 0 the site itself, j+1 the column j of an insertion
	public String insertStr;
}
