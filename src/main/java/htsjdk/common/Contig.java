package htsjdk.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ordered by cM first, then short arm ahead of long arm, then by contig name; contigName must be
 * non-null for ties.
 */
public class Contig implements Comparable<Contig>{
	String chromName = null;
	String contigName = null;
	long length = 0;
	double cM = 0;
	String bases;

	//Comparator for chromosome order
	@Override
	public int compareTo(Contig c) {
		//Sorting by cM
		if (this.cM < c.cM) {
			return -1;
		}else if (this.cM > c.cM) {
			return 1;
		}
		//If cM are equal, move short arm chromosome to front
		Pattern shortArm = Pattern.compile("\\d+[A-Z]S");
		// Patterns match anywhere in the name, e.g. "5BS" or "12AL", since find() is used rather
		// than matches().
		Pattern longArm = Pattern.compile("\\d+[A-Z]L");
		Matcher meS1 = shortArm.matcher(this.contigName);
		Matcher meL2 = longArm.matcher(c.contigName);
		if (meS1.find() && meL2.find()) {
			return -1;
		}
		Matcher meS2 = shortArm.matcher(c.contigName);
		Matcher meL1 = longArm.matcher(this.contigName);
		if (meS2.find() && meL1.find()) {
			return 1;
		}
		//otherwise fall back to name order
		return this.contigName.compareTo(c.contigName);
	}

}
