/*
 * For each FASTQ record, starting with the one supplied and then drawing from the shared reader,
 * scans the record's suffixes from the longest down and looks up candidate stored reads in one of
 * two tries. The trie is chosen by suffix length. Candidates are confirmed against the loaded read
 * maps with a mismatch allowance. The first confirmed match per record is appended to the
 * extensions list, which callers read after run returns.
 */
package htsjdk.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import talrerel.algorithm.Trie;

/**
 * Runnable that walks up to read_num FASTQ records from a shared reader, starting at firstRecord,
 * and looks for an overlapping stored read; each match is kept as "record id, stored read, offset"
 * (getExtensions).
 */
public class AssemblerTask implements Runnable
{
	private Trie trie;
	private Trie aux_trie;
	private int read_num;
	private int min_overlap;
	private int bucket_len;
	private int aux_bucket_len;
	private int len_threshold;
	private int mismatch;
	private int thread_id;
	private Map<Integer, String> loaded_reads;
	private Map<Integer, String> loaded_reads_remainder;
	/**
	 * Filled only by run, and returned by getExtensions as this same list.
	 */
	private List<String> extensions = new ArrayList<String>();

	FastQReader reader = null;

	FastQ firstRecord = null;

	public AssemblerTask(int thread_id, FastQReader reader, FastQ firstRecord, int read_num, Trie trie, Trie aux_trie, Map<Integer, String> loaded_reads, Map<Integer, String> loaded_reads_remainder, int min_overlap, int bucket_len, int aux_bucket_len, int len_threshold, int mismatch)
	{
		this.reader = reader;
		this.firstRecord = firstRecord;
		this.read_num = read_num;
		this.min_overlap = min_overlap;
		this.trie = trie;
		this.aux_trie = aux_trie;
		this.loaded_reads = loaded_reads;
		this.loaded_reads_remainder = loaded_reads_remainder;
		this.bucket_len = bucket_len;
		this.aux_bucket_len = aux_bucket_len;
		this.len_threshold = len_threshold;
		this.mismatch = mismatch;
		this.thread_id = thread_id;
	}

	public void run()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		FastQ currentRecord = this.firstRecord;

		int cnt = 1;
		while (currentRecord != null && cnt <= read_num)
		{
			// Prints a progress line each time the count reaches a multiple of 1000.
			if (cnt % 1000 == 0)
			{
				System.out.println(thread_id + " : 1000 reads have been processed." + dateFormat.format(new Date()));

			}

			String seq1 = currentRecord.seq;

			boolean found = false;

			// Offset 0, the whole read, is never tried, and suffixes must be longer than
			// min_overlap. For example, a length of 100 and min_overlap 20 give j from 1 to 79 and
			// suffix lengths from 99 down to 21.
			for (int j = 1; j < seq1.length() - min_overlap; j++)
			{
				String suffix = seq1.substring(j);

				// skip suffixes made of a single repeated base
				if (!(suffix.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+")))
				{

					List<Integer> s = new ArrayList<Integer>();

					// Suffixes at least len_threshold long use trie with a bucket_len digest.
					// Shorter ones use aux_trie with an aux_bucket_len digest.
					if (suffix.length() >= len_threshold)
					{
						String digest = Helper.getPrefixDigest(suffix, bucket_len);
						s = trie.searchSeq(digest);
					}
					else
					{
						String digest = Helper.getPrefixDigest(suffix, aux_bucket_len);
						s = aux_trie.searchSeq(digest);
					}


					// A null result means no candidate ids for this digest.
					if (s != null)
					{
						for (Integer id : s)
						{
							String encodedRead = loaded_reads.get(id);
							String remainder = loaded_reads_remainder.get(id);

							// A read with no remainder entry is compared with an empty remainder.
							if (remainder == null)
								remainder = "";

							if (Helper.encodedReadStartsWith(encodedRead, remainder, suffix, mismatch))
							{
								found = true;
								// Each entry is the record id, the stored read id and the offset
								// j, separated by tabs.
								extensions.add(currentRecord.id + "\t" + id + "\t" + j);
								break;
					        }
				        }

						// Stops at the smallest matching offset, so each record yields at most one
						// extension.
						if (found)
							break;
					}

				}
			}

			// The next record is pulled from the shared reader, unless this was the last one the
			// task may take.
			currentRecord = cnt < read_num ? reader.getNext() : null;
			cnt++;
		}
	}

	public List<String> getExtensions()
	{
		return extensions;
	}
}
