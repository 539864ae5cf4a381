// Stand-in for biojava3's org.biojava3.alignment.Alignments (not served): the pairwise alignment
// AdaptorFinder calls and the getMultipleSequenceAlignment(List<String>) Pileup and PileupTriplet
// call, handed on to org.biojava.nbio.alignment.Alignments of biojava-alignment 7.
package org.biojava3.alignment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.biojava.nbio.core.alignment.template.Profile;
import org.biojava.nbio.core.exceptions.CompoundNotFoundException;
import org.biojava.nbio.core.sequence.compound.AmbiguityDNACompoundSet;
import org.biojava.nbio.core.sequence.compound.NucleotideCompound;
import org.biojava.nbio.core.util.ConcurrencyTools;
import org.biojava3.alignment.template.SequencePair;
import org.biojava3.alignment.template.SubstitutionMatrix;
import org.biojava3.core.sequence.DNASequence;

public class Alignments {
	public enum PairwiseSequenceAlignerType { LOCAL }

	static {
		// biojava's own pool has non-daemon threads, which keep the JVM from exiting
		int n = Runtime.getRuntime().availableProcessors();
		ConcurrencyTools.setThreadPool(new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
	}

	public static SequencePair<DNASequence, org.biojava3.core.sequence.compound.NucleotideCompound> getPairwiseAlignment(DNASequence query,
			DNASequence target, PairwiseSequenceAlignerType type, SimpleGapPenalty gap,
			SubstitutionMatrix<org.biojava3.core.sequence.compound.NucleotideCompound> matrix) {
		// Ignores type, always LOCAL, unlike biojava3, which honours GLOBAL too.
		return new SequencePair<>(org.biojava.nbio.alignment.Alignments.getPairwiseAlignment(query.sequence, target.sequence,
				org.biojava.nbio.alignment.Alignments.PairwiseSequenceAlignerType.LOCAL, gap, matrix.matrix));
	}

	// the gapped rows in input order; fewer than two sequences come back as they are
	public static List<String> getMultipleSequenceAlignment(List<String> seqs) {
		if (seqs.size() < 2)
			return seqs;
		try {
			List<org.biojava.nbio.core.sequence.DNASequence> list = new ArrayList<>();
			for (String s : seqs)
				list.add(new org.biojava.nbio.core.sequence.DNASequence(s, AmbiguityDNACompoundSet.getDNACompoundSet()));
			Profile<org.biojava.nbio.core.sequence.DNASequence, NucleotideCompound> profile = org.biojava.nbio.alignment.Alignments
					.getMultipleSequenceAlignment(list);
			List<String> rows = new ArrayList<>();
			for (org.biojava.nbio.core.sequence.DNASequence s : list)
				rows.add(profile.getAlignedSequence(s).getSequenceAsString());
			return rows;
		} catch (CompoundNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
