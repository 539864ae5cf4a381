package htsjdk.common;

import java.util.Objects;

/**
 * One mutation called by Pileup for a sample against the control. Two calls are equal when they
 * name the same change (type, bases, insertion and offset), whatever sample made them.
 */
public class Mutation {
	public byte type; // 1 deletion, 2 insertion, 3 SNV
	public byte subtype; // 1 insertion at a control gap, 2 inside an insertion column, 4 plain, 5 allele loss against a heterozygous control
	public byte oldBase, newBase, refBase; // base codes 0..3 (A,C,G,T)
	public byte zygosity; // 1 homozygous, 2 heterozygous
	public int read_depth, sample_id;
	public int offset; // 0 the site itself, j+1 the column j of an insertion
	public double prob;
	public String sample_name, insertStr;
	public boolean unique=true; // false once another sample gave the same mutation

	/**
	 * sample, depth, prob, zygosity, subtype and refBase are left out, so calls from different
	 * samples compare equal.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof Mutation)) return false;
		Mutation m=(Mutation)o;
		return type==m.type && oldBase==m.oldBase && newBase==m.newBase && offset==m.offset && Objects.equals(insertStr, m.insertStr);
	}

	/**
	 * Hashes exactly the fields equals compares, as HashMap and HashSet need.
	 */
	public int hashCode() {
		return Objects.hash(type, oldBase, newBase, offset, insertStr);
	}
}
