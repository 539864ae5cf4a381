// BioJava 3's org.biojava3.alignment.SimpleGapPenalty (not on Maven Central): biojava 7's
// org.biojava.nbio.alignment.SimpleGapPenalty under the old name.
package org.biojava3.alignment;

public class SimpleGapPenalty extends org.biojava.nbio.alignment.SimpleGapPenalty {
}
