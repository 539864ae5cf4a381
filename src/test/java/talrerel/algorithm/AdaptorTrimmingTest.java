package talrerel.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import htsjdk.common.FastQ;
import htsjdk.common.FastQProcessorTest;
import talrerel.common.JobRunner;

/** Adaptor trimming on a read and over a read pair's files, and the binary tree. */
public class AdaptorTrimmingTest {
	static final String ADAPTER = "AGATCGGAAGAGC";
	static final String INSERT = "ACGTTGCAAGGCTTACCGATTTAGCCATTGACCGATCAGGATTACAGGCATTACGGATCC";
	static final String INSERT2 = "TTGCATGGCTATCGGTAAGCCTGTAATCCGGATCCGTAATGCCTGTAATCCTGATCGGTCA";

	/**
	 * Every base gets quality 'I', so only adapters and homopolymers are trimmed.
	 */
	static FastQ read(String seq) {
		FastQ r = new FastQ();
		r.id = "r";
		r.seq = seq;
		r.quality = seq.replaceAll(".", "I");
		return r;
	}

	@Test
	public void servicesTrimARead() throws Exception {
		AdaptorTrimmingStat stat = new AdaptorTrimmingStat();
		AdaptorFinder index = new AdaptorFinder(ADAPTER, 0.1, 6);
		AdaptorFinder universal = new AdaptorFinder("CTGTCTCTTATA", 0.1, 6);
		// a poly-A start, the adapter's end at the start (found by the full search) and its start at the end
		FastQ r = new AdaptorService(index, universal, index, universal, true, true, stat)
				.trim(read("AAAAAAAAAAAAAAAAATTGATCGGAAGAGC" + INSERT + "AGATCGG"));
		assertEquals(INSERT, r.seq);
		assertEquals(INSERT.length(), r.quality.length());
		// Each of the three trims is counted once.
		assertEquals("1 1 1", stat.five_homopolymere + " " + stat.five_partial_index + " " + stat.three_index);

		stat = new AdaptorTrimmingStat();
		r = read("GGAAGAGC" + INSERT + "AGATCGG");
		// GGAAGA starts at offset 5 of ADAPTER.
		new AdaptorServiceEasy(stat, Collections.singletonMap("GGAAGA", Arrays.asList(5)), ADAPTER).trim(r);
		// The easy service leaves the 3' AGATCGG in place.
		assertEquals(INSERT + "AGATCGG", r.seq);
		assertEquals(1, stat.five_index);
	}

	@Test
	public void pipelinesTrimAPairsFiles() throws Throwable {
		// t1's first mate ends in four bases of quality 2, which the quality trim takes in both modes
		JobRunner.write("trim/t1.fastq", FastQProcessorTest.fq("t1", "GGAAGAGC" + INSERT + "ACCA").replace("IIII\n", "####\n")
				+ FastQProcessorTest.fq("t2", "ACGTACGTAC" + INSERT.substring(0, 30)));
		JobRunner.write("trim/t2.fastq", FastQProcessorTest.fq("t1", INSERT2 + "AGATCGG") + FastQProcessorTest.fq("t2", INSERT2));
		// The last argument of trimAdaptors; both settings must give the same files and counts.
		for (String tasks : new String[] { "false", "true" }) {
			new File("trim/" + tasks).mkdirs();
			String out = JobRunner.run("FastQProcessor", "trimAdaptors", "trim/t1.fastq", "trim/t2.fastq", "trim/" + tasks,
					ADAPTER + ",CTGTCTCTTATA", "2", tasks);
			assertTrue(out, out.contains("Pairs:2 5' homopolymer:0 5' adapter:1 3' homopolymer:0 3' adapter:1"));
			assertEquals(FastQProcessorTest.fq("t1", INSERT), FastQProcessorTest.gz("trim/" + tasks + "/R1.fastq.gz"));
			assertEquals(FastQProcessorTest.fq("t1", INSERT2), FastQProcessorTest.gz("trim/" + tasks + "/R2.fastq.gz"));
			// t2's first mate is under 50 bases, so its second goes alone
			assertEquals(FastQProcessorTest.fq("t2", INSERT2), FastQProcessorTest.gz("trim/" + tasks + "/single.fastq.gz"));
		}
		// two consumers write many pairs at once; R1 and R2 must list the mates in the same order
		StringBuilder r1 = new StringBuilder(), r2 = new StringBuilder();
		// 20000 pairs are enough that both consumers write at once.
		for (int i = 0; i < 20000; i++) {
			r1.append(FastQProcessorTest.fq("p" + i, INSERT));
			r2.append(FastQProcessorTest.fq("p" + i, INSERT2));
		}
		JobRunner.write("trim/p1.fastq", r1.toString());
		JobRunner.write("trim/p2.fastq", r2.toString());
		new File("trim/pairs").mkdirs();
		JobRunner.run("FastQProcessor", "trimAdaptors", "trim/p1.fastq", "trim/p2.fastq", "trim/pairs", ADAPTER, "2", "false");
		// Keeps only the lines starting with '@'; each record's ID line comes first.
		String ids = FastQProcessorTest.gz("trim/pairs/R1.fastq.gz").replaceAll("(?m)^[^@].*\n", "");
		assertEquals(20000, ids.split("\n").length);
		assertEquals(ids, FastQProcessorTest.gz("trim/pairs/R2.fastq.gz").replaceAll("(?m)^[^@].*\n", ""));
	}

	/**
	 * If the pipeline hangs on the left-over pairs, the test ends after a minute instead of
	 * stalling.
	 */
	@Test(timeout = 60000)
	public void pipelinesFailWhenTheReadsCannotBeWritten() throws Throwable {
		// the output folder is missing; each consumer's first write fails and pairs are left over
		JobRunner.write("trim/f1.fastq", FastQProcessorTest.fq("f1", INSERT) + FastQProcessorTest.fq("f2", INSERT));
		JobRunner.write("trim/f2.fastq", FastQProcessorTest.fq("f1", INSERT2) + FastQProcessorTest.fq("f2", INSERT2));
		for (String tasks : new String[] { "false", "true" }) {
			try {
				JobRunner.run("FastQProcessor", "trimAdaptors", "trim/f1.fastq", "trim/f2.fastq", "trim/missing", ADAPTER, "1", tasks);
			} catch (Exception expected) {
				continue;
			}
			// Reached only when run returned without throwing.
			fail("trimAdaptors ended as if the pairs were written, tasks " + tasks);
		}
	}

	@Test
	public void trieTakesAReadOfMoreThan100Quadlets() throws Throwable {
		// 450 bases give buildTrie2 a digest of 110 characters, one trie level each
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < 8; i++)
			seq.append(INSERT);
		JobRunner.write("trie/long.fastq", FastQProcessorTest.fq("l1", seq.substring(0, 450)));
		String out = JobRunner.run("FastQProcessor", "buildTrie2", "trie/long.fastq", "trie", "440");
		assertTrue(out, out.contains("Number of nodes at level 109 is 1"));
	}

	@Test
	public void binaryTreeInsertsAndTraverses() throws Throwable {
		// The second insert of 3 returns false, and the traversal lists the keys in ascending
		// order.
		assertEquals(String.join(System.lineSeparator(), "true", "true", "true", "false", "3\t5\t8\t", ""),
				JobRunner.run("BinaryTree", "insert", "5", "insert", "3", "insert", "8", "insert", "3", "travers", "2"));
	}
}
