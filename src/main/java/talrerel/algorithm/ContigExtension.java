package talrerel.algorithm;

/**
 * One join of a contig: row contigB extends row contigA, whose suffix from index on is the start
 * of contigB.
 */
public class ContigExtension {
	public int contigA;
	public int contigB;
	/**
	 * Taken from column [1] of the extension matrix, e.g. 8 for reads 8 bases apart.
	 */
	public int index;

	public ContigExtension(int contigA, int contigB, int index) {
		this.contigA = contigA;
		this.contigB = contigB;
		this.index = index;
	}
}
