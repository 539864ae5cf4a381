package htsjdk.common;

/**
 * Cuts low-quality bases (Phred+33 below 20) from both ends of a read.
 */
public class QualityTrimmer {
	public static final int MIN_QUALITY = 20;

	// works on the read alone, so threads may trim their own reads at once
	public static void trim_both_ends_task(FastQ read) {
		int start = 0, end = read.quality.length();
		while (start < end && read.quality.charAt(start) - 33 < MIN_QUALITY)
			start++;
		// end > start lets an all-low read end as empty seq and quality, not a negative range.
		while (end > start && read.quality.charAt(end - 1) - 33 < MIN_QUALITY)
			end--;
		// seq and quality must be the same length.
		read.seq = read.seq.substring(start, end);
		read.quality = read.quality.substring(start, end);
	}
}
