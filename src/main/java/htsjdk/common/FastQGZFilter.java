/*
 * Accepts names ending in "fastq.gz" in any letter case, such as "S1.FASTQ.GZ"; the directory is
 * ignored.
 */
package htsjdk.common;

import java.io.File;
import java.io.FilenameFilter;

public class FastQGZFilter implements FilenameFilter{

	@Override
	public boolean accept(File dir, String name) {
		String lc = name.toLowerCase();
		if (lc.endsWith("fastq.gz")) {
			 return true;
		}
	    
	    return false;
	}

}
