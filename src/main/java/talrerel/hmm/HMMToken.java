package talrerel.hmm;

/**
 * Mutable token of a tagged sentence: symbol is the word, label its tag, and the flags carry
 * phrase and split marks.
 */
public class HMMToken {
    public String symbol = null;
    public String label = null;
    public int label_source = 0;
    public int idx = 0; //possition of the token in the sentence 
    public boolean startNP = false; //if the token has labeled with something like "BNP"
    public boolean endNP = false; //if the token has labeled with something like "ENP"
    public boolean startVP = false; //if the token starts a verb phrase
    public boolean endVP = false; //if the token ends a verb phrase
    public boolean isNegative = false;
    public boolean nextPhraseLinked = false;
    public boolean previousPhraseLinked = false;
    public boolean deleted = false; //if the token generates another token
    public boolean splitable = false; //if the token has splited to more than 1 token
    /**
     * Copy constructor copying every field, so a new field must be added here too or copies lose
     * it.
     */
    public HMMToken(HMMToken tkn) {
        symbol = tkn.symbol;
        label = tkn.label;
        deleted = tkn.deleted;
        splitable = tkn.splitable;
        label_source = tkn.label_source;
        startNP = tkn.startNP;
        endNP = tkn.endNP;
        isNegative = tkn.isNegative;
        startVP = tkn.startVP;
        endVP = tkn.endVP;
        idx = tkn.idx;
        nextPhraseLinked = tkn.nextPhraseLinked;
        previousPhraseLinked = tkn.previousPhraseLinked;
    }
    /**
     * Only the symbol is set; label stays null until a tagger or reader fills it.
     */
    public HMMToken(String symbol){
        this.symbol = symbol;
    }
    public HMMToken(){}

    /**
     * @return the symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }
}
