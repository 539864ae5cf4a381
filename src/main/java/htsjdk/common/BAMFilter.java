/*
 * Accepts names ending in "bam" in any case, with no dot required, so "xbam" also passes.
 */
package htsjdk.common;

import java.io.File;
import java.io.FilenameFilter;

public class BAMFilter implements FilenameFilter
{ 
    public boolean accept(File dir, String name) 
    {
    	if (name.toLowerCase().endsWith("bam"))
            return true;      
        else 
            return false;
    }
}
