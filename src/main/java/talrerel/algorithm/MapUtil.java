package talrerel.algorithm;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counting maps: increment a key (or each key of a set) and add one map's counts into another.
 */
public class MapUtil<T> {
	public void increment(Map<T, Integer> map, T key) {
		// A key not yet present starts at 1.
		map.merge(key, 1, Integer::sum);
	}

	public void increment(Map<T, Integer> map, Set<T> keys) {
		for (T key : keys)
			increment(map, key);
	}

	/**
	 * from is left unchanged. A key in both maps gets the sum, e.g. 2 and 3 give 5.
	 */
	public void merge(Map<T, Integer> into, Map<T, Integer> from) {
		for (Map.Entry<T, Integer> e : from.entrySet())
			into.merge(e.getKey(), e.getValue(), Integer::sum);
	}

	// a new map with the counts of both; a and b stay as they are
	public Map<T, Integer> merge_return(Map<T, Integer> a, Map<T, Integer> b) {
		Map<T, Integer> map = new HashMap<T, Integer>(a);
		merge(map, b);
		return map;
	}
}
