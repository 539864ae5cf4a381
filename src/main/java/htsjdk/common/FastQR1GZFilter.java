/*
 * Accepts names ending in "r1.fastq.gz" in any letter case, so "s_R1.fastq.gz" passes and
 * "s_R2.fastq.gz" does not.
 */
package htsjdk.common;

import java.io.File;
import java.io.FilenameFilter;

public class FastQR1GZFilter implements FilenameFilter{

	@Override
	public boolean accept(File dir, String name) {
		String lc = name.toLowerCase();
		if (lc.endsWith("r1.fastq.gz")) {
			 return true;
		}
	    
	    return false;
	}

}
