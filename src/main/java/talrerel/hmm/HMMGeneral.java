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
    * Chooses how suffixes score unknown words: mainMethod is one of Util.SUFFIX_*_METHOD,
    * interpolateMethod one of Util.SUFFIX_INTERPOLATE_METHOD_1..3 (TnT method only).
    */
   public void SetSuffixParams(int mainMethod, int interpolateMethod);

    /**
     * finds the most likely sequence of the HIDDEN STATES(labels) that leads
     * to the sequence of OBSERVATION SYMBOLS(words in a sentence)
     */
    public void viterbi(List<HMMToken> tokens);
}
