package htsjdk.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a genotype file: one site a line, "contig\tposition\tgenotype" (1-based position,
 * genotype such as "G" or "A/G"), the lines of a contig together and by position. Its index has
 * one line per contig, "contig\tbyte offset of the contig's first line".
 */
public class GenotypeFileReader {
	private String path;
	private Map<String, Long> offsets=new HashMap<String, Long>();
	private BufferedReader reader=null;
	private String contig=null;

	public GenotypeFileReader(String path, String indexPath) {
		this.path=path;
		try (BufferedReader br=new BufferedReader(new FileReader(indexPath))) {
			// Reading stops at the first empty line.
			for(String line=br.readLine(); line!=null && !line.isEmpty(); line=br.readLine()) {
				String[] record=line.split("\t");
				offsets.put(record[0], Long.parseLong(record[1]));
			}
		} catch (IOException e) {
			// An unreadable index leaves offsets empty, so every gotoContig then returns false.
			System.out.println("Error reading genotype index!" + e.getMessage());
		}
	}

	/**
	 * Moves to the first site of the contig; false when the index does not list it.
	 */
	public boolean gotoContig(String contigName) {
		Long offset=offsets.get(contigName);
		if(offset==null) return false;
		try {
			// The previous contig's stream is closed before a new one is opened.
			close();
			FileInputStream in=new FileInputStream(path);
			// The byte offset is applied to the raw stream before any decoding or buffering.
			in.getChannel().position(offset);
			reader=new BufferedReader(new InputStreamReader(in, "UTF-8"));
			contig=contigName;
			return true;
		} catch (IOException e) {
			System.out.println("Error reading genotype file!" + e.getMessage());
			return false;
		}
	}

	/**
	 * The fields of the next site of the current contig, or null after its last site.
	 */
	public String[] next() throws IOException {
		// gotoContig must have succeeded first; reader is null otherwise.
		String line=reader.readLine();
		if(line==null || line.isEmpty()) return null;
		String[] record=line.split("\t");
		// The first line of another contig ends this one, as a contig's lines are together.
		return record[0].equals(contig) ? record : null;
	}

	public void close() throws IOException {
		if(reader!=null) reader.close();
	}
}
