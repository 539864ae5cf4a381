package talrerel.hmm;

import java.util.List;

/**
 * commonly used constants and operations of the HMM classes
 */
public interface HMMGeneral {

	//"MC"=Number Position Tag
    public final static String NumberPosTag = "MC";
    //value used as minus infinity
    public final static float MinusInfinity = -10000.0f;
    //maximum number of last characters of the word which are used in smoothing
    public final static int MaxCharFeatureLength = 8;

   /**
    * Sets the minimum and maximum suffix lengths used as word features; callers keep MaxLen within
    * MaxCharFeatureLength.
    */
   public void SetSuffixParams(int MinLen, int MaxLen);

    /**
     * finds the most likely sequence of the HIDDEN STATES(labels) that leads
     * to the sequence of OBSERVATION SYMBOLS(words in a sentence)
     */
    public void viterbi(List<HMMToken> tokens);
}
