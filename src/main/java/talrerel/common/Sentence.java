/*
 * Builds phrase structures from a sentence of HMM tokens, given either as a token list or as a
 * tagged string. Each constructor runs Util.chunck, fills tokens_ with copies, then calls
 * buildPhrases before detectGroupPhrase, because grouping works on the finished phrase list.
 * nextPhrase removes tokens from tokens_ as it cuts phrases, while tokens keeps the whole
 * sentence. nextEntity reads tokens from the startIdx cursor and advances it, so each call returns
 * the next noun phrase.
 */
package talrerel.common;

import java.util.ArrayList;
import java.util.List;

import talrerel.hmm.HMMToken;

public class Sentence {
    List<HMMToken> tokens = null;
    /**
     * Working copies that nextPhrase shrinks as it cuts each phrase, so the originals in tokens
     * stay intact.
     */
    List<HMMToken> tokens_ = new ArrayList<HMMToken>();
    List<Phrase> phrases = new ArrayList<Phrase>();
    /**
     * Cursor for nextEntity: the index in tokens where its next search begins.
     */
    int startIdx = 0;

    public Sentence(List<HMMToken> tokens) {
        this.tokens = tokens;
        Util.chunck(this.tokens);
        for (int i = 0; i < this.tokens.size(); i++) {
            HMMToken tk = this.tokens.get(i);
            tk.idx = i;
            tokens_.add(new HMMToken(tk));
        }
        buildPhrases();
        detectGroupPhrase();

    }

    /**
     * Parses items like "word_NN_3": the text after the last underscore must be an integer and
     * becomes label_source (3), the text between the last two underscores becomes label (NN) and
     * the rest becomes symbol (word). An item with no underscore after its first character is
     * dropped, but idx still takes the item's position, so indices can skip numbers; a non-integer
     * suffix throws NumberFormatException.
     */
    public Sentence(String tagged_sentence) {
        tokens = new ArrayList<HMMToken>();
        String[] items = tagged_sentence.split("\\s+");
        for (int i = 0; i < items.length; i++) {

            int idx = items[i].lastIndexOf('_');
            if (idx > 0) {
                HMMToken token = new HMMToken();
                token.idx = i;
                token.label_source = Integer.parseInt(items[i].substring(idx + 1));
                String left_side = items[i].substring(0, idx);
                idx = left_side.lastIndexOf('_');
                if (idx > 0) {
                    token.label = left_side.substring(idx + 1);
                    token.symbol = left_side.substring(0, idx);
                }
                tokens.add(token);
            }
        }
        Util.chunck(tokens);
        for (HMMToken tk : tokens) {
            tokens_.add(new HMMToken(tk));
        }
        buildPhrases();
        detectGroupPhrase();
    }

    /**
     * Prints the symbols on one line with no newline, putting "*" before a noun phrase start and
     * "|" after its end.
     */
    public void dump() {

        for (int i = 0; i < tokens.size(); i++) {
            HMMToken token = tokens.get(i);
            if (token.startNP)
                System.out.print("*");

            System.out.print(token.symbol + " ");

            if (token.endNP)
                System.out.print("|");


        }

    }

    /**
     * @return the phrases
     */
    public List<Phrase> getPhrases() {
        return phrases;
    }

    /**
     * Collects phrases in the order nextPhrase cuts them; afterwards tokens_ holds only the tokens
     * that no phrase covered.
     */
    private void buildPhrases() {
        startIdx = 0;
        for (Phrase ph = nextPhrase(); ph != null; ph = nextPhrase())
            phrases.add(ph);

    }

    /**
     * Copies isNegetive and phraseType from a phrase that can start a group to the run of phrases
     * right after it that can continue one. For [A start, B cont, C cont, D], B and C take A's
     * values and the scan resumes at D.
     */
    private void detectGroupPhrase() {


        for (int i = 0; i < phrases.size(); i++) {
            Phrase ph = phrases.get(i);
            if (ph.canStartGroupPhrase()) {
                boolean isNeg = ph.isNegetive;
                int phType = ph.phraseType;
                int j;
                for (j = i + 1; j < phrases.size(); j++) {
                    Phrase ph_ = phrases.get(j);
                    if (ph_.canContinueGroupPhrase()) {

                        ph_.isNegetive = isNeg;
                        ph_.phraseType = phType;
                    } else
                        break;
                }
                // j - 1 lets the loop's i++ land on the phrase that broke the run, which may start
                // a new group itself.
                i = j - 1;
            }
        }
    }

    /**
     * Finds the leftmost token ending a noun or verb phrase (endNP wins if both flags are set),
     * then scans back to the nearest token, itself included, that starts the same kind. If no
     * start is found, the search moves on to the next end token. For tokens_ [a(startNP), b,
     * c(endNP)] it returns a phrase of copies of a, b and c and leaves tokens_ empty.
     */
    private Phrase nextPhrase() {

        int endType = 0;
        boolean endFound = false;
        boolean startFound = false;
        int i = 0;
        int j = 0;
        for (i = 0; i < tokens_.size(); i++) {
            if (tokens_.get(i).endNP || tokens_.get(i).endVP) {
                endFound = true;
                endType = tokens_.get(i).endNP ? Util.NOUN_PHRASE : Util.VERB_PHRASE;
                for (j = i; j >= 0; j--) {
                    if ((endType == Util.NOUN_PHRASE && tokens_.get(j).startNP) || (endType == Util.VERB_PHRASE && tokens_.get(j).startVP)) {
                        startFound = true;
                        break;
                    }
                }

                if (startFound)
                    break;
            }
        }

        if (endFound && startFound) {
            List<HMMToken> list = new ArrayList<HMMToken>();
            for (int k = j; k <= i; k++)
                list.add(new HMMToken(tokens_.get(k)));

            // Removing the cut span lets the next call work on the remaining tokens; without it
            // the same phrase would come back every time.
            tokens_.subList(j, i + 1).clear();
            return new Phrase(list);

        } else
            return null;
    }

    /**
     * Returns the next noun phrase at or after startIdx as normalized text, or null if none yields
     * any text. Only tokens whose label is in Util.AcceptableNounPhrasePosTag count: each symbol
     * is split by Word.nextPart, its normalized parts are joined with "_" and tokens are separated
     * by spaces. A noun phrase with no such tokens leaves buff empty, so the search goes on.
     */
    public String nextEntity() {
        StringBuffer buff = new StringBuffer();
        for (int i = startIdx; i < tokens.size(); i++) {
            HMMToken token = tokens.get(i);

            if (token.startNP) {

                int j = i;
                // Runs until a token with endNP, or to the end of the sentence for a start with no
                // later end.
                do {
                    token = tokens.get(j);
                    if (Util.AcceptableNounPhrasePosTag.contains(token.label)) {
                        Word word = new Word(null, token.symbol);
                        for (String part = word.nextPart(); part != null; part = word.nextPart()) {
                            String norm = word.normalizePart(part);
                            if (norm != null)
                                buff.append(norm + "_");
                        }

                        if (buff.length() > 0 && buff.charAt(buff.length() - 1) == '_')
                            buff.deleteCharAt(buff.length() - 1);
                        buff.append(' ');
                    }
                    j = j + 1;
                } while (!token.endNP && j < tokens.size());

                // Moves the cursor past the phrase end, so the next call skips this phrase.
                startIdx = j;
                if (buff.length() > 0)
                    break;


            }
        }
        if (buff.length() > 0)
            return buff.toString().trim();
        else
            return null;

    }

}
