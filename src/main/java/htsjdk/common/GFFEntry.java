/*
 * Public-field holder for one feature record: ids, type, start/end, strand (default '+'), phase
 * and parent id.
 */
package htsjdk.common;

public class GFFEntry {
	public String id = null;
	public String seq_id = null;
	public String feature = null;
	public int start = 0;
	public int end = 0;
	public char strand = '+';
	public byte phase = 0;
	public String parent_id = null;
}
