package htsjdk.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import talrerel.algorithm.Trie;

/**
 * Takes numbered reads from the queue and, for each read and its reverse complement, finds the
 * first suffix that starts another loaded read (the search of findReadExtensions2FullLoad). The
 * join goes into the matrix: [0] next row, [1] offset, [2] previous row, keeping the smallest
 * offset. Stops at ReadExtensionProducer.END or when no read comes for 30 seconds.
 */
public class ReadExtensionConsumer implements Runnable {
	private int[][] matrix;
	private BlockingQueue<FastQ> queue;
	private int id;
	private Trie trie;
	private Trie aux_trie;
	private Map<Integer, String> loaded_reads;
	private Map<Integer, String> loaded_reads_remainder;
	private int min_overlap;
	private int bucket_len;
	private int aux_bucket_len;
	private int len_threshold;
	private int mismatch;
	private int n;

	public ReadExtensionConsumer(int[][] matrix, BlockingQueue<FastQ> queue, int id, Trie trie, Trie aux_trie, Map<Integer, String> loaded_reads, Map<Integer, String> loaded_reads_remainder, int min_overlap, int bucket_len, int aux_bucket_len, int len_threshold, int mismatch, int n) {
		this.matrix = matrix;
		this.queue = queue;
		this.id = id;
		this.trie = trie;
		this.aux_trie = aux_trie;
		this.loaded_reads = loaded_reads;
		this.loaded_reads_remainder = loaded_reads_remainder;
		this.min_overlap = min_overlap;
		this.bucket_len = bucket_len;
		this.aux_bucket_len = aux_bucket_len;
		this.len_threshold = len_threshold;
		this.mismatch = mismatch;
		this.n = n;
	}

	@Override
	public void run() {
		try {
			// poll gives null after 30 s with nothing queued, which ends this consumer like END.
			for (FastQ read = queue.poll(30, TimeUnit.SECONDS); read != null; read = queue.poll(30, TimeUnit.SECONDS)) {
				if (read == ReadExtensionProducer.END) {
					// END is put back so every other consumer sees it too.
					queue.put(read);
					return;
				}
				extend(read);
				// Both strands are searched so each gets its own row.
				extend(read.getRC());
			}
		} catch (Exception e) {
			System.out.println("Consumer " + id + ": " + e.getMessage());
		}
	}

	private void extend(FastQ read) {
		String seq1 = read.seq;
		// e.g. length 100 with min_overlap 20 tries suffixes 99 down to 21 long.
		for (int j = 1; j < seq1.length() - min_overlap; j++) {
			String suffix = seq1.substring(j);
			// Single-base runs are skipped; they would start any read with such a run.
			if (suffix.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
				continue;
			// The digest only narrows candidates; encodedReadStartsWith checks the bases with up
			// to mismatch mismatches.
			List<Integer> s = suffix.length() >= len_threshold ? trie.searchSeq(Helper.getPrefixDigest(suffix, bucket_len))
					: aux_trie.searchSeq(Helper.getPrefixDigest(suffix, aux_bucket_len));
			if (s == null)
				continue;
			for (Integer y : s) {
				String remainder = loaded_reads_remainder.get(y);
				// A read without a remainder is decoded with an empty tail.
				if (Helper.encodedReadStartsWith(loaded_reads.get(y), remainder == null ? "" : remainder, suffix, mismatch)) {
					link(read.index, y, j);
					// The first hit has the smallest j, the longest overlap, so no later suffix is
					// tried.
					return;
				}
			}
		}
	}

	/** The rule of chain_extensions2: smallest offset wins, no link between a read's strands. */
	private void link(int x, int y, int ix) {
		int x_index = Helper.readIdxToArrayIdx(x, n);
		int y_index = Helper.readIdxToArrayIdx(y, n);
		// All consumers share the matrix, so every update is under its lock.
		synchronized (matrix) {
			// A link is replaced only by a smaller offset; a read never links to its own reverse
			// complement.
			if ((matrix[x_index][0] == -1 || matrix[x_index][1] > ix) && Math.abs(x) != Math.abs(y)) {
				matrix[x_index][0] = y_index;
				matrix[x_index][1] = ix;
				// y's previous row changes only for an offset smaller than that row's own link
				// offset.
				if (matrix[y_index][2] == -1 || ix < matrix[matrix[y_index][2]][1])
					matrix[y_index][2] = x_index;
			}
		}
	}
}
