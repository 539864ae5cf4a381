package htsjdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The Pileup calls on mpileup lines: reference A, the control first, then the samples. */
public class PileupTest {

	/**
	 * mpileup columns are depth, bases and qualities; '.' matches the reference A.
	 */
	static final String CONTROL_A = "10\t..........\tIIIIIIIIII", SAMPLE_AG = "10\t....GGGGGG\tIIIIIIIIII";

	static Pileup pileup(String... samples) {
		// Fields are contig, position and reference, then the triplets. false means no MAPQ column
		// follows each sample.
		return new PileupProcessor().getPileup("chr1\t5\tA\t" + String.join("\t", samples), false);
	}

	static String mutation(Mutation m) {
		return m.type + ":" + m.oldBase + ">" + m.newBase + ":" + m.sample_name + ":" + m.unique;
	}

	@Test
	public void callMutationsFindsAtoG() throws Exception {
		Set<Mutation> ms = pileup(CONTROL_A, SAMPLE_AG).callMutationsPerSample(1, 1, 1, false, 10, Arrays.asList("s1"));
		// Base codes follow the order A, C, G, T, so 0>2 is A to G.
		assertEquals("[3:0>2:s1:true]", ms.stream().map(PileupTest::mutation).toList().toString());
		// a second sample with the same change makes it not unique
		ms = pileup(CONTROL_A, SAMPLE_AG, SAMPLE_AG).callMutationsPerSample(1, 2, 2, false, 10, Arrays.asList("s1", "s2"));
		assertEquals("[3:0>2:s2:false]", ms.stream().map(PileupTest::mutation).toList().toString());
		// individual 1 is triplets 1 and 2 together
		ms = pileup(CONTROL_A, CONTROL_A, SAMPLE_AG).callMutationsPerIndividual(1, 2, false, 10, Arrays.asList("i1"));
		assertEquals("[3:0>2:i1:true]", ms.stream().map(PileupTest::mutation).toList().toString());
		List<Mutation> ml = pileup(CONTROL_A, SAMPLE_AG).callMutationsPerSample2(1, 2, 0.2);
		// Depth 6 counts the six G reads.
		assertEquals("3:0>2 depth 6 zygosity 2", ml.get(0).type + ":" + ml.get(0).oldBase + ">" + ml.get(0).newBase
				+ " depth " + ml.get(0).read_depth + " zygosity " + ml.get(0).zygosity);
	}

	@Test
	public void callVariantFindsAtoG() throws Exception {
		Variant v = pileup(CONTROL_A, SAMPLE_AG).callVariantPerSample(1, 2, 2, false, 10).get(0);
		// 0.6 is the six G reads out of ten.
		assertEquals("3:0>2 sample 2 prob 0.6", v.type + ":" + v.oldBase + ">" + v.newBase + " sample " + v.sample_id + " prob " + v.prob);
	}

	@Test
	public void baseCandidateNeedsReads() throws Exception {
		// all reads are A: T pairs with C only when C has reads, so A is the candidate
		Pileup p = pileup(CONTROL_A);
		// Counts exist only after countAll, so each triplet is counted first.
		count(p);
		assertEquals(0, p.triplets.get(0).getBaseCandidateForMutation((byte) 3));
	}

	@Test
	public void callGenotypes() {
		assertArrayEquals(new String[] {"A", "G/A"}, pileup(CONTROL_A, SAMPLE_AG).callGenotype(2, 5, 0.1, false));
		// "GA|6,4" gives 6 G reads and 4 A reads.
		assertArrayEquals(new String[] {"A|10", "GA|6,4"}, pileup(CONTROL_A, SAMPLE_AG).callGenotype2(2, 2, 0.2, false, true));
		assertEquals("GA", pileup(SAMPLE_AG).callGenotype2(2, 0.2, false, false));
		assertArrayEquals(new String[] {"A", "AG"}, pileup(CONTROL_A, SAMPLE_AG).callGenotypeString(2, 2));
	}

	@Test
	public void thirdAlleleMakesGenotypeN() {
		// G 12, A 5 and C 3 reads: C, displaced from second place by A, still counts as a third allele
		assertArrayEquals(new String[] {"N"}, pileup("20\tAAAAACCCGGGGGGGGGGGG\tIIIIIIIIIIIIIIIIIIII").callGenotype(1, 5, 0.1, false));
	}

	@Test
	public void callAlleles() {
		String line = "10\t..,,GGgg.+2AC.+2AC\tIIIIIIIIII";
		// '.' and ',' match the reference on either strand, and 'g' is a reverse-strand G. So A is
		// 4 plus the 2 before "+2AC", giving 6.
		assertEquals("[A:6, G:4]", alleles(pileup(line).callBaseAlleles(2, 0.2, false)));
		// Of ten reads, 8 carry no insertion and 2 carry AC.
		assertEquals("[+:8, +AC:2]", alleles(pileup(line).callInsertionAlleles(2, 0.2, false)));
	}

	static String alleles(List<Allele> all) {
		return all.stream().map(a -> a.allele + ":" + a.count).toList().toString();
	}

	@Test
	public void callPolymorphicPopulation() {
		String a = "10\t..........\tIIIIIIIIII", g = "10\tGGGGGGGGGG\tIIIIIIIIII";
		assertArrayEquals(new byte[] {0, 2}, pileup(a, g).callPolymorphicPopulation(2, false, 5));
		assertArrayEquals(new byte[] {0, 0, 2}, pileup(a, g).callPolymorphicPopulation2(2, false, 5));
		// With the flag true, a MAPQ column follows each sample's qualities.
		Pileup withMapq = new PileupProcessor().getPileup("chr1\t5\tA\t" + a + "\tIIIIIIIIII\t" + g + "\tIIIIIIIIII", true);
		assertArrayEquals(new byte[] {0, 2}, withMapq.callPolymorphicPopulation3(2, 5));
	}

	@Test
	public void poolingAndPseudoControl() throws Exception {
		String a = "10\t..........\tIIIIIIIIII", g = "4\tGGGG\tIIII";
		PileupTriplet pooled = pileup(a, a, g).getSuperTriplet(1, 2);
		// Triplets 1 to 2 are pooled, 10 A plus 4 G; the control, triplet 0, is not included.
		assertEquals("14 [10, 0, 4, 0]", pooled.depth + " " + Arrays.toString(pooled.counts));

		// G in two samples joins the control, which had none
		Pileup p = pileup(a, g, g);
		count(p);
		p.adjustCtrlGenotypePerSample(1, 2);
		// The control's 10 A gain the 8 G of the two G samples, making 18.
		assertEquals("18 [10, 0, 8, 0]", p.triplets.get(0).depth + " " + Arrays.toString(p.triplets.get(0).counts));
		p = pileup(a, g, g, a, a); // individuals 1 (triplets 1, 3) and 2 (triplets 2, 4)
		count(p);
		p.adjustCtrlGenotypePerIndividual(2);
		assertEquals("18 [10, 0, 8, 0]", p.triplets.get(0).depth + " " + Arrays.toString(p.triplets.get(0).counts));

		// triplet 0 is A with one minor G; the other samples add their top allele G
		p = pileup("10\t.........G\tIIIIIIIIII", g, g);
		count(p);
		assertEquals("[0, 2]", p.getTopTwoGenotypesSet(0, 0.2).toString());
	}

	static void count(Pileup p) throws Exception {
		for (PileupTriplet t : p.triplets) t.countAll(false);
	}
}
