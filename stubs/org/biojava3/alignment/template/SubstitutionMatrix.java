// Stand-in for biojava3's org.biojava3.alignment.template.SubstitutionMatrix (not served): holds
// a biojava 7 nucleotide matrix.
package org.biojava3.alignment.template;

import org.biojava.nbio.core.sequence.compound.NucleotideCompound;

public class SubstitutionMatrix<C> {
	public final org.biojava.nbio.core.alignment.template.SubstitutionMatrix<NucleotideCompound> matrix;

	public SubstitutionMatrix(org.biojava.nbio.core.alignment.template.SubstitutionMatrix<NucleotideCompound> matrix) {
		this.matrix = matrix;
	}
}
