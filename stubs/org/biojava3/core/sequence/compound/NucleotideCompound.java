// BioJava 3's org.biojava3.core.sequence.compound.NucleotideCompound (not on Maven Central):
// only a type argument here.
package org.biojava3.core.sequence.compound;

public class NucleotideCompound {
}
