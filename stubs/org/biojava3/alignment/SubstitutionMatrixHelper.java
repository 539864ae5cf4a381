// Stand-in for biojava3's org.biojava3.alignment.SubstitutionMatrixHelper (not served): getNuc_mf
// hands on to biojava 7's NUC.4.4 nucleotide matrix (match 5, mismatch -4).
package org.biojava3.alignment;

import org.biojava3.alignment.template.SubstitutionMatrix;
import org.biojava3.core.sequence.compound.NucleotideCompound;

public class SubstitutionMatrixHelper {
	public static SubstitutionMatrix<NucleotideCompound> getNuc_mf() {
		return new SubstitutionMatrix<>(org.biojava.nbio.core.alignment.matrices.SubstitutionMatrixHelper.getNuc4_4());
	}
}
