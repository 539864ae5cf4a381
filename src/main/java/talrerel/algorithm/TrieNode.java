package talrerel.algorithm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Children map is concurrent, so it rejects null keys and values.
 */
public class TrieNode<K extends Comparable,I extends Comparable,V extends Comparable> implements Serializable {
	K key=null;
	V value=null;
	public List<I> objectIDs=new ArrayList<I>();
	public Map<K,TrieNode> children=new ConcurrentHashMap<K,TrieNode>();
	public TrieNode(K keyIn){		
		key=keyIn;
	}
	public TrieNode(K keyIn,V v){
		key=keyIn;
		value=v;
	}
}
