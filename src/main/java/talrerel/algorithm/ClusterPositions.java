package talrerel.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups positions of one contig lying within window bases of a position already held; the first
 * position of a group stands for it and counts every position merged into it.
 */
public class ClusterPositions {
	/**
	 * Each position is added once, when it starts a group; merged positions never enter this list.
	 */
	public List<SequencePosition> positions = new ArrayList<SequencePosition>();
	private Map<String, TreeMap<Integer, SequencePosition>> contigs = new HashMap<String, TreeMap<Integer, SequencePosition>>();
	private int window;
	private int sample = 0;

	public ClusterPositions(int window) {
		this.window = window;
	}

	public void setCurrentSampleID(int id) {
		sample = id;
	}

	public void insert(SequencePosition p) {
		TreeMap<Integer, SequencePosition> m = contigs.computeIfAbsent(p.contig, k -> new TreeMap<Integer, SequencePosition>());
		Map.Entry<Integer, SequencePosition> e = m.floorEntry(p.pos);
		// A held position at or below p wins when it is within window, even if one above is
		// closer.
		if (e == null || p.pos - e.getKey() > window)
			e = m.ceilingEntry(p.pos);
		if (e != null && Math.abs(e.getKey() - p.pos) <= window)
			p = e.getValue();
		else {
			m.put(p.pos, p);
			positions.add(p);
		}
		// A new position counts itself too: its count goes from 0 to 1.
		p.count++;
		// sample must be below the nSamples the position was made with.
		p.samples[sample] = true;
	}
}
