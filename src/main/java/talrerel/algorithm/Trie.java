/*
 * Stores sequences, as lists of comparable keys or as strings read char by char, as paths of
 * TrieNode children, and files each sequence's ID at the node of its last key. Every public insert
 * or search resets the shared cursor fields pointer and level and the sequence fields, then a
 * private recursive helper advances them one key per depth. A search returns the IDs under the
 * matched node and all its descendants, so it works as a prefix lookup.
 */
package talrerel.algorithm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class  Trie<K extends Comparable> implements Serializable{
	/**
	 * Must be set through the TrieNode constructor before any insert or search; the no-arg
	 * constructor and clear leave it null.
	 */
	protected TrieNode root=null;
	protected TrieNode pointer=null;
	/**
	 * Counts new nodes created at each depth; an insert deeper than the array doubles it.
	 */
	protected int[] level_counts=new int[100];
	protected int level=0;
	protected List<K> seq=null;
	protected String seq_str=null;
	protected Integer seq_id=null;
	public Trie(TrieNode r) {
		root=r;
		pointer=root;
	}
	public Trie(){}
	public void clear(){
		root=null;
		pointer=null;
	}

	/**
	 * Returns null when a key is missing along the path; the sequence needs at least one key,
	 * since search reads index 0 first.
	 */
	public List<Integer> searchSeq(List<K> seqIn){
		this.seq=seqIn;
		pointer=root;
		level=0;
		boolean found=search();
		if(found){
			List<Integer> list=new ArrayList<Integer>();
			collectObjectIDs(list);
			return list;
		}else{
			return null;				
		}
	}
	private boolean search(){
		K key=seq.get(level);
		TrieNode tn=(TrieNode) pointer.children.get(key);
		if(tn==null)
			return false;
		pointer=tn;
		if(seq.size()>level+1){
			level++;
			return search();
		}
		return true;
	}
	public synchronized List<Integer> searchSeq(String seqIn){
		this.seq_str=seqIn;
		pointer=root;
		level=0;
		boolean found=search2();
		if(found){
			List<Integer> list=new ArrayList<Integer>();
			collectObjectIDs(list);
			return list;
		}else{
			return null;				
		}
	}
	private boolean search2(){
		char key=seq_str.charAt(level);
		TrieNode tn=(TrieNode) pointer.children.get(key);
		if(tn==null)
			return false;
		pointer=tn;
		if(seq_str.length()>level+1){
			level++;
			return search2();
		}
		return true;
	}
	private void collectObjectIDs(List<Integer> list){
		list.addAll(pointer.objectIDs);
		if(pointer.children!=null){
			Iterator it=pointer.children.values().iterator();
			while(it.hasNext()){
				pointer=(TrieNode) it.next();
				collectObjectIDs(list);
			}
		}		
	}
	
	public void insertSeq(List<K> seqIn,Integer id){
		this.seq=seqIn;
		this.seq_id=id;
		pointer=root;
		level=0;
		insert();
	}
	private void insert(){
		K key=seq.get(level);
		TrieNode tn=(TrieNode) pointer.children.get(key);
		if(tn==null){
			tn=new TrieNode<Double>(key);
			// Grows the per-depth counter array by doubling once depth reaches its length, e.g.
			// level 100 with length 100 copies into 200 slots.
			if(level==level_counts.length)
				level_counts=Arrays.copyOf(level_counts, level*2);
			level_counts[level]++;
			pointer.children.put(key, tn);
		}
		pointer=tn;
		if(seq.size()>level+1){
			level++;
			insert();
		}else{
			// Only the node for the last key receives the ID; inserting the same sequence again
			// adds the ID again to the list.
			tn.objectIDs.add(seq_id);
		}
	}
	public void insertSeq(String seqIn,Integer id){
		this.seq_str=seqIn;
		this.seq_id=id;
		pointer=root;
		level=0;
		insert2();
	}
	private void insert2(){
		char key=seq_str.charAt(level);
		TrieNode tn=(TrieNode) pointer.children.get(key);
		if(tn==null){
			tn=new TrieNode<Double>(key);
			if(level==level_counts.length)
				level_counts=Arrays.copyOf(level_counts, level*2);
			level_counts[level]++;
			pointer.children.put(key, tn);
		}
		pointer=tn;
		if(seq_str.length()>level+1){
			level++;
			insert2();
		}else{
			tn.objectIDs.add(seq_id);
		}
	}
	public void compress(){
		
	}
	public TrieNode getRoot(){
		return root;
	}
	public int[] getLevelCounts() {
		return level_counts;
	}	
	private void compressIt(){
		
	}
	public void printAllPaths(TrieNode node,StringBuffer sb,int l){
		String str=String.format("(%d, %c, %f)", l,node.key,node.value);
		sb.append(str);
		if(node.children.size()==0){
			System.out.println(sb.toString());
		}else{
			Iterator itr=node.children.keySet().iterator();
			while(itr.hasNext()){
				TrieNode child=(TrieNode)node.children.get(itr.next());
				// Cuts the buffer back to just after this node's entry, so each child path is
				// appended to the same prefix instead of after its sibling.
				sb.delete(sb.indexOf(")",sb.indexOf(str))+1,sb.length());
				printAllPaths(child, sb, l+1);
			}
		}
	}
	public String travers(){
		StringBuffer sb=new StringBuffer();
		traversPreOrder(root,sb);
		return sb.toString();
	}
	/**
	 * Pre-order: key, then children in brackets, e.g. root R with children A (which has child G)
	 * and C gives R[A[G]C], in map iteration order.
	 */
	private void traversPreOrder(TrieNode node,StringBuffer sb){
		sb.append(String.format("%c",node.key));
		if(node.children!=null && node.children.size()>0){
			sb.append("[");
			Iterator it=node.children.keySet().iterator();
			while(it.hasNext()){
				TrieNode child=(TrieNode)node.children.get(it.next());
				traversPreOrder(child,sb);
			}	
			sb.append("]");
		}
	}
}
