// Stand-in for biojava3's org.biojava3.core.sequence.DNASequence (not served): holds a biojava 7
// org.biojava.nbio.core.sequence.DNASequence over the ambiguity alphabet.
package org.biojava3.core.sequence;

import org.biojava.nbio.core.exceptions.CompoundNotFoundException;
import org.biojava3.core.sequence.compound.AmbiguityDNACompoundSet;

public class DNASequence {
	public final org.biojava.nbio.core.sequence.DNASequence sequence;

	public DNASequence(String s, AmbiguityDNACompoundSet set) throws CompoundNotFoundException {
		// Ignores set, unlike biojava3, which uses it.
		sequence = new org.biojava.nbio.core.sequence.DNASequence(s, org.biojava.nbio.core.sequence.compound.AmbiguityDNACompoundSet.getDNACompoundSet());
	}
}
