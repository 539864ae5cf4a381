package talrerel.algorithm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the extension matrix (columns: [0] next row, [1] offset, [2] previous row; -1 for none)
 * into chains of consecutive joins. With 2n rows (one per strand) a read's flag in processed is
 * shared by both its rows. Marks the reads of each chain it returns as processed.
 */
public class ContigExtender {
	protected int[][] matrix;
	protected boolean[] processed;
	protected int n;
	protected boolean mark = true;

	public ContigExtender(int[][] matrix, boolean[] processed, int n) {
		this.matrix = matrix;
		this.processed = processed;
		this.n = n;
	}

	/**
	 * With 2n rows, rows r and r+n share flag r%n. For example, with n=6, rows 2 and 8 both use
	 * flag 2.
	 */
	private int flag(int row) {
		return matrix.length == 2 * n ? row % n : row;
	}

	/**
	 * The chain through row: first back along the previous links to the first row whose
	 * predecessor is missing, used, or does not lead back to it, then forward along the next
	 * links. Stops at used reads and where a read comes again (cycles).
	 */
	public List<ContigExtension> getNextChain(int row) {
		List<ContigExtension> chain = new ArrayList<ContigExtension>();
		Set<Integer> seen = new HashSet<Integer>();
		seen.add(flag(row));
		int prev = matrix[row][2];
		// Step back only over a mutual link (prev's next is row). A failed seen.add means a read
		// came again, which ends a cycle.
		while (prev != -1 && matrix[prev][0] == row && !processed[flag(prev)] && seen.add(flag(prev))) {
			row = prev;
			prev = matrix[row][2];
		}
		// The forward walk starts afresh, so it may pass the reads met while stepping back.
		seen.clear();
		seen.add(flag(row));
		// The start row is marked even when the chain comes back empty.
		if (mark)
			processed[flag(row)] = true;
		// next is re-read from the row just stepped to.
		for (int next = matrix[row][0]; next != -1 && !processed[flag(next)] && seen.add(flag(next)); next = matrix[row][0]) {
			chain.add(new ContigExtension(row, next, matrix[row][1]));
			if (mark)
				processed[flag(next)] = true;
			row = next;
		}
		return chain;
	}
}
