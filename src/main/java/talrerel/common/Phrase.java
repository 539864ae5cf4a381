/*
 * Wraps a run of HMMToken objects as a phrase and derives its text forms and flags. The
 * constructor builds text from the token symbols, and full_text from each token's symbol, label
 * and label source. preProcess then sets negation and phrase type from the boundary tokens, and
 * normalize later rewrites text word by word.
 */
package talrerel.common;

import java.util.List;

import talrerel.hmm.HMMToken;

public class Phrase {

	List<HMMToken> tokens = null;
	int phraseType = 0; //0: No Phrase, 1: NP, 2:VP
	int phraseSz = 0;
	boolean isNegetive = false;
	String text = null;
	String full_text = null;
	String normalized_form = null;
	int entityType = 0; //0:Undetermined,	1:Gene,	2:Protein, 3:Mutation, 4:Disease, 5:Cell
	
	public static final int GeneEntity = 1;
	public static final int ProteinEntity = 2;
	public static final int MutationEntity = 3;
	public static final int DiseaseEntity = 4;
	public static final int CellEntity = 5;
	
	public Phrase(List<HMMToken> tokens) {
		this.tokens = tokens;
		
		phraseSz = tokens.size();
		
		StringBuffer buff = new StringBuffer();
		StringBuffer buff_ = new StringBuffer();
        for (HMMToken tk:tokens) {
			buff.append(tk.symbol);
			buff_.append(tk.symbol + '_' + tk.label+'_'+tk.label_source);
			buff.append(' ');
			buff_.append(' ');
		}
        
        text = buff.toString().trim();
        full_text = buff_.toString().trim();
		
		preProcess();
	}
	
	public boolean canStartGroupPhrase() {
		// A group starts at a phrase whose first token is not linked back but whose last token
		// links forward; this method and canContinueGroupPhrase need at least one token.
		if ((tokens.get(0).previousPhraseLinked == false) &&
				(tokens.get(phraseSz-1).nextPhraseLinked == true))
			return true;
		return false;
	}

	public boolean canContinueGroupPhrase() {
		if (tokens.get(0).previousPhraseLinked == true)
			return true;
		return false;
	}
	
	public List<HMMToken> getTokens() {
		return tokens;
	}
	
	public String getText() {
		return text;
	}
	
	public String getFullText() {
		return full_text;
	}
		
	private void preProcess() {
		if (phraseSz == 0)
			return;
		
		// Only the first and last tokens decide negation; phrase type comes from the first token,
		// with noun phrase winning if both start flags are set.
		if (tokens.get(0).isNegative || tokens.get(phraseSz-1).isNegative)
			isNegetive = true;
		
		if (tokens.get(0).startNP) {
			phraseType = Util.NOUN_PHRASE;
		} else if (tokens.get(0).startVP) {
			phraseType = Util.VERB_PHRASE;
		}			
	}
	
	public void normalize() {
		StringBuffer buff = new StringBuffer();
		String[] arr = text.split(" ");
		for (int i = 0; i<arr.length; i++) {
			// Each word's parts, read from Word until nextPart returns null, are normalized and
			// joined with underscores, skipping parts whose normalizePart result is null. Words
			// are separated by single spaces.
			Word word = new Word(null, arr[i]);
			
			String part = word.nextPart();
			while (part!=null) {
				String norm = word.normalizePart(part);
				if (norm != null)
					buff.append(norm + "_");
				part = word.nextPart();
			}
			
			// Removes the underscore left after a word's last part; the check reads the end of the
			// whole buffer, not just the current word.
			if (buff.length() > 0 && buff.charAt(buff.length()-1) == '_')
				buff.deleteCharAt(buff.length()-1);
			buff.append(' ');
		}
		text = buff.toString().trim();
	}
}
