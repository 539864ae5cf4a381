package talrerel.algorithm;

/**
 * ContigExtender that only reads processed: its caller compares the chains of both strands and
 * marks the reads of the one it keeps.
 */
public class ContigExtender3 extends ContigExtender {
	public ContigExtender3(int[][] matrix, boolean[] processed, int n) {
		super(matrix, processed, n);
		// Chains are only read here; the caller marks the chain it keeps.
		mark = false;
	}
}
