package talrerel.algorithm;

/**
 * A polymorphic site of a region: its 1-based position, its genotype as the genotype file gives
 * it (e.g. "A/G") and its number in the region's list.
 */
public class SNP implements Cloneable {
	public boolean deleted=false; // marked as an aligner artifact
	public int orderID;
	public int position;
	public String genotype;

	public SNP clone() {
		try {
			// A field-by-field copy: genotype refers to the same String.
			return (SNP)super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since SNP implements Cloneable.
			throw new RuntimeException(e);
		}
	}
}
