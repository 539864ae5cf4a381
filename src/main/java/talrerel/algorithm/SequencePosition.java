package talrerel.algorithm;

/**
 * A position on a contig, the number of records that fell on it and which samples they came from.
 */
public class SequencePosition {
	public String contig;
	public int pos;
	/**
	 * Starts at 0; ClusterPositions.insert adds 1 per record.
	 */
	public int count = 0;
	/**
	 * One flag per sample ID; the length is fixed at construction.
	 */
	boolean[] samples;

	public SequencePosition(String contig, int pos, int nSamples) {
		this.contig = contig;
		this.pos = pos;
		samples = new boolean[nSamples];
	}

	/** The number of samples that have a record on this position. */
	public int getSetSamples() {
		int n = 0;
		for (boolean b : samples)
			if (b)
				n++;
		return n;
	}
}
