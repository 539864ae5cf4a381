/*
 * Runs BedProcessor jobs through JobRunner on a two-contig reference and checks their output files
 * or printed text. Setup writes the FASTA with a hand-made .fai, an unsorted regions BED with a
 * header, and an indexed BAM of four read pairs carrying known base changes and qualities. Each
 * call names the BED first and then one or more methods with their arguments, so one run can chain
 * jobs, as the expand and extend tests do.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMSequenceRecord;
import talrerel.common.JobRunner;

/** The BedProcessor jobs through the command entry, on chr1 (60 bases) and chr2 (40 bases). */
public class BedProcessorTest {

	static final String CHR1 = "ACGT".repeat(15), CHR2 = "TTGCA".repeat(8);
	static final String REGIONS = "contig\tstart\tend\nchr1\t40\t45\nchr1\t20\t25\nchr2\t10\t20\n";

	@BeforeClass
	public static void files() throws Exception {
		JobRunner.write("bed/ref.fa", ">chr1\n" + CHR1 + "\n>chr2\n" + CHR2 + "\n");
		// Columns are name, length, byte offset of the first base, bases per line and bytes per
		// line; chr2 starts at 73 = 6 for ">chr1\n" + 61 for chr1's line + 6 for ">chr2\n".
		JobRunner.write("bed/ref.fa.fai", "chr1\t60\t6\t60\t61\nchr2\t40\t73\t40\t41\n");
		JobRunner.write("bed/regions.bed", REGIONS);
		// read pairs over chr1 5..16 and 19..30, all with T at 10; p1 and p2 (quality 20) keep A at
		// 13 and 21, p3 and p4 (quality 40) carry G at 13 and C at 21
		SAMFileHeader header = new SAMFileHeader();
		header.setSortOrder(SAMFileHeader.SortOrder.coordinate);
		header.addSequence(new SAMSequenceRecord("chr1", 60));
		header.addSequence(new SAMSequenceRecord("chr2", 40));
		// With presorted false the writer sorts the records itself, needed because they are added
		// at 5, 19, 5, 19; the index is written on close.
		SAMFileWriter writer = new SAMFileWriterFactory().setCreateIndex(true).makeBAMWriter(header, false, new File("bed/reads.bam"));
		for (int p = 1; p <= 4; p++) {
			// Index i of seq is reference position i + 5, so index 5 is position 10, 8 is 13 and
			// 16 is 21.
			StringBuilder seq = new StringBuilder(CHR1.substring(4, 30));
			seq.setCharAt(5, 'T');
			if (p > 2) {
				seq.setCharAt(8, 'G');
				seq.setCharAt(16, 'C');
			}
			// In Phred+33, 'I' is quality 40 and '5' is quality 20.
			String q = p > 2 ? "I" : "5";
			// Indexes 0..11 cover positions 5..16 and 14..25 cover 19..30.
			writer.addAlignment(read(header, "p" + p, 5, seq.substring(0, 12), q));
			writer.addAlignment(read(header, "p" + p, 19, seq.substring(14, 26), q));
		}
		writer.close();
	}

	/**
	 * Builds an unpaired forward chr1 record with MAPQ 60 and an all-match CIGAR.
	 */
	static SAMRecord read(SAMFileHeader header, String name, int start, String bases, String quality) {
		SAMRecord r = new SAMRecord(header);
		r.setReadName(name);
		r.setReferenceName("chr1");
		r.setAlignmentStart(start);
		r.setCigarString(bases.length() + "M");
		r.setMappingQuality(60);
		r.setReadString(bases);
		r.setBaseQualityString(quality.repeat(bases.length()));
		return r;
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void createSequenceFasta() throws Throwable {
		JobRunner.run("BedProcessor", "bed/regions.bed", "createSequenceFasta", "bed/ref.fa", "bed/ref.fa.fai", "bed/seq.fa");
		// Names carry 1-based starts; chr1 41..45 reads ACGTA since CHR1 repeats ACGT from
		// position 1.
		assertEquals(">chr1_41_45\nACGTA\n>chr1_21_25\nACGTA\n>chr2_11_20\nTTGCATTGCA\n", read("bed/seq.fa"));
	}

	@Test
	public void createMLEBeds() throws Throwable {
		JobRunner.write("bed/mle.bed", "contig\tstart\tend\nchr1\t8\t20\n");
		// The output spans positions 9..20 from the 0-based start 8, so its second base is the T
		// every read carries at 10.
		JobRunner.run("BedProcessor", "bed/mle.bed", "createMLEBeds", "bed/reads.bam", "bed/ref.fa.fai", "bed/mle.txt", "2", "20", "10", "0");
		// 13 is G: two reads of quality 40 outweigh two A of quality 20; 17 and 18 have no reads
		assertEquals(">chr1\t8\t20\tATGTGCGTNNGT\n", read("bed/mle.txt"));
		// at 6, three reads delete the G that one read shows
		BamFixture.fasta("bed/del.fa", BamFixture.REF);
		BamFixture.bam("bed/del.bam", "d1 0 chr1 1 60 5M1D5M * 0 0 ACGTTCAAGG", "d2 0 chr1 1 60 5M1D5M * 0 0 ACGTTCAAGG",
				"d3 0 chr1 1 60 5M1D5M * 0 0 ACGTTCAAGG", "k1 0 chr1 1 60 11M * 0 0 ACGTTGCAAGG");
		JobRunner.write("bed/del.bed", "contig\tstart\tend\nchr1\t4\t7\n");
		JobRunner.run("BedProcessor", "bed/del.bed", "createMLEBeds", "bed/del.bam", "bed/del.fa.fai", "bed/del.txt", "2", "20", "10", "0");
		// D stands for position 6, deleted in three reads, between T at 5 and C at 7.
		assertEquals(">chr1\t4\t7\tTDC\n", read("bed/del.txt"));
	}

	@Test
	public void sortAndFullsort() throws Throwable {
		JobRunner.run("BedProcessor", "bed/regions.bed", "sort", "bed/sorted.bed");
		// Sorted by contig then start, without the header line.
		assertEquals("chr1\t20\t25\nchr1\t40\t45\nchr2\t10\t20\n", read("bed/sorted.bed"));
		JobRunner.write("bed/contigs.txt", "chr2\nchr1");
		// the contig list ends without an empty line, which must not fail
		assertEquals("", JobRunner.run("BedProcessor", "bed/regions.bed", "fullsort", "bed/full.bed", "bed/contigs.txt"));
		// Order follows contigs.txt, chr2 before chr1, and the header is kept.
		assertEquals("contig\tstart\tend\nchr2\t10\t20\nchr1\t20\t25\nchr1\t40\t45\n", read("bed/full.bed"));
	}

	@Test
	public void expand() throws Throwable {
		JobRunner.run("BedProcessor", "bed/regions.bed", "expand", "bed/ref.fa", "bed/ref.fa.fai", "bed/e.bed", "12",
				"expand_clean", "bed/ref.fa", "bed/ref.fa.fai", "bed/ec.bed", "12",
				"expand_add", "bed/ref.fa", "bed/ref.fa.fai", "bed/ea.bed", "12");
		// Each region grows 12 bases on both sides: 40..45 becomes 28..57, while chr2's 10..20
		// stops at 0.
		assertEquals("chr1\t28\t57\t\nchr1\t8\t37\t\nchr2\t0\t32\t\n", read("bed/e.bed"));
		// chr2's region, whose expansion reached the contig start, is absent from the clean
		// output.
		assertEquals("chr1\t28\t57\t\nchr1\t8\t37\t\n", read("bed/ec.bed"));
		// Each original region is followed by its left and right 12-base flanks.
		assertEquals("contig\tstart\tend\nchr1\t40\t45\nchr1\t28\t40\nchr1\t45\t57\nchr1\t20\t25\nchr1\t8\t20\nchr1\t25\t37\n"
				+ "chr2\t10\t20\nchr2\t0\t10\nchr2\t20\t32\n", read("bed/ea.bed"));
	}

	@Test
	public void extendKeepsLastRegion() throws Throwable {
		JobRunner.write("bed/sorted.bed", "contig\tstart\tend\nchr1\t20\t25\nchr1\t40\t45\nchr2\t10\t20\n");
		JobRunner.run("BedProcessor", "bed/sorted.bed", "extend", "bed/ref.fa", "bed/ref.fa.fai", "bed/x.bed", "12",
				"extend2", "bed/ref.fa", "bed/ref.fa.fai", "bed/x2.bed", "12",
				"extend_no_overlap", "bed/ref.fa", "bed/ref.fa.fai", "bed/xn.bed", "12");
		// chr2 keeps start 10 while its end moves 12 to 32.
		assertEquals("chr1\t8\t37\t0\nchr1\t28\t57\t0\nchr2\t10\t32\t2\n", read("bed/x.bed"));
		// The two chr1 regions are 15 bases apart, less than two extensions of 12; here 20..25
		// grows only left and 40..45 only right.
		assertEquals("chr1\t8\t25\t1\nchr1\t40\t57\t2\nchr2\t10\t32\t2\n", read("bed/x2.bed"));
		assertEquals("chr1\t8\t37\t0\nchr1\t40\t57\t2\nchr2\t10\t32\t2\n", read("bed/xn.bed"));
	}

	@Test
	public void buildAllHaplotypeSequences() throws Throwable {
		String gt = "chr1\t13\tA/G\nchr1\t15\tG/T\nchr1\t21\tA/C\nchr1\t40\tA/T\n";
		JobRunner.write("bed/sample.gt", gt + "chr2\t5\tA/G\n");
		// Each contig's byte offset in sample.gt: chr2's line begins after the chr1 text,
		// gt.length() characters.
		JobRunner.write("bed/sample.gt.idx", "chr1\t0\nchr2\t" + gt.length() + "\n");
		JobRunner.write("bed/hap.bed", "chr1\t10\t30\nchr1\t1\t5\n");
		// The printed reference spans 9..31 around region 10..30; in the next line R, K and M are
		// the IUPAC codes for A/G at 13, G/T at 15 and A/C at 21, while 40 lies outside.
		String out = JobRunner.run("BedProcessor", "bed/hap.bed", "buildAllHaplotypeSequences", "bed/ref.fa", "bed/ref.fa.fai", "bed/sample",
				"bed/hap.txt", "bed/reads.bam", "bed/ref.fa", "2", "true", "0");
		// 15 (G/T) is an artifact: its reads show no T; 13 and 21 are phased as A-A and G-C
		assertEquals(String.join(System.lineSeparator(), "----------------------------------------------------------",
				"Reading chr1 from 9 until 31", "ACGTACGTACGTACGTACGTACG", "ACGTRCKTACGTMCGTACGTACG", "Total Number of SNPs:3",
				"Logically Deleted SNPs:1", "(1,13,A/G)(2,21,A/C)", "(1,13)-(2,21) cis:4 trans:0", "Haplotype 1:AA", "Haplotype 2:GC", ""), out);
		// hap.txt is expected to hold only the second region, 1..5, where sample.gt lists no SNP.
		assertEquals("chr1\t1\t5\n", read("bed/hap.txt"));
	}
}
