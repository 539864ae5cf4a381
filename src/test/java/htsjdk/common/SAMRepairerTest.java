/*
 * Runs SAMRepairer's commands through JobRunner and checks what they write or print. The
 * realignment modes read a small BAM built by BamFixture and a reference FASTA that is written
 * once per class. The other commands cover MD estimation, single-clip CIGAR updates and
 * trimmed-position clustering over several BAMs. realign writes the input records, runs one mode
 * and returns the output BAM's records as one string. Every realign call depends on reference()
 * having written sam/ref.fa first.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import talrerel.common.JobRunner;

public class SAMRepairerTest {

	/**
	 * An unmapped read (flag 4, no reference, position 0). It is passed last to each mode, and
	 * every expectation shows it kept at the end as "u1 0 * null 0".
	 */
	static final String U = "u1 4 * 0 0 * * 0 0 ACGT";

	@BeforeClass
	public static void reference() throws Exception {
		// BeforeClass writes the reference once. Every realign call and cigar_update_test read
		// sam/ref.fa and its .fai index.
		BamFixture.fasta("sam/ref.fa", BamFixture.REF);
	}

	/**
	 * Each call overwrites sam/in.bam and sam/out.bam, so a test must read the result before its
	 * next realign call.
	 */
	static String realign(String method, String... records) throws Throwable {
		BamFixture.bam("sam/in.bam", records);
		String[] words = { "SAMRepairer", "sam/ref.fa", "sam/ref.fa.fai", method, "sam/in.bam", "sam/out.bam", "5" };
		// re_align_gaps gets only the first six words and so no trailing "5". The other modes get
		// all seven words, for example re_align_trimmed ... sam/out.bam 5.
		JobRunner.run(Arrays.copyOf(words, method.equals("re_align_gaps") ? 6 : 7));
		return BamFixture.records("sam/out.bam").toString();
	}

	@Test
	public void reAlignTrimmedKeepsInnerElementsAndEveryRecord() throws Throwable {
		// r1 moves before r0, so the output is sorted again
		String r0 = "r0 0 chr1 6 60 10M * 0 0 GCAAGGCTTA MD:Z:10";
		// Each expected entry reads name, start, CIGAR, MD, MAPQ. r1's 2S at 7 becomes a start of
		// 7 - 2 = 5 with the clip aligned. r2's 2S is absorbed into 8M with one mismatch in MD
		// 6A1.
		assertEquals("[r1 5 6M1D4M 6^G4 60, r0 6 10M 10 60, r2 20 8M 6A1 60, r3 33 8M2S 8 60, u1 0 * null 0]",
				realign("re_align_trimmed", r0, "r1 0 chr1 7 60 2S4M1D4M * 0 0 TGCAAGCTTA MD:Z:4^G4",
						"r2 0 chr1 20 60 6M2S * 0 0 GTATCGCT MD:Z:6", "r3 0 chr1 33 60 8M2S * 0 0 TGACCATGAA MD:Z:8", U));
		// This read name contains a slash, and its unmapped mate (flag 4) uses the same name.
		String g = "C2160001_2351327/1";
		// re_align_trimmed_g realigns every read, not only g
		assertEquals("[" + g + " 5 6M1D4M 6^G4 60, r0 6 10M 10 60, r2 20 8M 6A1 60, r3 33 8M2S 8 60, " + g + " 0 * null 0]",
				realign("re_align_trimmed_g", r0, g + " 0 chr1 7 60 2S4M1D4M * 0 0 TGCAAGCTTA MD:Z:4^G4",
						"r2 0 chr1 20 60 6M2S * 0 0 GTATCGCT MD:Z:6", "r3 0 chr1 33 60 8M2S * 0 0 TGACCATGAA MD:Z:8",
						g + " 4 * 0 0 * * 0 0 ACGT"));
	}

	@Test
	public void reAlignGapsPutsClipBeforeDeletion() throws Throwable {
		// r4 moves before r0; r5's clip follows the reference past an inserted base, r6's past a
		// deleted one, and r6 has no MD to mend
		assertEquals("[r4 10 3M1D7M 3^T7 60, r0 12 10M 10 60, r5 20 10M1I4M 14 60, r6 20 10M1D4M null 60, u1 0 * null 0]",
				realign("re_align_gaps", "r0 0 chr1 12 60 10M * 0 0 CTTAACCGGT MD:Z:10",
						"r4 0 chr1 14 60 3S7M * 0 0 GGCTAACCGG MD:Z:7", "r5 0 chr1 20 60 10M5S * 0 0 GTATCGATCCCAGTT MD:Z:10",
						"r6 0 chr1 20 60 10M4S * 0 0 GTATCGATCCGTTG", U));
	}

	@Test
	public void estimateMDStringWritesEveryNumber() throws Throwable {
		// ACGTA against GCGAT mismatches at positions 0, 3 and 4, writing A, T and A from the
		// first string. The 2 covers the matches in between, and the zeros mark empty runs between
		// and after mismatches.
		assertEquals("0A2T0A0", JobRunner.run("SAMRepairer", "estimateMDString", "ACGTA", "GCGAT").trim());
	}

	@Test
	public void cigarUpdateTestMovesSingleClips() throws Throwable {
		// Both one-base clips of 1S8M1S are taken into the match, giving 10M over the same 10
		// bases.
		assertEquals("10M", JobRunner.run("SAMRepairer", "sam/ref.fa", "sam/ref.fa.fai", "cigar_update_test",
				"1S8M1S", "5", "chr1").trim());
	}

	@Test
	public void detectConsensusTrimmedPositionsClustersSamples() throws Throwable {
		// a.bam has a leading clip (r1), a trailing clip (r2) and an unmapped read. b.bam adds a
		// leading clip from a second sample.
		BamFixture.bam("sam/a.bam", "r1 0 chr1 7 60 2S8M * 0 0 TGCAAGGCTT", "r2 0 chr1 20 60 6M2S * 0 0 GTATCGCT", U);
		BamFixture.bam("sam/b.bam", "s1 0 chr1 9 60 3S7M * 0 0 CAAGGCTTAA");
		JobRunner.run("SAMRepairer", "detectConsensusTrimmedPositions", "sam/a.bam,sam/b.bam");
		// r1's clip at 7 and s1's at 9, from different files, share the line at 7 with counts 2
		// and 2. r2's trailing clip gives its own line with 1 and 1.
		assertEquals(Arrays.asList("chr1\t7\t2\t2", "chr1\t25\t1\t1"), Files.readAllLines(Paths.get("insertion_points.txt")));
		// a file that cannot be read makes the job fail instead of leaving an empty list
		try {
			// Any RuntimeException counts as a pass, while a normal return reaches fail.
			JobRunner.run("SAMRepairer", "detectConsensusTrimmedPositions", "sam/a.bam,sam/missing.bam");
			fail("a missing input was passed over");
		} catch (RuntimeException e) {
		}
	}
}
