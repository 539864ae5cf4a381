/*
 * Runs the BAMRepairer jobs through JobRunner on one small coordinate-sorted BAM and checks the
 * files or text each job produces. The BAM and its x.bai index are built once before all tests
 * from SAM fields, over the chr1 and chr10 reference that BamFixture also writes as ref.fa.
 * Outputs are read back as text, inflated when gzipped, or as BAM records cut down to read names,
 * so each check compares one string.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.GZIPInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import talrerel.common.JobRunner;

public class BAMRepairerTest {

	static final String BAM = "bamr/x.bam", BAI = "bamr/x.bai";

	@BeforeClass
	public static void inputs() throws Exception {
		BamFixture.fasta("bamr/ref.fa", BamFixture.REF);
		// d1 and d2 share start and bases but differ in MAPQ (60 against 0); p and t are pairs
		// with template lengths 8 and 30; q1 has equal AS and XS; c1 is the only chr10 record.
		BamFixture.bam(BAM, "d1 0 chr1 5 60 10M * 0 0 TGCAAGGCTT AS:i:10",
				"d2 0 chr1 5 0 10M * 0 0 TGCAAGGCTT AS:i:10 XS:i:5", "p 99 chr1 12 60 5M = 12 8 CTTAA",
				"p 147 chr1 12 60 5M = 12 -8 CTTAA", "q1 0 chr1 20 0 8M * 0 0 GTATCGAT AS:i:8 XS:i:8",
				"t 97 chr1 22 60 4M = 30 30 ATCG", "t 145 chr1 30 60 4M = 22 -30 AGTT",
				"c1 0 chr10 1 60 10M * 0 0 TTTTGGGGCC");
	}

	static String read(String path) throws Exception {
		byte[] b = Files.readAllBytes(Paths.get(path));
		// The bytes 31 and 139 are the gzip magic number, so compressed outputs are inflated and
		// plain ones returned as read.
		return new String(b.length > 1 && b[0] == 31 && b[1] == (byte) 139
				? new GZIPInputStream(new FileInputStream(path)).readAllBytes() : b);
	}

	static String names(String bam) throws Exception {
		// The pattern strips from the space before each position to the next comma or bracket, so
		// "[d1 5 10M null 60, c1 1 10M null 60]" becomes "[d1, c1]".
		return BamFixture.records(bam).toString().replaceAll(" \\d[^,\\]]*", "");
	}

	@Test
	public void isSortedPrintsContigs() throws Throwable {
		String n = System.lineSeparator();
		assertEquals("contig:chr1" + n + "contig:chr10" + n + "true" + n, JobRunner.run("BAMRepairer", "is_sorted", BAM));
	}

	@Test
	public void countReadsCountsPerRegion() throws Throwable {
		JobRunner.write("bamr/t.bed", "chr1\t0\t20\nchr10\t0\t40\n");
		JobRunner.run("BAMRepairer", "countReads", BAM, BAI, "bamr/t.bed", "10");
		// Of the chr1 records starting before 20, d1 and both p mates have MAPQ 60 while d2 and q1
		// have 0, in line with the count of 3.
		assertEquals("chr1\t0\t20\t3\nchr10\t0\t40\t1\n", read("bamr/target_counts.bed"));
	}

	@Test
	public void countRNAReadsWritesGeneCounts() throws Throwable {
		// Removed first so the one-line expectation on all_counts.gen sees only this run's output.
		new File("bamr/all_counts.gen").delete();
		JobRunner.write("bamr/g.gen", "g1\tchr1\t1\t20\ng2\tchr10\t1\t40\n");
		JobRunner.run("BAMRepairer", "countRNAReads", BAM, BAI, "bamr/g.gen", "10");
		assertEquals("g1\tchr1\t1\t20\t3\ng2\tchr10\t1\t40\t1\n", read("bamr/x_counts.gen"));
		assertEquals("x.bam\t3\t1\n", read("bamr/all_counts.gen"));
	}

	@Test
	public void removeDuplicateReadsDropsRepeat() throws Throwable {
		JobRunner.run("BAMRepairer", "remove_duplicate_reads", BAM, "bamr/dedup.bam");
		// Only d2, which repeats d1's start and bases, is gone.
		assertEquals("[d1, p, p, q1, t, t, c1]", names("bamr/dedup.bam"));
	}

	@Test
	public void updateMAPQRaisesWhenXSBelowAS() throws Throwable {
		JobRunner.run("BAMRepairer", "updateMAPQ", BAM, BAI, "bamr/u1.bam");
		JobRunner.run("BAMRepairer", "updateMAPQ", BAM, "bamr/u2.bam");
		for (String out : new String[] { "bamr/u1.bam", "bamr/u2.bam" }) {
			String r = BamFixture.records(out).toString();
			// d2 (AS 10, XS 5) is expected at MAPQ 3 and q1 (AS and XS both 8) stays at 0, whether
			// or not the index is passed.
			assertTrue(r, r.contains("d2 5 10M null 3") && r.contains("q1 20 8M null 0"));
		}
		// a low later mate whose partner is not low looks the partner up itself
		BamFixture.bam("bamr/m.bam", "m 97 chr1 2 60 4M = 30 32 CGTT", "m 145 chr1 30 0 4M = 2 -32 AGTT AS:i:50 XS:i:20");
		JobRunner.run("BAMRepairer", "updateMAPQ", "bamr/m.bam", "bamr/m.bai", "bamr/m1.bam");
		assertTrue(BamFixture.records("bamr/m1.bam").toString().contains("m 30 4M null 3"));
	}

	@Test
	public void filterBamMAPQKeepsHighQuality() throws Throwable {
		JobRunner.run("BAMRepairer", "filterBamMAPQ", BAM, "bamr/f.bam", "10");
		// The two MAPQ 0 records, d2 and q1, fall below 10.
		assertEquals("[d1, p, p, t, t, c1]", names("bamr/f.bam"));
	}

	@Test
	public void filterBamForVisualizationKeepsBusyContigs() throws Throwable {
		JobRunner.run("BAMRepairer", "filterBamForVisualization", BAM, "bamr/ref.fa", "bamr/ref.fa.fai", "2", "vis");
		// chr1 has seven records and chr10 one, so with minimum 2 only chr1 remains in both the
		// BAM and the FASTA.
		assertEquals("[d1, d2, p, p, q1, t, t]", names("bamr/vis.bam"));
		assertEquals(">chr1\n" + BamFixture.REF[1] + "\n", read("bamr/vis.fa"));
	}

	@Test
	public void bamReadNamesWritesNames() throws Throwable {
		JobRunner.run("BAMRepairer", "bamReadNames", BAM);
		assertEquals("d1\nd2\np\np\nq1\nt\nt\nc1\n", read("read_names.txt"));
	}

	@Test
	public void bamToFastQFiltersInsertSize() throws Throwable {
		String fq = "@p\nAAAA\n+\nIIII\n@t\nCCCC\n+\nIIII\n";
		JobRunner.write("bamr/in/r1.fastq", fq);
		JobRunner.write("bamr/in/r2.fastq", fq);
		JobRunner.write("bamr/in/r3.fastq", "@d1\nGGGG\n+\nIIII\n@zz\nTTTT\n+\nIIII\n");
		new File("bamr/fq").mkdirs();
		JobRunner.run("BAMRepairer", "bamToFastQ", BAM, "bamr/in/r1.fastq", "bamr/in/r2.fastq", "bamr/in/r3.fastq",
				"bamr/fq", "false", "0", "true", "5");
		// Pair p (template length 8) is kept and t (30) left out; in r3, d1 is kept as it is in
		// the BAM and zz is not.
		assertEquals("@p\nAAAA\n+\nIIII\n", read("bamr/fq/r1.fastq"));
		assertEquals("@d1\nGGGG\n+\nIIII\n", read("bamr/fq/r3.fastq"));
	}

	@Test
	public void extractReadsToFastQTakesRegion() throws Throwable {
		JobRunner.run("BAMRepairer", "extractReadsToFastQ", BAM, BAI, "bamr", "chr10", "1", "40");
		assertEquals("@c1\nTTTTGGGGCC\n+\nIIIIIIIIII\n", read("bamr/x_Extracted.fastq.gz"));
	}

	@Test
	public void sortedBamToFastQWritesEachPairOnce() throws Throwable {
		JobRunner.run("BAMRepairer", "sortedBamToFastQ", BAM, BAI, "bamr");
		assertEquals("@p\nCTTAA\n+\nIIIII\n@t\nATCG\n+\nIIII\n", read("bamr/x_R1.fastq.gz"));
		// The second mates are reverse-strand records, so R2 holds their reverse complement: CTTAA
		// becomes TTAAG and AGTT becomes AACT.
		assertEquals("@p\nTTAAG\n+\nIIIII\n@t\nAACT\n+\nIIII\n", read("bamr/x_R2.fastq.gz"));
		// Each four-line record is replaced by its name, leaving the unpaired reads in file order.
		assertEquals("d1 d2 q1 c1", read("bamr/x_SE.fastq.gz").replaceAll("@(\\w+)\n.*\n.*\n.*\n", "$1 ").trim());
	}
}
