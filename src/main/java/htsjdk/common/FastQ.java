package htsjdk.common;

/**
 * One FASTQ record; id is stored without its leading '@'.
 */
public class FastQ {
	public String id = null;
	public String quality = null;
	public String seq = null;
	public int read_pair = 1;
	public boolean filtered = false; //true when the read is flagged by the filter (Y)
	public String index_seq = null; //index sequence
	public int index = 0;	// for reverse complement is negative

	/**
	 * Length of id, quality and seq plus 2, which does not count the '+' line or any newlines.
	 */
	int getSize() {
		return this.id.length() + this.quality.length() + this.seq.length() + 2;
	}
	/*<instrument id>:<run number>:<flowcell id>:<lane>:<tile>:<x_pos>:<y_pos>
	CCATTTATTAACTACATCCTCCAGAAGCTGCTGCAG*/
	public String getFirstPartID() {
		String[] a = this.id.split("\\s+"); //HWUSI-EAS01006:3:99:100:730/1 AAGAAAAACCAT..
		return a[0];
	}

	//average phred score (offset 33)
	public int getAverageQuality() {
		int ave = 0;
		int len = this.quality.length();
		for (int i = 0; i < len; i++) {
			// Phred+33 decoding, e.g. 'I' (73) gives 40; the integer division rounds down.
			ave += (this.quality.charAt(i) - 33);
		}
		if (len > 0)
			ave /= len;
		else
			ave = 0;
		return ave;
	}

	//@HWUSI-EAS100R:6:73:941:1973#0/1 1st pair
	public boolean setPairInfo() {
		// Needs a second space-separated field in the id, e.g. "1:N:0:TG"; anything else leaves
		// the defaults and returns false.
		String[] a = this.id.split("\\s+");
		if (a.length == 1)
			return false;
		String b = a[1].trim(); //1:N:0:TG
		if (b.matches("[12]:[NY]:\\d+:[ATCGN]+")) {
			a = b.split(":");
			this.read_pair = Integer.parseInt(a[0]);
			// Only "Y" is allowed by the pattern besides "N", so filtered means the flag was Y.
			this.filtered = !a[1].equals("N");
			this.index_seq = a[3];
			return true;
		}
		return false;
	}

	@Override
	public FastQ clone() {
		FastQ x = new FastQ();
		x.id = this.id;
		x.quality = this.quality;
		x.seq = this.seq;
		x.read_pair = this.read_pair;
		x.filtered = this.filtered;
		x.index_seq = this.index_seq;
		x.index = this.index;
		return x;
	}

	public FastQ getRC() {
		FastQ x = this.clone();
		// Negating index marks the reverse complement; an index of 0 stays 0.
		x.index = -this.index;
		x.seq = Helper.getRC(this.seq);
		return x;
	}
}
