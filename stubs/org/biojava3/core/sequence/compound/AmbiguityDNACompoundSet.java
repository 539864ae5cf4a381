// Stand-in for biojava3's org.biojava3.core.sequence.compound.AmbiguityDNACompoundSet (not
// served): only names the alphabet; DNASequence uses biojava 7's AmbiguityDNACompoundSet.
package org.biojava3.core.sequence.compound;

public class AmbiguityDNACompoundSet {
	private static final AmbiguityDNACompoundSet SET = new AmbiguityDNACompoundSet();

	public static AmbiguityDNACompoundSet getDNACompoundSet() {
		return SET;
	}
}
