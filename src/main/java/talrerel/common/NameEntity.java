/*
 * Reduces a name to a lowercase digest and a list of parts, and scores how alike two names are.
 * analysis splits the name on punctuation into parts and joins them into the digest. getSimilarity
 * aligns two digests character by character and normalizes the score to a ratio, optionally
 * retrying with one name's parts in reverse order.
 */
package talrerel.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameEntity {
	
	String name;
	String digest;
	String parts[];
	
	public static final int GAP_PENALTY = -2;
	public static final int MATCH_SCORE = 2;
	public static final double MATCH_RATIO_THRESHOLD = 0.95;

	public NameEntity(String name) {
		this.name = name;		
		analysis();
	}
	
	public void analysis() {
		StringBuffer sb=new StringBuffer();
		 
		// Runs of non-word characters other than dots become underscores. The matcher then turns a
		// dot into an underscore when it sits next to a non-digit, so a dot between digits, as in
		// 2.1, survives. Example: IL-2 Receptor gives parts il, 2, receptor and digest
		// il2receptor.
		String stage2=name.replaceAll("[\\W&&[^\\.]]+","_");
		Pattern p = Pattern.compile("(\\D\\.)|(\\.\\D)");
		Matcher m=p.matcher(stage2); 
		
		while(m.find()){
			String s=stage2.substring(m.start(),m.end()).replace('.','_');
			m.appendReplacement(sb,s);
		}
		m.appendTail(sb);
		
		digest = sb.toString().toLowerCase().replaceAll("_+", "_");
		if (digest.endsWith("_"))
			digest = digest.substring(0, digest.length()-1);	
		
		// A leading underscore is not removed, so a name starting with punctuation yields an empty
		// first part that getNumber still counts.
		parts = digest.split("_");
		
		digest = digest.replaceAll("_", "");
	}
	
	public int getNumber() {
		return parts.length;
	}
	
	public String getDigest() {
		return digest;
	}
	
	public String getReverse() {
		StringBuffer buff = new StringBuffer();
		for (int i = parts.length-1; i>=0 ; i--) {
			buff.append(parts[i]);			
		}
		return buff.toString();
	}
	
	public double getSimilarity(NameEntity name, boolean check_reverse) {
		double ratio = similarityRatio(digest, name.getDigest());
        
        // Reversal is tried only below the threshold, and the reversed ratio replaces the direct
        // one only if it reaches 0.95. Example: receptor 2 IL against IL-2 receptor reverses to
        // il2receptor and scores 1.0.
        if (ratio < MATCH_RATIO_THRESHOLD && check_reverse) {
        	String seq1 = null;
        	String seq2 = null;
        	
        	if (getNumber() >= 2) {
        		seq1 = getReverse();
        		seq2 = name.getDigest();
        	} else if (name.getNumber() >= 2) {
        		seq1 = digest;
        		seq2 = name.getReverse();
        	}
        	
        	if (seq1!=null && seq2!=null) {
        		double newRatio = similarityRatio(seq1, seq2);
        		if (newRatio >= MATCH_RATIO_THRESHOLD)
        			return newRatio;
        	}
        }        
        
        return ratio;
	}
	
	private double similarityRatio(String seq1, String seq2) {
		int len1 = seq1.length();
		int len2 = seq2.length();
		
		int[][] s = new int[len1+1][len2+1];		
		s[0][0] = 0;		
		for(int i = 1; i <= len1; i++)
			s[i][0] = i * GAP_PENALTY;
		
		for(int i = 1; i <= len2; i++)
			s[0][i] = i * GAP_PENALTY;
		
		for(int i = 1; i <= len1; i++)
			for(int j = 1; j <= len2; j++) {				
				int s1 = s[i-1][j-1] + score(seq1.charAt(i-1), seq2.charAt(j-1));
				int s2 = s[i-1][j] + GAP_PENALTY;
				int s3 = s[i][j-1] + GAP_PENALTY;
				
				int max = s1;
				if(s2 > max)
					max = s2;
				
				if(s3 > max)
					max = s3;
				
				s[i][j] = max;
			}
		
		int final_score = s[len1][len2];
		System.out.println("score::" + final_score);
		if (len2>len1) {
			int temp = len1;
			len1 = len2;
			len2 = temp;
		}
		// The ratio places the score between min_score (minus two per character of the longer
		// string) and max_score (the sum of both lengths). Example: abc against abd scores 2+2-2=2
		// with bounds -6 and 6, giving 8/12, about 0.67; identical strings give 1.0.
		int min_score = (len1-len2) * GAP_PENALTY + len2 * GAP_PENALTY;
		int max_score = (len1+len2) * MATCH_SCORE / 2;
				
		return (double) (final_score - min_score) / (max_score - min_score);
	}
	
	private int score(char ch1, char ch2) {
		if (ch1==ch2)
			return MATCH_SCORE;
				
		// Two different digits cost -1, less than the -2 for other mismatches, so names that
		// differ only in a number stay closer.
		if (Character.isDigit(ch1) && Character.isDigit(ch2))
			return -1;
		
		return GAP_PENALTY;
	}

}
