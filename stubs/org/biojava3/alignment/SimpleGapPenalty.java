// Stand-in for biojava3's org.biojava3.alignment.SimpleGapPenalty (not served): biojava 7's
// org.biojava.nbio.alignment.SimpleGapPenalty under the old name.
package org.biojava3.alignment;

public class SimpleGapPenalty extends org.biojava.nbio.alignment.SimpleGapPenalty {
}
