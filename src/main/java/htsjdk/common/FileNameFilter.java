/*
 * Rejects any name that contains one of the given substrings, ignoring case; an empty array
 * accepts every name.
 */
package htsjdk.common;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
	
	private String[] names;
	
	public FileNameFilter(String[] names) {
		this.names = names; 
	}
	
	@Override
	public boolean accept(File dir, String name) {
		String lc = name.toLowerCase();
		
		for (String n : names) {
			if (lc.indexOf (n.toLowerCase()) >= 0)
				return false;
		}
		
	    return true;
	}

}
