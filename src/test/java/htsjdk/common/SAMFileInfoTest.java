package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import talrerel.common.JobRunner;

/**
 * Runs SAMFileInfo's jobs on a four-read BAM that is built once for the whole class.
 */
public class SAMFileInfoTest {

	static final String BAM = "info/info.bam";

	@BeforeClass
	public static void inputs() throws Exception {
		BamFixture.fasta("info/ref.fa", BamFixture.REF);
		// p2 is the only read with MAPQ 0. p3 has a deletion, and p4 has both a deletion and an
		// insertion, so the deletion count is 2 and the insertion count is 1.
		BamFixture.bam(BAM, "p1 0 chr1 1 60 10M * 0 0 ACGTTGCAAG", "p2 0 chr10 1 0 10M * 0 0 TTTTGGGGCC",
				"p3 81 chr10 11 60 4M3D6M = 1 0 CCAAGCATGC", "p4 0 chr10 21 60 5M1D3M2I * 0 0 TGCATCAAGG");
	}

	@Test
	public void printInfoCountsIndelsAndExactTargets() throws Throwable {
		JobRunner.write("info/targets.txt", "chr1\n");
		String out = JobRunner.run("SAMFileInfo", "printInfo", BAM, "20", "info/targets.txt", "", "info/ref.fa",
				"info/ref.fa.fai");
		assertTrue(out.contains("reads that have deletion: 2 "));
		assertTrue(out.contains("reads that have insertion: 1 "));
		// Only chr1 is listed as a target, and one read in four maps there, so the share is 25%.
		assertTrue(out.contains("Mapped to the Chromosome chr1: 1 25.000000%"));
		// introns over 46,340 bases: their squares are summed without overflow
		String read = "ACGTTGCAAGGCTTAACCGGTATCGATCCAGTTGACCATGACGTTGCAAG";
		// 1300 copies of the 50-base read make a 65,000-base contig, long enough for 10M50000N40M.
		BamFixture.fasta("info/long.fa", "chr1", read.repeat(1300));
		BamFixture.bam("info/introns.bam", "i1 0 chr1 1 60 10M50000N40M * 0 0 " + read,
				"i2 0 chr1 1 60 10M10000N40M * 0 0 " + read);
		// The mean of 50000 and 10000 is 30000, and each lies 20000 from it. 50000 squared is
		// 2.5e9, which is past Integer.MAX_VALUE.
		assertTrue(JobRunner.run("SAMFileInfo", "printInfo", "info/introns.bam", "20", "info/targets.txt", "",
				"info/long.fa", "info/long.fa.fai").contains("Intron length: 30000.00, 20000.00"));
		// This file was written beside BAM by the first printInfo run; only p3 is listed.
		assertEquals(Arrays.asList("chr10:11"), Files.readAllLines(Paths.get(BAM + "_codon_shift_reads.txt")));
		// an XS tag holding the strand, as spliced aligners write it, does not stop NM being counted
		BamFixture.bam("info/xs.bam", "x1 0 chr10 1 60 10M * 0 0 TTTTGGGGCC AS:i:10 XS:A:+ NM:i:2");
		assertTrue(JobRunner.run("SAMFileInfo", "printInfo", "info/xs.bam", "20", "info/targets.txt", "", "info/ref.fa",
				"info/ref.fa.fai").contains("Total length of Mismatches (bp): 2 "));
	}

	@Test
	public void generateMappingDistributionWritesSizesAndCounts() throws Throwable {
		JobRunner.run("SAMFileInfo", "generateMappingDistribution", BAM, "info/ref.fa", "info/ref.fa.fai",
				"info/dist.txt");
		List<String> lines = Files.readAllLines(Paths.get("info/dist.txt"));
		// The order of the written lines is not asserted, so both sides are compared sorted.
		lines.sort(null);
		// Each line holds the contig, its length and its read count; p2's MAPQ of 0 still counts
		// for chr10.
		assertEquals(Arrays.asList("chr1\t40\t1", "chr10\t40\t3"), lines);
		// unmapped records are counted under * and the contigs after them are still written
		BamFixture.bam("info/dist.bam", "p1 0 chr1 1 60 10M * 0 0 ACGTTGCAAG", "p2 0 chr10 1 0 10M * 0 0 TTTTGGGGCC",
				"u 4 * 0 0 * * 0 0 ACGT");
		JobRunner.run("SAMFileInfo", "generateMappingDistribution", "info/dist.bam", "info/ref.fa", "info/ref.fa.fai",
				"info/dist.txt");
		lines = Files.readAllLines(Paths.get("info/dist.txt"));
		lines.sort(null);
		assertEquals(Arrays.asList("*\t0\t1", "chr1\t40\t1", "chr10\t40\t1"), lines);
	}

	@Test
	public void printingJobsShowTheirRecords() throws Throwable {
		String n = System.lineSeparator();
		assertEquals("p2" + n + "(+)" + n + "TTTTGGGGCC" + n + "chr10\t1\t10" + n,
				JobRunner.run("SAMFileInfo", "getMAPQZeroRecords", BAM, "1"));
		assertEquals("p1\t0\tchr1\t1\t60\t10M\t*\t0\t0\tACGTTGCAAG\tIIIIIIIIII\n" + n,
				JobRunner.run("SAMFileInfo", "printRecords", BAM, "chr1"));
		// 5M1D3M2I spans 5 + 1 + 3 = 9 reference bases, so the end is 21 + 9 - 1 = 29.
		assertTrue(JobRunner.run("SAMFileInfo", "check_insertion_start", BAM)
				.startsWith("Cigar:5M1D3M2I Contig:chr10 Alignment Start:21 Alignment End:29 Read:TGCATCAAGG"));
		// an unmapped read, with no CIGAR, is passed over
		BamFixture.bam("info/unmapped.bam", "p4 0 chr10 21 60 5M1D3M2I * 0 0 TGCATCAAGG", "u 4 * 0 0 * * 0 0 ACGT");
		assertTrue(JobRunner.run("SAMFileInfo", "check_insertion_start", "info/unmapped.bam").startsWith("Cigar:5M1D3M2I"));
		// 4M3D6M spans 13 reference bases, so p3 ends at 11 + 13 - 1 = 23.
		assertEquals(String.join(n, "chr10", "First of Pair:true", "p3", "CCAAGCATGC", "11", "23", "IIIIIIIIII", ""),
				JobRunner.run("SAMFileInfo", "check_orientation", BAM));
	}

	@Test
	public void checkContigNameOrderCountsReturns() throws Throwable {
		String[] names = { "a_1", "b_1", "c_1", "d_1", "a_2", "e_1", "f_1" };
		String[] records = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			records[i] = names[i] + " 0 chr1 " + (i + 1) + " 60 4M * 0 0 ACGT";
		}
		BamFixture.bam("info/order.bam", records);
		// Only the step from d_1 back to a_2 goes down in string order, so the expected count is
		// 1.
		assertTrue(JobRunner.run("SAMFileInfo", "checkContigNameOrder", "info/order.bam")
				.endsWith("Number of times order was not right :1" + System.lineSeparator()));
	}
}
