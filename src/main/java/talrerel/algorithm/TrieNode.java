/*
 * Trie vertex holding its key, an optional comparable value, the IDs of sequences ending here and
 * a child map keyed by the next symbol; being a ConcurrentHashMap, that map rejects null keys.
 */
package talrerel.algorithm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrieNode<V extends Comparable> implements Serializable {
	Comparable key=null;
	V value=null;
	public List<Integer> objectIDs=new ArrayList<Integer>();
	public Map<Comparable,TrieNode> children=new ConcurrentHashMap<Comparable,TrieNode>();
	public TrieNode(Comparable keyIn){		
		key=keyIn;
	}
	public TrieNode(Comparable keyIn,V v){
		key=keyIn;
		value=v;
	}
}
