/*
 * Aligns two whitespace-separated token sequences with a global Needleman-Wunsch alignment. The
 * constructor turns each string into HMMToken objects, taking the text after the last underscore
 * as the label. align then scores only the symbols, stores the optimal score, and writes
 * gap-padded, equal-length sequences into alignment1 and alignment2.
 */
package talrerel.common;

import java.util.ArrayList;
import java.util.List;

import talrerel.hmm.HMMToken;

public class NWAlignment {
	
	public static final int GAP_PENALTY = -1;
	public static final int MATCH_SCORE = 1;
	public static final int MISMATCH_SCORE = -1;
	
	public List<HMMToken> list1;
	public List<HMMToken> list2;
	public List<HMMToken> alignment1;
	public List<HMMToken> alignment2;
	public int score;
	
	
	/**
	 * Parsing examples: p53_NN gives symbol p53 and label NN; a_b_NN splits at the last underscore
	 * into a_b and NN; a token with no underscore, or with one only at position 0, keeps its whole
	 * text and gets label NONE.
	 */
	public NWAlignment(String seq1, String seq2) {
		String[] arr1 = seq1.split("\\s+");
		String[] arr2 = seq2.split("\\s+");
		list1 = new ArrayList<HMMToken>();
		list2 = new ArrayList<HMMToken>();
		for(String el: arr1) {
			HMMToken t = new HMMToken();
			int idx = el.lastIndexOf('_');
			if(idx > 0) {
				t.symbol = el.substring(0, idx);
				t.label = el.substring(idx+1);
			} else {
				t.symbol = el;
				t.label = "NONE";
			}
			
			list1.add(t);
		}
		
		for(String el: arr2) {
			HMMToken t = new HMMToken();
			int idx = el.lastIndexOf('_');
			if(idx > 0) {
				t.symbol = el.substring(0, idx);
				t.label = el.substring(idx+1);
			} else {
				t.symbol = el;
				t.label = "NONE";
			}
			
			list2.add(t);
		}
	}
	
	/**
	 * A match scores 1 and a mismatch -1, as much as a gap.
	 */
	private int getScore(String s1, String s2) {
			
		if(s1.equals(s2))
			return MATCH_SCORE;		
		
		return MISMATCH_SCORE;
	}
	
	public void align() {
		int len1 = list1.size();
		int len2 = list2.size();
		
		int[][] f = new int[len1+1][len2+1];		
		f[0][0] = 0;		
		for(int i = 1; i <= len1; i++)
			f[i][0] = i * GAP_PENALTY;
		
		for(int i = 1; i <= len2; i++)
			f[0][i] = i * GAP_PENALTY;
		
		for(int i = 1; i <= len1; i++)
			for(int j = 1; j <= len2; j++) {				
				// Example: aligning "a b" with "a c" gives f[1][1]=1, f[1][2]=f[2][1]=0 and
				// f[2][2]=0, so score is 0, with b paired against c rather than two gaps.
				int s1 = f[i-1][j-1] + getScore(list1.get(i-1).symbol, list2.get(j-1).symbol);
				int s2 = f[i-1][j] + GAP_PENALTY;
				int s3 = f[i][j-1] + GAP_PENALTY;
				
				int max = s1;
				if(s2 > max)
					max = s2;
				
				if(s3 > max)
					max = s3;
				
				f[i][j] = max;
			}
		
		score = f[len1][len2];
		
		List<HMMToken> align1 = new ArrayList<HMMToken>();
		List<HMMToken> align2 = new ArrayList<HMMToken>();
		
		int i = len1;
		int j = len2;
		// Traceback from the bottom-right cell prefers a diagonal step, then a gap in the second
		// sequence, then a gap in the first. Gap positions get a new token with symbol <--> and
		// label NONE, and tokens are collected in reverse order, then flipped below.
		while(i > 0 || j > 0) {
			if(i > 0 && j > 0 && f[i][j] == f[i-1][j-1] + getScore(list1.get(i-1).symbol, list2.get(j-1).symbol)) {				
				align1.add(list1.get(i-1));
				align2.add(list2.get(j-1));
				i = i-1;
				j = j-1;
			} else if(i > 0 && f[i][j] == f[i-1][j] + GAP_PENALTY) {
				HMMToken t = new HMMToken();
				t.symbol = "<-->";
				t.label = "NONE";
				align1.add(list1.get(i-1));
				align2.add(t);
				i = i-1;
			} else if(j > 0 && f[i][j] == f[i][j-1] + GAP_PENALTY) {
				HMMToken t = new HMMToken();
				t.symbol = "<-->";
				t.label = "NONE";
				align1.add(t);
				align2.add(list2.get(j-1));
				j = j-1;
			}				
		}
		
		alignment1 = new ArrayList<HMMToken>();
		alignment2 = new ArrayList<HMMToken>();
		
		for(int k=align1.size()-1; k >= 0; k--)
			alignment1.add(align1.get(k));
		for(int k=align2.size()-1; k >= 0; k--)
			alignment2.add(align2.get(k));				
	}

}
