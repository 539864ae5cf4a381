// Stand-in for biojava3's org.biojava3.core.sequence.compound.NucleotideCompound (not served):
// only a type argument here.
package org.biojava3.core.sequence.compound;

public class NucleotideCompound {
}
