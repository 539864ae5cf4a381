/*
 * Runs FastQProcessor jobs through JobRunner, and FastQReader directly, on a few short reads
 * written as plain or gzipped FASTQ. The shared READS set is chosen so prefixes overlap in known
 * ways: r2 extends r1, r4 holds r1 from its 9th base, and r3 repeats two bases. Each test writes
 * its inputs, runs one or two jobs and compares output text, a gzipped file, a directory listing
 * or a deserialized object. Results whose order is not fixed are sorted or put in a TreeSet before
 * comparing.
 */
package htsjdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import talrerel.algorithm.TrieNode;
import talrerel.common.JobRunner;

/** The FASTQ jobs of FastQProcessor, each run through the command entry on a few reads. */
public class FastQProcessorTest {
	/**
	 * R1, R3 and R4 are 52, 38 and 52 bases; the record comments give index ACGT to r1 and r2 and
	 * GGCC to r3 and r4.
	 */
	static final String R1 = "ACGTACGTTTGACCAGTAGGACCATTAGACCATGACAGTTACCAGGATCAGT";
	static final String R3 = "ACACACACACACACACACACACACACACACACACACAC";
	static final String R4 = "TTGACCAGTAGGACCATTAGACCATGACAGTTACCAGGATCAGTAACGGATC";
	// r2 is r1 and 3 more bases; r4 starts with r1 from its 9th base on
	static final String READS = fq("r1 1:N:0:ACGT", R1) + fq("r2 1:N:0:ACGT", R1 + "AAC") + fq("r3 1:N:0:GGCC", R3)
			+ fq("r4 1:N:0:GGCC", R4);

	/**
	 * Builds one four-line record whose all-'I' quality string matches the sequence length.
	 */
	public static String fq(String id, String seq) {
		return "@" + id + "\n" + seq + "\n+\n" + seq.replaceAll(".", "I") + "\n";
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	public static String gz(String path) throws Exception {
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(path))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void writeGz(String path, String text) throws Exception {
		// Parent directories come first, since a FileOutputStream cannot be opened in a missing
		// directory.
		new File(path).getParentFile().mkdirs();
		try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(path))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Prepends the processor name so tests pass only the method and its arguments.
	 */
	static String run(String... words) throws Throwable {
		String[] all = new String[words.length + 1];
		all[0] = "FastQProcessor";
		System.arraycopy(words, 0, all, 1, words.length);
		return JobRunner.run(all);
	}

	@Test
	public void countReadsPerSample() throws Throwable {
		writeGz("fq/count/run/S1_L001_R1.fastq.gz", fq("a", "ACGT") + fq("b", "ACGT"));
		writeGz("fq/count/run/S2_L001_R1.fastq.gz", READS);
		// a file without the lane marker counts under its whole name
		writeGz("fq/count/run/S3.fastq.gz", fq("c", "ACGT"));
		String out = run("countReads", "fq/count");
		// S1 and S2 are expected as the text before the lane part of the file name.
		assertTrue(out, out.contains("S1\t2\n") && out.contains("S2\t4\n") && out.contains("S3.fastq.gz\t1\n"));
	}

	@Test
	public void readerFailsOnBadInput() throws Throwable {
		// a missing file, a third line without '+', a file ending before the qualities, a cut gzip
		assertThrows(RuntimeException.class, () -> new FastQReader("fq/missing.fastq"));
		// Only the separator line holds '+', so the first record's third line becomes "-".
		JobRunner.write("fq/bad.fastq", fq("a", "ACGT").replace("+", "-") + fq("b", "ACGT"));
		assertThrows(RuntimeException.class, () -> new FastQReader("fq/bad.fastq").getNext());
		JobRunner.write("fq/cut.fastq", "@a\nACGT\n+\n");
		assertThrows(RuntimeException.class, () -> new FastQReader("fq/cut.fastq").getNext());
		writeGz("fq/cut.fastq.gz", READS.repeat(50));
		byte[] gz = Files.readAllBytes(new File("fq/cut.fastq.gz").toPath());
		// Keeps the first half of the compressed bytes, so reading to the end must throw rather
		// than end quietly.
		Files.write(new File("fq/cut.fastq.gz").toPath(), Arrays.copyOf(gz, gz.length / 2));
		FastQReader reader = new FastQReader("fq/cut.fastq.gz");
		assertThrows(RuntimeException.class, () -> {
			while (reader.getNext() != null);
		});
	}

	@Test
	public void fastqToFastaJoinsMates() throws Throwable {
		JobRunner.write("fq/f1.fastq", fq("p1 x", "AACG"));
		JobRunner.write("fq/f2.fastq", fq("p1 y", "GGTA"));
		run("fastqToFasta", "fq/f1.fastq", "fq/f2.fastq", "fq/pairs.fa", "true");
		// Mate 2's GGTA appears as its reverse complement TACC after a tab, and the name stops at
		// the first space.
		assertEquals(">p1\nAACG\tTACC\n", read("fq/pairs.fa"));
	}

	@Test
	public void sortAndCountCountsPrefixes() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		run("sortAndCount", "fq/a.fastq", "fq/counts.txt", "20");
		String[] counts = read("fq/counts.txt").split("\n");
		Arrays.sort(counts);
		// With 20-base prefixes r1 and r2 share one key and r3 and r4 each have their own, giving
		// counts 2, 1 and 1.
		assertEquals("[1, 1, 2]", Arrays.toString(counts));
	}

	@Test
	public void countKmerAtOffset() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		run("countKmer", "fq/a.fastq", "fq/kmers.txt", "4", "2");
		// The offset counts from 1: position 2 gives CGTA for r1 and r2, CACA for r3 and TGAC for
		// r4.
		assertEquals("CACA\t1\nCGTA\t2\nTGAC\t1\n", read("fq/kmers.txt"));
		// a read too short for the k-mer at that offset is skipped
		JobRunner.write("fq/k.fastq", fq("a", "ACGTACGTAC") + fq("b", "ACGTA") + fq("c", "TTGCAAGG"));
		run("countKmer", "fq/k.fastq", "fq/k.txt", "4", "3");
		// From position 3, b (ACGTA, 5 bases) has only GTA left, so only a (GTAC) and c (GCAA)
		// count.
		assertEquals("GCAA\t1\nGTAC\t1\n", read("fq/k.txt"));
	}

	@Test
	public void getSequencesByNumber() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		JobRunner.write("fq/numbers.txt", "0\n2\n");
		run("getSequences", "fq/a.fastq", "fq/numbers.txt", "fq/seqs.txt");
		// Numbers are 0-based record positions: 0 is r1 and 2 is r3.
		assertEquals("0\t" + R1 + "\n2\t" + R3 + "\n", read("fq/seqs.txt"));
	}

	@Test
	public void findRepeatReadsCountsPeriodicReads() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		// r3 is the only read made of one repeated pair of bases.
		assertTrue(run("findRepeatReads", "fq/a.fastq").contains("Total Count:4 Repeat Count:1"));
	}

	@Test
	public void trimCutsPrefixAndItsComplementFromMate() throws Throwable {
		String frag = "GATTACAGGCTTACCGATAGCCATGCA";
		JobRunner.write("fq/t/in1.fastq", fq("p1", "GGGGG" + frag));
		JobRunner.write("fq/t/in2.fastq", fq("p1", Helper.getRC(frag) + "CCCCC"));
		new File("fq/t/out").mkdirs();
		// Five bases are cut from the start of mate 1, and CCCCC, the reverse complement of GGGGG,
		// from the end of mate 2.
		run("trim", "fq/t/in1.fastq", "fq/t/in2.fastq", "fq/t/out", "5");
		// Outputs are gzipped though named .fastq.
		assertEquals(fq("p1", frag), gz("fq/t/out/in1.fastq"));
		assertEquals(fq("p1", Helper.getRC(frag)), gz("fq/t/out/in2.fastq"));
	}

	@Test
	public void infoPrintsLengthsAndWritesIndexes() throws Throwable {
		JobRunner.write("fq/info.fastq", READS);
		// Lengths are 52, 55, 38 and 52, hence minimum 38 and maximum 55; the index file lands in
		// the working directory, named after the input.
		assertTrue(run("info", "fq/info.fastq").contains("Total:4, Length 0:0, Min Length:38, Max length:55"));
		assertEquals("[ACGT\t2, GGCC\t2]", new TreeSet<>(Arrays.asList(read("info.fastq_indexes.txt").split("\n"))).toString());
	}

	@Test
	public void splitByFirstTriplet() throws Throwable {
		writeGz("fq/split/a.fastq.gz", READS);
		new File("fq/split/out").mkdirs();
		run("split", "fq/split/a.fastq.gz", "fq/split/out");
		// ACA, ACG and TTG are triplets 4, 6 and 62
		assertEquals("[a.fastq4.gz, a.fastq6.gz, a.fastq62.gz]", new TreeSet<>(Arrays.asList(new File("fq/split/out").list())).toString());
		// Each line is a read number, a tab and a list starting with the triplet code; r1 and r2
		// both start with ACG.
		assertTrue(gz("fq/split/out/a.fastq6.gz").matches("0\t\\[6, .*\\]\n1\t\\[6, .*\\]\n"));
	}

	@Test
	public void epiGBSDemultiplexByReadGroupBarcode() throws Throwable {
		JobRunner.write("fq/e1.fastq", fq("x1 a b RG:s_AAC", "CCGTAC") + fq("x2 a b RG:s_GGT", "ACCA"));
		JobRunner.write("fq/e2.fastq", fq("x1", "GGCC") + fq("x2", "TCCA"));
		new File("fq/epi").mkdirs();
		run("epiGBSDemultiplex", "fq/e1.fastq", "fq/e2.fastq", "fq/epi");
		// Every C is expected as T (CCGTAC becomes TTGTAT, TCCA becomes TTTA), in one file per
		// barcode and mate, with the name cut to its first word.
		assertEquals(fq("x1", "TTGTAT"), gz("fq/epi/AAC_r1.fastq.gz"));
		assertEquals(fq("x2", "TTTA"), gz("fq/epi/GGT_r2.fastq.gz"));
	}

	@Test
	public void prepareWritesSequenceAndComplement() throws Throwable {
		JobRunner.write("fq/prep/in.fastq", fq("a", "AACG"));
		run("prepare", "fq/prep/in.fastq");
		// Written beside the input as prepared.gz: the sequence, then its reverse complement.
		assertEquals("AACG\nCGTT\n", gz("fq/prep/prepared.gz"));
	}

	@Test
	public void findLORSPrintsEnrichedPrefixes() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		String out = run("findLORS", "fq/a.fastq", "fq", "3", "4", "0.2");
		// r1, r2 and r3 start with A.
		assertTrue(out, out.contains("Number of sequences start with A :3") && out.contains("(0, R, 1.000000)(1, A, 3.000000)"));
	}

	@Test
	public void extractUniqueReadsKeepsLongestPerDigest() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		run("extractUniqueReads", "fq/a.fastq", "fq/u.fastq.gz", "8");
		// r1 shares its first 8 bases with the longer r2, so only r2, r3 and r4 remain, in input
		// order.
		assertEquals(READS.substring(READS.indexOf("@r2")), gz("fq/u.fastq.gz"));
		// The paired form takes the same file as both mates and writes each mate to its own
		// output.
		run("extractUniqueReads", "fq/a.fastq", "fq/a.fastq", "fq/u1.gz", "fq/u2.gz", "8");
		assertEquals(READS.substring(READS.indexOf("@r2")), gz("fq/u2.gz"));
	}

	@Test
	public void fastqFileConcatAppends() throws Throwable {
		JobRunner.write("fq/c1.fastq", fq("a", "AC"));
		JobRunner.write("fq/c2.fastq", fq("b", "GT"));
		// Removed first so the two runs below build the file from nothing.
		new File("fq/all.gz").delete();
		run("fastqFileConcat", "fq/all.gz", "fq/c1.fastq");
		run("fastqFileConcat", "fq/all.gz", "fq/c2.fastq");
		assertEquals(fq("a", "AC") + fq("b", "GT"), gz("fq/all.gz"));
	}

	@Test
	public void pairedReadMergerJoinsOverlappingMates() throws Throwable {
		String a = "ACGTTGCAAGGCTTACCGATTTAGCCA", b = "AGCCATTGACCGATCAGGATTACA";
		JobRunner.write("fq/m/m1.fastq", fq("m1", a) + fq("m2", "AAAAACCCCCGGGGG"));
		JobRunner.write("fq/m/m2.fastq", fq("m1", Helper.getRC(b)) + fq("m2", "TTTTTTTTTTGGGGG"));
		new File("fq/m/out").mkdirs();
		run("pairedReadMerger", "fq/m", "m1.fastq", "m2.fastq", "merged.gz", "fq/m/out", "5");
		// a ends with AGCCA and b starts with it, so the 5-base overlap is written once: a, then b
		// from its 6th base.
		assertEquals(fq("m1", a + b.substring(5)), gz("fq/m/out/merged.gz"));
		// m2's mates do not overlap, so mate 2 is expected unchanged in m2.fastq.
		assertEquals(fq("m2", "TTTTTTTTTTGGGGG"), gz("fq/m/out/m2.fastq"));
	}

	@Test
	public void buildTrieThenSearchTrieFindsExtensions() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		new File("fq/trie").mkdirs();
		// 92 is the digest code of TTG: only r4 goes into the trie
		assertTrue(run("buildTrie", "fq/a.fastq", "fq/trie", "30", "92").contains("Inserted:1\n"));
		assertTrue(run("searchTrie", "fq/a.fastq", "fq/trie/trie_92.obj", "fq/trie", "30", "10")
				.contains("found in the Trie:2\n"));
		assertEquals("1\t8\t4\n2\t8\t4\n", read("fq/trie/extensions.txt"));
	}

	@Test
	public void buildTrie2StoresPrefixDigests() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		new File("fq/trie2").mkdirs();
		run("buildTrie2", "fq/a.fastq", "fq/trie2", "40");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("fq/trie2/trie.obj"))) {
			// r1 and r2 share their first 10 quadlets, r3 and r4 differ from them
			assertEquals(3, ((TrieNode) in.readObject()).children.size());
		}
	}

	@Test
	public void createIndexThenSortFastQ() throws Throwable {
		JobRunner.write("fq/s.fastq", READS);
		run("createIndex", "fq/s.fastq");
		// Writes s.fastq.idx beside the input, which sortFastQ then reads.
		run("sortFastQ", "fq/s.fastq", "fq/s.fastq.idx", "fq/sorted.gz", "10");
		String[] r = READS.split("(?=@r)");
		// The lookahead split keeps each "@r" with its record; the expected order r3, r1, r2, r4
		// is the sequences' alphabetical order, with r2 after r1 as its longer extension.
		assertEquals(r[2] + r[0] + r[1] + r[3], gz("fq/sorted.gz"));
	}

	@Test
	public void processFastQMapsDigestsToReads() throws Throwable {
		JobRunner.write("fq/a.fastq", READS);
		new File("fq/pm").mkdirs();
		run("processFastQ", "fq/a.fastq", "fq/pm");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("fq/pm/prefix_map.obj"))) {
			// Values are lists of read numbers per digest, r1 and r2 sharing one; a TreeSet of
			// strings makes map order irrelevant.
			assertEquals("[[0, 1], [2], [3]]", new TreeSet<>(((Map<?, ?>) in.readObject()).values().stream().map(Object::toString).toList()).toString());
		}
	}
}
