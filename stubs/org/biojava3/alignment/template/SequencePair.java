// Stand-in for biojava3's org.biojava3.alignment.template.SequencePair (not served): the members
// AdaptorFinder reads, from biojava 7's org.biojava.nbio.core.alignment.template.SequencePair.
package org.biojava3.alignment.template;

public class SequencePair<S, C> {
	final org.biojava.nbio.core.alignment.template.SequencePair<?, ?> pair;

	public SequencePair(org.biojava.nbio.core.alignment.template.SequencePair<?, ?> pair) {
		this.pair = pair;
	}

	public int getLength() {
		return pair.getLength();
	}

	// 1-based
	public int getIndexInTargetAt(int i) {
		return pair.getIndexInTargetAt(i);
	}

	public int getNumSimilars() {
		return pair.getNumSimilars();
	}
}
