/*
 * Runs GFFProcessor jobs through JobRunner on a six-line GFF over the BamFixture reference and
 * checks the file each job writes. The helpers build the command as processor, GFF path, method
 * and arguments, then read back the named output path, which also appears among the arguments. One
 * test calls load() directly to check the parsed fields.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import talrerel.common.JobRunner;

public class GFFProcessorTest {

	/**
	 * Written with spaces and turned into tabs: a chr1 gene with one mRNA, exon and CDS, a
	 * minus-strand gene on chr10, and a repeat.
	 */
	static final String GFF = ("chr1 src gene 5 20 . + . ID=g1\nchr1 src mRNA 5 20 . + . ID=g1.1;Parent=g1\n"
			+ "chr1 src exon 5 10 . + . Parent=g1.1\nchr1 src CDS 5 10 . + 0 ID=c1;Parent=g1.1\n"
			+ "chr10 src gene 21 30 . - . ID=g2\nchr1 src repeat 2 3 . + . ID=r1\n").replace(' ', '\t');

	@BeforeClass
	public static void inputs() throws Exception {
		BamFixture.fasta("gff/ref.fa", BamFixture.REF);
		JobRunner.write("gff/a.gff", GFF);
	}

	static String run(String method, String out, String... args) throws Throwable {
		return runOn("gff/a.gff", method, out, args);
	}

	static String runOn(String gff, String method, String out, String... args) throws Throwable {
		String[] words = new String[args.length + 3];
		words[0] = "GFFProcessor";
		words[1] = gff;
		words[2] = method;
		System.arraycopy(args, 0, words, 3, args.length);
		JobRunner.run(words);
		return new String(Files.readAllBytes(Paths.get(out)));
	}

	@Test
	public void loadSkipsHeaderAndReadsLeadingParent() throws Throwable {
		JobRunner.write("gff/h.gff", "##gff-version 3\n" + GFF);
		StringBuilder sb = new StringBuilder();
		for (GFFEntry e : new GFFProcessor("gff/h.gff").load()) {
			sb.append(e.seq_id + " " + e.feature + " " + e.start + " " + e.end + " " + e.strand + " " + e.id + " "
					+ e.parent_id + "\n");
		}
		// The ## header line gives no entry; the exon, with only a Parent attribute, has a null
		// id.
		assertEquals("chr1 gene 5 20 + g1 null\nchr1 mRNA 5 20 + g1.1 g1\nchr1 exon 5 10 + null g1.1\n"
				+ "chr1 CDS 5 10 + c1 g1.1\nchr10 gene 21 30 - g2 null\nchr1 repeat 2 3 + r1 null\n", sb.toString());
	}

	@Test
	public void makeBedFileShiftsStarts() throws Throwable {
		// Gene starts become 0-based (5 to 4, 21 to 20); ends stay.
		assertEquals("contig\tstart\tend\nchr1\t4\t20\nchr10\t20\t30\n", run("makeBedFile", "gff/g.bed", "gff/g.bed", "gene"));
	}

	@Test
	public void makeGeneFileSumsCdsAndExons() throws Throwable {
		// g1's exon and CDS both span 5..10, 6 bases each; g2 has neither.
		assertEquals("g1\tchr1\t5\t20\t6\t6\ng2\tchr10\t21\t30\t0\t0\n",
				run("makeGeneFile", "gff/g.txt", "gff/g.txt", "gene"));
	}

	@Test
	public void createSequenceFastaTurnsMinusStrand() throws Throwable {
		// g2 on the minus strand is chr10 21..30, TGCATGCAAA, reverse complemented to TTTGCATGCA.
		assertEquals(">chr1_gene_1\t5\t20\nTGCAAGGCTTAACCGG\n>chr10_gene_2\t21\t30\nTTTGCATGCA\n", run(
				"createSequenceFasta", "gff/g.fa", "gene", "gff/ref.fa", "gff/ref.fa.fai", "gff/g.fa", "true"));
	}

	@Test
	public void createSequenceFasta2TakesTriticumFromSecondFasta() throws Throwable {
		BamFixture.fasta("gff/wheat.fa", "Triticum_1", "AAACNNGGTT");
		JobRunner.write("gff/w.gff", "chr1\ts\tgene\t5\t20\t.\t+\t.\tID=g1\nTriticum_1\ts\tgene\t3\t8\t.\t-\t.\tID=t1\n");
		assertEquals(">g1_1\n" + BamFixture.REF[1] + "\n>t1_2\nAACCGTTT\n", runOn("gff/w.gff", "createSequenceFasta2",
				"gff/w.fa", "gff/ref.fa", "gff/ref.fa.fai", "gff/wheat.fa", "gff/wheat.fa.fai", "gff/w.fa"));
	}

	@Test
	public void createSequenceFasta3WritesFirstTranscriptExons() throws Throwable {
		// The exon 5..10 padded by 2 on each side gives 3..12, GTTGCAAGGC.
		assertEquals(">chr1_exon1_3_12_g1\nGTTGCAAGGC\n",
				run("createSequenceFasta3", "gff/e.fa", "gff/ref.fa", "gff/ref.fa.fai", "gff/e.fa", "2"));
	}

	@Test
	public void convertFromGBWritesSimpleRanges() throws Throwable {
		JobRunner.write("gff/in.txt", "ctgA\t101..200\thypothetical protein\nctgB\tcomplement(5..50)\tx\n"
				+ "ctgC\tjoin(1..5,9..20)\ty\n");
		assertFalse(JobRunner.run("GFFProcessor", "gff/gb.gff", "convertFromGB", "gff/in.txt").contains("Error"));
		// The joined range gets no line, and complement(5..50) is written on the minus strand.
		assertEquals("CONTIG\t.\tctgA\t101\t200\t.\t+\t.\tID=1\nCONTIG\t.\tctgB\t5\t50\t.\t-\t.\tID=2\n",
				new String(Files.readAllBytes(Paths.get("gff/gb.gff"))));
	}

	@Test
	public void makeBedPromoterFlanksGenes() throws Throwable {
		// g1's flank is clipped to chr1 0..5; g2, on the minus strand, is flanked past its end,
		// 29..40, up to chr10's length.
		assertEquals("contig\tstart\tend\nchr1\t0\t5\nchr10\t29\t40\n",
				run("makeBedPromoter", "gff/p.bed", "gff/ref.fa", "gff/ref.fa.fai", "gff/p.bed", "10"));
	}

	@Test
	public void sortKeepsLinesSharingStart() throws Throwable {
		JobRunner.write("gff/ids.txt", "chr10\nchr1\n");
		String[] l = GFF.split("\n");
		String out = JobRunner.run("GFFProcessor", "gff/a.gff", "sort", "gff/s.gff", "gff/ids.txt");
		// chr10's gene comes first per ids.txt; on chr1 the repeat at 2 precedes the four lines
		// starting at 5, which keep their input order.
		assertEquals(String.join("\n", l[4], l[5], l[0], l[1], l[2], l[3], ""),
				new String(Files.readAllBytes(Paths.get("gff/s.gff"))));
		assertEquals("", out);
	}
}
