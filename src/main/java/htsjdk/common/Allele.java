package htsjdk.common;

/**
 * An allele called at a pileup position: a base (A, C, G, T), D for a deletion, "+" for no
 * insertion or "+SEQ" for an insertion, with the number of reads that support it.
 */
public class Allele {
	public String allele;
	/**
	 * Number of supporting reads; the constructor does not check its range.
	 */
	public int count;

	public Allele(String allele, int count) {
		this.allele=allele;
		this.count=count;
	}
}
