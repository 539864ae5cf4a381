/*
 * Runs the Assembler commands end to end through JobRunner on six overlapping reads cut from a
 * 64-base sequence, checking the extension files and the assembled FASTA. reads writes the FASTQ
 * and builds its index before each test; each test uses its own directory. Stored graph or
 * extension files are deleted before runs that must build them afresh, and one test drives
 * AssemblerTask directly against a trie of read prefixes.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import talrerel.algorithm.Trie;
import talrerel.algorithm.TrieNode;
import talrerel.common.JobRunner;

public class AssemblerTest {

	/**
	 * 64 bases, so six 24-base reads starting at 0, 8, ..., 40 cover it exactly, the last one
	 * ending at 64.
	 */
	static final String S = "GCTAAAGACAATTACATAACATACACGTCAGCACGAAACTTGTTGGCCCAGTGTGAATCGCTTA";

	/** Six 24-base reads of s, 8 bases apart (overlaps of 16); read 4 reverse-complemented when rc. */
	static String reads(String dir, boolean rc) throws Throwable {
		return reads(dir, rc, S);
	}

	static String reads(String dir, boolean rc, String s) throws Throwable {
		StringBuilder fq = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// s must be at least 64 bases long; read i covers s[8i, 8i+24).
			String seq = s.substring(8 * i, 8 * i + 24);
			// Only r4 (i == 3) is reverse-complemented; the quality line has 24 characters to
			// match the read length.
			fq.append("@r" + (i + 1) + "\n" + (rc && i == 3 ? Helper.getRC(seq) : seq) + "\n+\n" + "IIIIIIIIIIIIIIIIIIIIIIII\n");
		}
		JobRunner.write(dir + "/reads.fastq", fq.toString());
		JobRunner.run("FastQProcessor", "createIndex", dir + "/reads.fastq");
		return dir + "/reads.fastq";
	}

	static String read(String path) throws Exception {
		if (path.endsWith(".gz")) {
			return new String(new GZIPInputStream(new FileInputStream(path)).readAllBytes(), StandardCharsets.UTF_8);
		}
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void findReadExtensionsThenChain() throws Throwable {
		String fq = reads("asm1", false);
		new File("asm1/graph.obj").delete();
		String words[] = { "Assembler", "findReadExtensions", fq, fq + ".idx", "64", "0", "10", "false", "false", "asm1" };
		JobRunner.run(words);
		// Each line joins a read to the next one 8 bases further on; the five joins chain all six
		// reads.
		String ext = "0\t1\t8\n1\t2\t8\n2\t3\t8\n3\t4\t8\n4\t5\t8\n";
		assertEquals(ext, read("asm1/extensions.txt"));
		// the second run reads the graph back from graph.obj
		JobRunner.run(words);
		assertEquals(ext, read("asm1/extensions.txt"));
		// The chained contig must give back exactly S.
		JobRunner.run("Assembler", "chain_extensions", fq, fq + ".idx", "asm1/extensions.txt", "asm1/out.fa", "false");
		assertEquals(">read_0_1_2_3_4_5\n" + S + "\n", read("asm1/out.fa"));
	}

	/**
	 * Read 4 is stored reverse-complemented, so the forward path runs 3, -4, 5, and each join also
	 * appears reversed with negated ids: for example 1 to 2 appears as -2 to -1.
	 */
	static final String EXT2 = "1\t2\t8\n2\t3\t8\n3\t-4\t8\n4\t-3\t8\n5\t6\t8\n-2\t-1\t8\n-3\t-2\t8\n-4\t5\t8\n-5\t4\t8\n-6\t-5\t8\n";

	@Test
	public void findReadExtensions2ThenChain() throws Throwable {
		String fq = reads("asm2", true);
		JobRunner.run("Assembler", "findReadExtensions2", fq, fq + ".idx", "64", "10", "asm2", "100");
		assertEquals(EXT2, read("asm2/extensions.txt.gz"));
		assertTrue(new File("asm2/graph.obj").length() > 0);
		JobRunner.run("Assembler", "chain_extensions2", fq, fq + ".idx", "asm2/extensions.txt.gz", "asm2/out.fa", "false");
		assertEquals(">contig_1_5\n" + S + "\n", read("asm2/out.fa"));
	}

	/** A budget of 2048 MB or more is counted in long, so the ratio is capped at 1, not negative. */
	@Test
	public void findReadExtensions2LargeMemoryBudget() throws Throwable {
		String fq = reads("asm7", true);
		// The job's output must report a read ratio of exactly 1.0 for a 2048 MB budget.
		assertTrue(JobRunner.run("Assembler", "findReadExtensions2", fq, fq + ".idx", "64", "10", "asm7", "2048")
				.contains("Read Ratio:1.0"));
		assertEquals(EXT2, read("asm7/extensions.txt.gz"));
	}

	@Test
	public void findReadExtensions2FullLoad() throws Throwable {
		String fq = reads("asm3", true);
		JobRunner.run("Assembler", "findReadExtensions2FullLoad", fq, "64", "10", "asm3", "0", "100");
		assertEquals(EXT2, read("asm3/extensions.txt.gz"));
	}

	@Test
	public void findReadExtensions2MT() throws Throwable {
		String fq = reads("asm4", true);
		JobRunner.run("Assembler", "findReadExtensions2MT", fq, "64", "10", "asm4", "100");
		assertEquals(EXT2, read("asm4/extensions.txt.gz"));
	}

	@Test
	public void findReadExtensions2FullLoadMT() throws Throwable {
		String fq = reads("asm5", true);
		new File("extensions.obj").delete();
		JobRunner.run("Assembler", "findReadExtensions2FullLoadMT", fq, "asm5/out.fa", "64", "10", "0", "100", "2");
		// The header lists every chained read, with read 4 on the reverse strand.
		assertEquals(">contig_0_1_2_3_-4_5_6\n" + S + "\n", read("asm5/out.fa"));
	}

	/** A task over two records keeps their extensions and leaves the third record in the reader. */
	@Test
	public void assemblerTaskKeepsExtensionsAndTakesOnlyItsRecords() throws Throwable {
		String fq = reads("asm8", false);
		// Reads are keyed by the digest of their first 16 bases under ids 1 to 6, the same ids the
		// extensions name.
		Trie<Integer> trie = new Trie<Integer>(new TrieNode<Integer>('\0'));
		Map<Integer, String> encoded = new HashMap<Integer, String>();
		FastQReader reader = new FastQReader(fq);
		for (int i = 1; i <= 6; i++) {
			String seq = reader.getNext().seq;
			trie.insertSeq(Helper.getPrefixDigest(seq, 16), i);
			encoded.put(i, Helper.getFullEncode(seq));
		}
		reader.close();
		reader = new FastQReader(fq);
		// The reader has already given up r1 as the task's first record; with a count of 2 the
		// task may take only r2 from it.
		AssemblerTask task = new AssemblerTask(0, reader, reader.getNext(), 2, trie, null, encoded,
				new HashMap<Integer, String>(), 10, 16, 0, 10, 0);
		task.run();
		// Each extension names its source by read id and its target by number.
		assertEquals(Arrays.asList("r1\t2\t8", "r2\t3\t8"), task.getExtensions());
		assertEquals("r3", reader.getNext().id);
		reader.close();
	}

	/** Reads around a circle link back to the first: the chain stops when a read comes again. */
	@Test(timeout = 60000)
	public void circularReadsMakeOneContig() throws Throwable {
		// The 72-base circle repeats the first 24 bases at its end, so r6 (circle[40, 64)) ends
		// with S[0, 16), the first 16 bases of r1, and links back to it.
		String circle = S.substring(0, 48) + S.substring(0, 24);
		String fq = reads("asm6", false, circle);
		new File("extensions.obj").delete();
		JobRunner.run("Assembler", "findReadExtensions2FullLoadMT", fq, "asm6/out.fa", "64", "10", "0", "100", "1");
		// The contig starts at r2 (offset 8) and ends with r1's last 8 bases: 56 bases for r2 to
		// r6 plus 8 gives the 64 bases circle[8, 72).
		assertEquals(">contig_0_2_3_4_5_6_1\n" + circle.substring(8, 72) + "\n", read("asm6/out.fa"));
	}
}
