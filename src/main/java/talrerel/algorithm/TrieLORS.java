/*
 * Grows a trie of A, C, G and T prefixes from the count table prefixes, keeping a child only when
 * its enrichment over random expectation beats its parent's by more than ratio_increase; prefixes,
 * totalRecs and prefix_length must be set before addChild.
 */
package talrerel.algorithm;

import htsjdk.common.Helper;

import java.util.Map;
import java.util.TreeMap;

public class TrieLORS extends Trie{
	public TreeMap prefixes=null;
	public int totalRecs=0;
	public int prefix_length=0;
	public double ratio_increase=0.20;
	public TrieLORS(TrieNode r) {
		super(r);
	}
	public void addChild(String p_str,double parent_v,TrieNode parent) throws Exception{
		TrieNode tn=new TrieNode<>(p_str.charAt(p_str.length()-1),parent_v);
		parent.children.put(tn.key, tn);
		if(p_str.length()==prefix_length){
			return;
		}else{
			Map mapA=prefixes.subMap(p_str+"A", p_str+"C");
			Map mapC=prefixes.subMap(p_str+"C", p_str+"G");
			Map mapG=prefixes.subMap(p_str+"G", p_str+"T");
			// The T range ends at the key Helper.fixLength builds, inclusive, since no letter
			// after T exists to bound it.
			Map mapT=prefixes.subMap(p_str+"T", true,Helper.fixLength(p_str+"T",'T',prefix_length), true);
			int childA=Helper.sumarr(mapA.values());
			int childC=Helper.sumarr(mapC.values());
			int childG=Helper.sumarr(mapG.values());
			int childT=Helper.sumarr(mapT.values());
			
			int level=p_str.length()+1;
			// Expected count per prefix at this depth, at least 1; e.g. 1024 records at depth 3
			// give 16, so a child count of 40 scores 2.5, and against a parent of 2.0 the ratio
			// 1.25 exceeds 1.20.
			double expected_random=totalRecs/Math.pow(4, level);
			if(expected_random<1)
				expected_random=1;
			double child_V_A=childA/expected_random;
			double child_V_C=childC/expected_random;
			double child_V_G=childG/expected_random;
			double child_V_T=childT/expected_random;
			if((child_V_A/parent_v  > 1+ratio_increase)){
				addChild(p_str+"A",child_V_A,tn);
			}
			if((child_V_C/parent_v > 1+ratio_increase)){
				addChild(p_str+"C",child_V_C,tn);
			}
			if((child_V_G/parent_v > 1+ratio_increase)){
				addChild(p_str+"G",child_V_G,tn);
			}
			if((child_V_T/parent_v > 1+ratio_increase)){
				addChild(p_str+"T",child_V_T,tn);
			}
		}			
	}
}
