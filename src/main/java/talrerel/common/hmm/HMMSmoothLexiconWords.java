/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package talrerel.common.hmm;

public class HMMSmoothLexiconWords {
}
