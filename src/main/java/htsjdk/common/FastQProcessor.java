/*
 * Runs stand-alone batch jobs over FASTQ reads: counting, format conversion, fixed-length and
 * adapter trimming, barcode demultiplexing, duplicate removal, pair merging, k-mer and digest
 * tallies, and building, saving and searching tries and read indexes. Each public method opens its
 * own FastQReader objects, pulls records with getNext until it returns null, and writes through a
 * FastQWriter or a plain Writer. Paired methods advance two readers in step and stop as soon as
 * either one ends. The class has no fields, so calls share only the files they write and read,
 * such as the trie root that buildTrie serializes and searchTrie loads back. Most methods catch
 * exceptions, print the message and close their streams in finally blocks; trimAdaptors instead
 * rethrows a consumer's failure after cleanup.
 */
package htsjdk.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import talrerel.algorithm.AdaptorFinder;
import talrerel.algorithm.AdaptorServiceEasy;
import talrerel.algorithm.AdaptorTrimmingConsumer;
import talrerel.algorithm.AdaptorTrimmingProducer;
import talrerel.algorithm.AdaptorTrimmingStat;
import talrerel.algorithm.AdaptorTrimmingTask;
import talrerel.algorithm.AdaptorTrimmingTaskConsumer;
import talrerel.algorithm.MapUtil;
import talrerel.algorithm.Trie;
import talrerel.algorithm.TrieLORS;
import talrerel.algorithm.TrieNode;

/**
 * Has no fields, so each public method depends only on its arguments and the files they name.
 */
public class FastQProcessor {

    /**
     * perform simple read counting for fastq.gz files that have same prefixes
     *
     * @param dirPath directory whose sub directories contain the fastq.gz files
     */

    public void countReads(String dirPath) {
        // Maps each sample prefix to one read count per file, in the order the files were visited,
        // so a prefix with two lane files gets a list of two counts.
        Map<String, List<Integer>> fastq_ids = new HashMap<String, List<Integer>>();
        File path = new File(dirPath);
        if (path.isDirectory()) {
            // Only the direct subdirectories of dirPath are scanned; files lying directly in
            // dirPath and deeper levels are not visited.
            for (File subdir : path.listFiles()) {
                if (subdir.isDirectory()) {
                    System.out.println(subdir.getAbsoluteFile());
                    // Only the files that FastQGZFilter accepts are opened; the visiting order is
                    // whatever listFiles returns.
                    for (File f : subdir.listFiles(new FastQGZFilter())) {
                        System.out.println("Processing file " + f.getName());
                        // A name without "_L00" is a sample of its own, under its whole name.
                        int pos = f.getName().indexOf("_L00");
                        // For example, a file named S1_L001_R1.fastq.gz is grouped under "S1", and
                        // all lanes of that sample append to the same list.
                        String fastq_id = pos < 0 ? f.getName() : f.getName().substring(0, pos);
                        // Reads the whole file just to count records; on a read error the count
                        // reached so far is kept.
                        int count = fastqCount(f.getAbsolutePath());
                        List<Integer> fqlist = fastq_ids.get(fastq_id);

                        if (fqlist == null) {
                            List<Integer> list = new ArrayList<Integer>();
                            list.add(count);
                            fastq_ids.put(fastq_id, list);
                        } else
                            fqlist.add(count);
                    }
                }
            }
        }
        // HashMap order is unspecified, so sample lines come out in no fixed order; each line is
        // the prefix followed by its counts separated by tabs.
        for (String id : fastq_ids.keySet()) {
            System.out.print(id);

            for (int i : fastq_ids.get(id))
                System.out.print("\t" + i);
            System.out.println();
        }
    }

    /**
     * Counts records by calling getNext until null; any exception is printed and the partial
     * count, zero if the open failed, is returned.
     */
    private int fastqCount(String filename) {
        FastQReader fastQReader = null;
        int count = 0;
        try {
            fastQReader = new FastQReader(filename);
            FastQ rread = fastQReader.getNext();
            while (rread != null) {
                count++;
                rread = fastQReader.getNext();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                fastQReader.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    /**
     * convert two paired fastq.gz files to one fasta text file. The order of parameters is important:
     *
     * @param f1             First fastq file name
     * @param f2             Second fastq file name
     * @param out_file_name  output file name
     * @param reverse_second if true the sequence of second fastq file is reverse complemented
     */
    public void fastqToFasta(String f1, String f2, String out_file_name, boolean reverse_second) {

        // Writes one FASTA-like record per pair: a header with the first read's first ID part,
        // then one line holding both sequences separated by a tab.
        Writer out = null;
        try {
            out = new FileWriter(out_file_name, false);
            FastQReader fr1 = new FastQReader(f1);
            FastQReader fr2 = new FastQReader(f2);
            FastQ rrd1 = fr1.getNext();
            FastQ rrd2 = fr2.getNext();

            // Pairs are matched purely by position; the loop ends when either file runs out.
            while (rrd1 != null && rrd2 != null) {
                out.write(">" + rrd1.getFirstPartID() + "\n");
                String line = null;
                if (reverse_second) {
                    // With reverse_second the second sequence is written reverse complemented, so
                    // both halves read on the same strand.
                    line = Helper.getRC(rrd2.seq);
                } else
                    line = rrd2.seq;
                out.write(String.format("%s\t%s\n", rrd1.seq, line));
                rrd1 = fr1.getNext();
                rrd2 = fr2.getNext();
            }
            // The XOR is true only when exactly one reader ended early; when both end together
            // nothing is printed.
            if (rrd1 == null ^ rrd2 == null)
                System.out.println("ERROR: Paired Files are not Equal in Size\n");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Tallies reads per digest of length `length` and writes only the tallies, one number per
     * line, in HashMap order, without the digests themselves.
     */
    public void sortAndCount(String fastq_file_name, String output_file_name, int length) {
        Runtime runtime = Runtime.getRuntime();
        // Collecting garbage before sampling free memory keeps the baseline from counting dead
        // objects.
        runtime.gc();
        long mem_avail = runtime.freeMemory();
        System.out.println("Total memory Available to Java(kb):" + mem_avail / (1024));

        Writer out = null;

        Map<String, Integer> read_ids = new HashMap<String, Integer>();
        FastQReader reader = new FastQReader(fastq_file_name);
        FastQ read = reader.getNext();
        int read_count = 0;
        try {
            long cur_mem_avail = runtime.freeMemory();
            mem_avail = cur_mem_avail;
            while (read != null) {

                String read_seq = read.seq;

                read_count++;
                // Every millionth read the heap is collected and the drop in free memory since the
                // last sample is printed in kilobytes; the counter then restarts from zero.
                if (read_count == 1000000) {
                    runtime.gc();
                    cur_mem_avail = runtime.freeMemory();
                    long mem_used = (mem_avail - cur_mem_avail) / (1024);
                    System.out.println("memory used after processing 1 million reads(kb):" + mem_used);
                    read_count = 0;
                    mem_avail = cur_mem_avail;
                }

                // Reads with equal digests land on the same key, so the final map size is the
                // number of distinct digests.
                new MapUtil().increment(read_ids, Helper.getReadDigest2(read_seq, length));

                read = reader.getNext();
            }
            System.out.println("Start writing to output file...");
            out = new FileWriter(output_file_name);
            for (String seq : read_ids.keySet()) {
                out.write(String.format("%d\n", read_ids.get(seq)));
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * A TreeMap keeps the k-mers sorted, so the output file lists them in lexicographic order,
     * each with its count.
     */
    public void countKmer(String fastq_file_name, String output_file_name, int kmer, int digit) {
        Writer out = null;
        TreeMap<String, Integer> read_ids = new TreeMap<String, Integer>();
        FastQReader reader = new FastQReader(fastq_file_name);

        FastQ read = reader.getNext();
        int read_count = 0;
        try {
            while (read != null) {
                String read_seq = read.seq;

                // Only reads holding the whole k-mer at that offset are counted.
                if (read_seq.length() >= kmer + digit - 1) {
                    // digit is a 1-based start position; with kmer 5 and digit 3 the k-mer is
                    // substring(2, 7), bases three to seven, and the read needs at least 7 bases.
                    new MapUtil().increment(read_ids, read_seq.substring(digit - 1, kmer + digit - 1));
                }
                read = reader.getNext();
            }
            System.out.println("Start writing to output file...");
            out = new FileWriter(output_file_name);
            for (String seq : read_ids.keySet()) {
                out.write(String.format("%s\t%d\n", seq, read_ids.get(seq)));
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                reader.close();
                out.close();
            } catch (IOException e1) {
            }

        }
    }


    /**
     * Writes the sequences of the reads whose zero-based numbers are listed in fastq_index, one
     * "number<TAB>sequence" line each.
     */
    public void getSequences(String fastq_file_name, String fastq_index, String output_file_name) {
        Writer out = null;
        FileWriter fw = null;
        Set<Integer> fq_indexes = new HashSet<Integer>();
        FastQReader reader = new FastQReader(fastq_file_name);
        try {
            fw = new FileWriter(output_file_name);
            BufferedReader buf = new BufferedReader(new FileReader(fastq_index));

            String line = buf.readLine();

            // The index file is read up to its end or its first empty line; numbers after a blank
            // line are ignored.
            while (line != null && !line.isEmpty()) {
                // A line that is not an integer after trimming throws NumberFormatException, which
                // ends the method through the catch below.
                fq_indexes.add(Integer.parseInt(line.trim()));
                line = buf.readLine();
            }
            buf.close();
            // Read numbers start at 0, so an index line "0" selects the very first record.
            int id = 0;
            FastQ read = reader.getNext();
            while (read != null) {
                // A set lookup makes the order and duplicates in the index file irrelevant; output
                // follows file order and each read appears once.
                if (fq_indexes.contains(id)) {
                    fw.write(String.format("%d\t%s\n", id, read.seq));
                }
                read = reader.getNext();
                id++;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                reader.close();
                fw.close();
            } catch (IOException e1) {
            }

        }
    }

    /**
     * check repeat region of reads
     *
     * @param fastq_file_name input fastq file
     */
    public void findRepeatReads(String fastq_file_name) {

        // Counts all reads and those that Helper.isRepeatable marks as repeats, then prints both
        // totals.
        FastQReader reader = new FastQReader(fastq_file_name);
        try {

            int total = 0;
            int total_repeat = 0;
            FastQ read = reader.getNext();
            while (read != null) {
                total++;
                String readSeq = read.seq;

                String repeatableSeq = Helper.isRepeatable(readSeq);
                // A read counts as repeat when the returned string is at most a third of its
                // length; for a 100-base read, 100 / 3 = 33 in integer arithmetic, so 33
                // characters or fewer qualify.
                if (repeatableSeq.length() <= readSeq.length() / 3) {
                    total_repeat++;

                }

                read = reader.getNext();
            }
            System.out.println("Total Count:" + total + " Repeat Count:" + total_repeat);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException e1) {
            }
        }
    }

    /**
     * Trim the starting base pairs of reads in the forward file and remove their
     * reverse complement from the 3' end of the matching reverse reads
     *
     * @param fastqGZ_file_name1 forward input file
     * @param fastqGZ_file_name2 reverse input file
     * @param output_path        output path
     * @param length             trimming length
     */

    public void trim(String fastqGZ_file_name1, String fastqGZ_file_name2, String output_path, int length) {
        // Both readers and writers are created inside the try, and the outputs reuse the input
        // file names under output_path.
        FastQReader reader = null;
        FastQReader reader2 = null;
        FastQWriter out = null;
        FastQWriter out2 = null;
        int total_count = 0;
        int total_r2_trimmed_reads = 0;
        long total_r2_trimmed_len = 0;
        try {
            reader = new FastQReader(fastqGZ_file_name1);
            reader2 = new FastQReader(fastqGZ_file_name2);
            File file_obj = new File(fastqGZ_file_name1);
            File file_obj2 = new File(fastqGZ_file_name2);
            out = new FastQWriter(new File(output_path, file_obj.getName()).getAbsolutePath(), false);
            out2 = new FastQWriter(new File(output_path, file_obj2.getName()).getAbsolutePath(), false);
            int min = 0;
            int max = 0;
            FastQ read = reader.getNext();
            FastQ read2 = reader2.getNext();
            String read_seq1 = null;
            String read_seq2 = null;
            while (read != null && read2 != null) {
                total_count++;
                read_seq1 = read.seq;
                // Reads no longer than `length` are written unchanged, and their mates are not
                // examined.
                if (read_seq1.length() > length) {
                    // The first `length` bases and their quality characters are cut from R1; the
                    // cut bases are kept for the R2 search.
                    String last = read_seq1.substring(0, length);
                    read.seq = read_seq1.substring(length);
                    read.quality = read.quality.substring(length);
                    // The reverse complement of the removed R1 prefix is what would appear at the
                    // 3' end of the mate, so that is what AdaptorFinder looks for.
                    String last_rc = Helper.getRC(last);
                    String read_seq2o = read2.seq;
                    // The search runs on an upper-case copy, while the cut below is applied to the
                    // original sequence so its letter case is kept.
                    read_seq2 = read_seq2o.toUpperCase();

                    int pos = new AdaptorFinder(last_rc, 0.00, 4).findThreePrimeEnd(read_seq2);
                    // A positive pos is taken as the number of bases to remove from the end of R2;
                    // zero or less leaves R2 as it is.
                    if (pos > 0) {
                        total_r2_trimmed_len += pos;
                        total_r2_trimmed_reads++;

                        // For example, a 150-base R2 with pos 6 keeps its first 144 bases, and the
                        // quality string is cut by the same 6 characters so both stay equal in
                        // length.
                        read2.seq = read_seq2o.substring(0, read_seq2o.length() - pos);
                        read2.quality = read2.quality.substring(0, read2.quality.length() - pos);
                    }
                }
                // Every pair is written, trimmed or not, so both outputs keep the same record
                // order as the inputs.
                out.write(read);
                out2.write(read2);
                read = reader.getNext();
                read2 = reader2.getNext();
            }
            if (read == null ^ read2 == null)
                System.out.println("ERROR: Paired Files are not Equal in Size\n");
            // The average divides total trimmed bases by trimmed reads; when no R2 was trimmed
            // this is 0.0 / 0.0, which prints as NaN.
            System.out.println("Total Reads :" + total_count + " Total R2 Trimmed:" + total_r2_trimmed_reads + " Average R2 Trimmed Length (per read):" + ((double) (total_r2_trimmed_len) / (double) total_r2_trimmed_reads));

        } catch (Exception e) {
            System.out.println(e.getMessage());


        } finally {
            out.close();
            out2.close();
            try {
                reader.close();
                reader2.close();

            } catch (IOException e) {
            }

        }
    }


    /**
     * This method writes all different indexes found in the input fastq.gz file to a text file
     * And it finds the min length of reads, max length of reads and number of zero-length reads
     *
     * @param in_file_name input fastq file name
     */
    public void info(String in_file_name) {
        // Counts reads per index sequence for reads whose pair info can be set, while tracking
        // total, empty, minimum and maximum read lengths.
        Map<String, Integer> prefixes = new HashMap<String, Integer>();
        FileWriter fw = null;
        Writer out = null;
        int empty = 0;
        // Starting at 1000000 lets the first read set the minimum; with an empty file that
        // starting value is what gets printed.
        int min_len = 1000000;
        int max_len = 0;
        int total = 0;
        FastQReader reader = new FastQReader(in_file_name);
        try {

            File f = new File(in_file_name);

            // The output goes to the working directory, named after the input's base name, e.g.
            // reads.fastq.gz becomes reads.fastq.gz_indexes.txt.
            Writer wr = new FileWriter(f.getName() + "_indexes.txt");

            FastQ read = reader.getNext();
            while (read != null) {
                String read_seq = read.seq;
                if (read_seq.length() > max_len)
                    max_len = read_seq.length();
                if (read_seq.length() < min_len)
                    min_len = read_seq.length();
                // A sequence of only whitespace also counts as empty.
                if (read_seq.trim().length() == 0)
                    empty++;
                // Only reads for which setPairInfo returns true add their index_seq to the tally.
                if (read.setPairInfo())
                    new MapUtil().increment(prefixes, read.index_seq);
                read = reader.getNext();
                // total is incremented after fetching the next record, but still once per
                // processed read.
                total++;
            }
            System.out.println(String.format("Total:%d, Length 0:%d, Min Length:%d, Max length:%d", total, empty, min_len, max_len));

            // Writes one "index<TAB>count" line per distinct index, in HashMap order.
            for (String key : prefixes.keySet())
                wr.write(String.format("%s\t%d\n", key, prefixes.get(key)));

            wr.close();
            reader.close();
        } catch (IOException e) {
        }
    }

    public void split(String fastq_file_name, String output_path) {

        // One writer per character from TRIPLET_VAR, opened lazily the first time a read maps to
        // it; all are closed in finally.
        Map<Character, FastQWriter> writers = new HashMap<Character, FastQWriter>();

        FastQReader reader = null;


        File file_obj = new File(fastq_file_name);
        String file_name_no_ext = file_obj.getName();
        // Drops the last three characters of the file name, so "sample.gz" becomes "sample";
        // output files are that stem plus the triplet number plus ".gz".
        file_name_no_ext = file_name_no_ext.substring(0, file_name_no_ext.length() - 3);
        try {
            reader = new FastQReader(fastq_file_name);
            FastQ rread = reader.getNext();
            int count = 0;
            while (rread != null) {
                // Uses the first three bases; a read shorter than three throws, which ends the
                // split through the catch.
                String prefix = rread.seq.substring(0, 3);
                byte triplet = Helper.tripletToDecimal(prefix);
                // Writers are keyed by the TRIPLET_VAR character, while the file is named by the
                // triplet number, so triplets that share a character share the file opened for the
                // first of them.
                Character trip_chr = Helper.TRIPLET_VAR[triplet];
                FastQWriter out = writers.get(trip_chr);
                if (out == null) {
                    out = new FastQWriter(new File(output_path, String.format("%s%d.gz", file_name_no_ext, triplet)).getAbsolutePath(), false);
                    writers.put(trip_chr, out);
                }
                // count runs across all outputs, so each read carries its position in the input
                // file whichever file it goes to.
                out.writePartial(rread, count);
                count++;

                rread = reader.getNext();
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                for (FastQWriter f : writers.values())
                    f.close();
                reader.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Trims the adapters from a read pair's files on threads: the quality-trimming producer feeding
     * threads consumers, or (tasks) a pool of threads AdaptorTrimmingTasks on the quality-trimmed
     * pairs, written by one task consumer. Writes R1.fastq.gz, R2.fastq.gz and single.fastq.gz (a
     * mate whose partner ended under 50 bases) into output_path and prints the trimming counts.
     */
    public void trimAdaptors(String fastq_file_name1, String fastq_file_name2, String output_path, String[] adapters, int threads, boolean tasks) throws Exception {
        // seeds: every 6-mer of the joined adapters and where it starts
        String combined = String.join("|", adapters).toUpperCase();
        // For example, adapters ACGTACGT and TTTT join to ACGTACGT|TTTT, 13 characters, giving 8
        // windows from positions 0 to 7, some of which span the separator; joined text shorter
        // than 6 yields no seeds.
        Map<String, List<Integer>> seeds = new HashMap<String, List<Integer>>();
        for (int i = 0; i + 6 <= combined.length(); i++)
            seeds.computeIfAbsent(combined.substring(i, i + 6), k -> new ArrayList<Integer>()).add(i);
        // One statistics object is shared by all threads and is only read for the summary after
        // every consumer has been joined.
        AdaptorTrimmingStat stat = new AdaptorTrimmingStat();
        AdaptorServiceEasy service = new AdaptorServiceEasy(stat, seeds, combined);
        // Writer slots are fixed: 0 is R1, 1 is R2 and 2 is single, and the same array is handed
        // to every consumer.
        FastQWriter[] writers = new FastQWriter[3];
        String[] names = {"R1", "R2", "single"};
        for (int i = 0; i < writers.length; i++)
            writers[i] = new FastQWriter(new File(output_path, names[i] + ".fastq.gz").getAbsolutePath(), false);
        FastQReader reader1 = new FastQReader(fastq_file_name1);
        FastQReader reader2 = new FastQReader(fastq_file_name2);
        List<Thread> consumers = new ArrayList<Thread>();
        // a consumer that fails ends its thread with the failure; the waits below stop on it
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        int pairs = 0;
        // In task mode the main thread reads and quality-trims each pair itself, so only the
        // adaptor work runs on the pool of `threads` workers.
        if (tasks) {
            ExecutorService pool = Executors.newFixedThreadPool(threads);
            CompletionService<FastQ[]> cs = new ExecutorCompletionService<FastQ[]>(pool);
            AdaptorTrimmingTaskConsumer consumer = new AdaptorTrimmingTaskConsumer(cs, writers);
            consumers.add(new Thread(consumer));
            consumers.get(0).setUncaughtExceptionHandler((t, e) -> failure.set(e));
            consumers.get(0).start();
            // Reading stops when either file ends; pairs counts the pairs submitted and is the
            // target the consumer must reach.
            for (FastQ a = reader1.getNext(), b = reader2.getNext(); a != null && b != null; a = reader1.getNext(), b = reader2.getNext(), pairs++) {
                QualityTrimmer.trim_both_ends_task(a);
                QualityTrimmer.trim_both_ends_task(b);
                cs.submit(new AdaptorTrimmingTask(service, new FastQ[]{a, b}));
            }
            // Shutdown accepts no further tasks but lets those already submitted run to
            // completion.
            pool.shutdown();
            // Polls every 50 ms until the task consumer's total_num reaches the number of
            // submitted pairs, or until a consumer has failed.
            while (consumer.total_num < pairs && failure.get() == null)
                Thread.sleep(50);
        } else {
            // A queue of at most 1000 pairs sits between the single producer thread and the
            // `threads` consumers.
            BlockingQueue<FastQ[]> queue = new ArrayBlockingQueue<FastQ[]>(1000);
            AdaptorTrimmingProducer producer = new AdaptorTrimmingProducer(queue, reader1, reader2);
            Thread producer_thread = new Thread(producer);
            producer_thread.start();
            for (int i = 0; i < threads; i++) {
                consumers.add(new Thread(new AdaptorTrimmingConsumer(queue, writers, service)));
                consumers.get(i).setUncaughtExceptionHandler((t, e) -> failure.set(e));
                consumers.get(i).start();
            }
            // Joining in 50 ms slices lets the wait also end as soon as a consumer records a
            // failure.
            while (producer_thread.isAlive() && failure.get() == null)
                producer_thread.join(50);
            // The pair count is taken from the producer only after its thread has ended, when
            // total_reads no longer changes.
            pairs = producer.total_reads;
            // Waits for the consumers to drain the queue before they are interrupted below.
            while (!queue.isEmpty() && failure.get() == null)
                Thread.sleep(50);
        }
        // the consumers end only on a 30 s poll time-out or a failure; with the reads handed out, stop them now
        for (Thread t : consumers) {
            t.interrupt();
            t.join();
        }
        // Writers are closed only after every consumer thread has been joined, so no write can
        // follow a close.
        for (FastQWriter w : writers)
            w.close();
        reader1.close();
        reader2.close();
        // The failure is rethrown only after threads, writers and readers are closed, and the
        // summary is then not printed.
        if (failure.get() != null)
            throw new Exception(failure.get());
        System.out.println(String.format("Pairs:%d 5' homopolymer:%d 5' adapter:%d 3' homopolymer:%d 3' adapter:%d", pairs,
                stat.five_homopolymere, stat.five_index, stat.three_homopolymere, stat.three_index));
    }

    public void methylate(String fastq_file_name, String output_path) {

        Map<Character, FastQWriter> writers = null;

    }


    public void epiGBSDemultiplex(String fastq_file_name, String fastq_file_name2, String output_path) {

        // Holds two writers per barcode, keyed barcode_r1 and barcode_r2, created together on the
        // barcode's first read.
        Map<String, FastQWriter> writers = new HashMap<String, FastQWriter>();

        FastQReader reader = null;
        FastQReader reader2 = null;

        int count = 0;
        try {
            reader = new FastQReader(fastq_file_name);
            reader2 = new FastQReader(fastq_file_name2);
            FastQ rread = reader.getNext();
            FastQ rread2 = reader2.getNext();
            // Only the first file drives the loop; the second reader is advanced once per
            // iteration so mates stay matched by position.
            while (rread != null) {
                // A header with fewer than four whitespace-separated fields throws
                // ArrayIndexOutOfBoundsException, which ends the demultiplexing through the catch.
                String[] vals = rread.id.split("\\s+");
                String barcode = null;
                // the fourth header field is the read group; its last '_' part is the barcode
                if (vals[3].startsWith("RG:")) {
                    // The read group is split on underscores and its last piece is the barcode;
                    // for example "RG:lib_A1_ACGT" gives "ACGT".
                    String[] bit_set = vals[3].split("\\_");
                    barcode = bit_set[bit_set.length - 1];
                    FastQWriter out = writers.get(barcode + "_r1");
                    FastQWriter out2 = writers.get(barcode + "_r2");
                    // The two writers are always created together, so checking only the r1 writer
                    // is enough.
                    if (out == null) {
                        out = new FastQWriter(new File(output_path, barcode + "_r1.fastq.gz").getAbsolutePath(), false);
                        out2 = new FastQWriter(new File(output_path, barcode + "_r2.fastq.gz").getAbsolutePath(), false);
                        writers.put(barcode + "_r1", out);
                        writers.put(barcode + "_r2", out2);
                    }

                    // Both mates keep only the first part of their ID in the output.
                    rread.id = rread.getFirstPartID();
                    // Every C becomes T in both cases on both mates, so "ACcG" becomes "ATtG".
                    rread.seq = rread.seq.replace('C', 'T').replace('c', 't');

                    rread2.id = rread2.getFirstPartID();
                    rread2.seq = rread2.seq.replace('C', 'T').replace('c', 't');
                    out.write(rread);
                    out2.write(rread2);

                    count++;

                } else
                    System.out.println(rread.id);

                rread = reader.getNext();
                rread2 = reader2.getNext();
            }
            // count holds the pairs written, so each pair adds one although two records are
            // written.
            System.out.println("Total Number of Reads written" + count);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                for (FastQWriter f : writers.values())
                    f.close();
                reader.close();
                reader2.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Writes every record through writePartial2 into prepared.gz next to the input file.
     */
    public void prepare(String fastq_file_name) {
        FastQReader reader = null;
        FastQWriter out = null;
        File fastqfileobj = new File(fastq_file_name);

        // For a bare file name getParent is null, and File(null, child) resolves prepared.gz
        // against the working directory.
        String parent = fastqfileobj.getParent();
        try {
            reader = new FastQReader(fastq_file_name);
            int count = 0;
            out = new FastQWriter(new File(parent, "prepared.gz").getAbsolutePath(), false);
            FastQ rread = reader.getNext();
            while (rread != null) {
                out.writePartial2(rread);
                rread = reader.getNext();
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                out.close();
                reader.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Not Complete
     * Find Longest Runs of identical prefixes.
     *
     * @param prefixed_fastq_file_name input fastq.gz file
     * @param ratio                    ratio increase used by the trie
     */
    public void findLORS(String prefixed_fastq_file_name, String output_path, int prefix_length, int total_recs, double ratio) {
        FastQReader reader = null;
        // Counts the upper-cased prefix_length prefixes of the first total_recs reads, then builds
        // a trie level from the counts per first base.
        Map<String, List<Integer>> prefix_ids = new HashMap<String, List<Integer>>();
        final TreeMap<String, Integer> pids = new TreeMap<String, Integer>();
        try {
            reader = new FastQReader(prefixed_fastq_file_name);
            int rcounter = 0;
            System.out.println("Loading sequences into memory");
            // Reads exactly total_recs records; a file with fewer makes getNext return null, the
            // dereference throws, the catch prints it, and no trie is built.
            while (rcounter < total_recs) {
                FastQ rread = reader.getNext();
                // Reads shorter than prefix_length still count towards total_recs but add no
                // prefix.
                if (rread.seq.length() >= prefix_length)
                    new MapUtil().increment(pids, rread.seq.substring(0, prefix_length).toUpperCase());
                rcounter++;
            }
            System.out.println("Loaded.");
            TrieLORS lors = new TrieLORS(new TrieNode('R', 1.0));
            lors.prefix_length = prefix_length;
            lors.ratio_increase = ratio;
            lors.totalRecs = total_recs;
            lors.prefixes = pids;

            // Keys are sorted strings, so each range holds the prefixes starting with that letter;
            // a prefix starting with N sorts between G and T and is counted under G.
            SortedMap<String, Integer> a = pids.subMap("A", "C");
            SortedMap<String, Integer> c = pids.subMap("C", "G");
            SortedMap<String, Integer> g = pids.subMap("G", "T");
            SortedMap<String, Integer> t = pids.tailMap("T");
            int a_count = Helper.sumarr(a.values());
            int c_count = Helper.sumarr(c.values());
            int g_count = Helper.sumarr(g.values());
            int t_count = Helper.sumarr(t.values());
            System.out.println("Number of sequences start with A :" + a_count);
            System.out.println("Number of sequences start with C :" + c_count);
            System.out.println("Number of sequences start with G :" + g_count);
            System.out.println("Number of sequences start with T :" + t_count);

            // Each count is compared with an even share of total_recs / 4 in integer division:
            // with 1000 records and 300 A-prefixes the ratio is 300 / 250 = 1.2; below 4 records
            // the divisor is 0, giving Infinity for a nonzero count.
            double cnt_freq = (double) a_count / (total_recs / 4);
            if (cnt_freq > 0)
                lors.addChild("A", cnt_freq, lors.getRoot());
            cnt_freq = (double) c_count / (total_recs / 4);
            if (cnt_freq > 0)
                lors.addChild("C", cnt_freq, lors.getRoot());
            cnt_freq = (double) g_count / (total_recs / 4);
            if (cnt_freq > 0)
                lors.addChild("G", cnt_freq, lors.getRoot());
            cnt_freq = (double) t_count / (total_recs / 4);
            if (cnt_freq > 0)
                lors.addChild("T", cnt_freq, lors.getRoot());
            System.out.println("Tree was built.");
            lors.printAllPaths(lors.getRoot(), new StringBuffer(), 0);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * remove duplicate fastq  reads to reduce redundancy. does not use paired information.
     *
     * @param fastq_file_name Input fastq.gz file name
     * @param output_file     Output fastq.gz file name
     */
    public void extractUniqueReads(String fastq_file_name, String output_file, int digest_length) {
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        long mem_avail = runtime.freeMemory();
        System.out.println("Total memory Available to Java(kb):" + mem_avail / (1024));

        FastQWriter writer = null;
        // Maps each digest to {read position, read length} of the read currently chosen for it;
        // positions start at 0.
        Map<String, int[]> digest_pos = new HashMap<String, int[]>();

        Set<Integer> good_read_pos = new HashSet<Integer>();
        FastQReader reader = null;
        try {

            int read_count = 0;
            int total_read_count = 0;
            long cur_mem_avail = runtime.freeMemory();
            mem_avail = cur_mem_avail;
            reader = new FastQReader(fastq_file_name);

            FastQ read = reader.getNext();
            while (read != null) {
                String read_seq = read.seq;

                read_count++;
                if (read_count == 1000000) {
                    runtime.gc();
                    cur_mem_avail = runtime.freeMemory();
                    long mem_used = (mem_avail - cur_mem_avail) / (1024);
                    System.out.println("memory used after processing 1 million reads(kb):" + mem_used);
                    read_count = 0;
                    mem_avail = cur_mem_avail;
                }

                // keep the position of the longest read for each digest
                String read_digest = Helper.getPrefixDigest(read_seq, digest_length);
                int[] ap = digest_pos.get(read_digest);
                if (ap == null) {
                    digest_pos.put(read_digest, new int[]{total_read_count, read.seq.length()});

                } else {
                    // Only a strictly longer read replaces the chosen one, so ties keep the
                    // earliest; lengths 100, 120, 120 keep the second read.
                    if (read.seq.length() > ap[1]) {
                        ap[0] = total_read_count;
                        ap[1] = read.seq.length();
                    }
                }

                read = reader.getNext();
                total_read_count++;
            }
            System.out.println("Total Number of the reads:" + total_read_count);

            reader.close();
            for (String dig : digest_pos.keySet())
                good_read_pos.add(digest_pos.get(dig)[0]);
            digest_pos = null;
            runtime.gc();
            System.out.println("Start writing to new fastq.gz file...");
            read_count = 0;
            // A second pass over the same file writes the chosen reads, numbering records from 0
            // exactly as the first pass did.
            reader = new FastQReader(fastq_file_name);
            writer = new FastQWriter(output_file, false);
            read = reader.getNext();
            int id = 0;
            while (read != null) {
                if (good_read_pos.contains(id)) {
                    writer.write(read);
                    read_count++;
                }
                read = reader.getNext();
                id++;
            }
            System.out.println("Total Number of the reads written to new fastq.gz file:" + read_count);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                writer.close();
                reader.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Paired form of the method above: one pair is kept per combined digest of both mates, and
     * both outputs stay in input order.
     */
    public void extractUniqueReads(String fastq_file_name1, String fastq_file_name2, String output_file1, String output_file2, int digest_length) {
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        long mem_avail = runtime.freeMemory();
        System.out.println("Total memory Available to Java(kb):" + mem_avail / (1024));

        FastQWriter writer1 = null;
        FastQWriter writer2 = null;
        Map<String, int[]> digest_pos = new HashMap<String, int[]>();

        Set<Integer> good_read_pos = new HashSet<Integer>();
        FastQReader reader1 = null;
        FastQReader reader2 = null;
        try {

            int read_count = 0;
            int progress = 0;
            int total_read_count = 0;
            int used_mem_bytes = 0;
            int mem_used_count = 0;
            long cur_mem_avail = runtime.freeMemory();
            mem_avail = cur_mem_avail;
            reader1 = new FastQReader(fastq_file_name1);
            reader2 = new FastQReader(fastq_file_name2);

            FastQ read1 = reader1.getNext();
            FastQ read2 = reader2.getNext();
            while (read1 != null && read2 != null) {
                // Sequences are trimmed of whitespace before their length is tested and their
                // digests are taken.
                String read1_seq = read1.seq.trim();
                String read2_seq = read2.seq.trim();

                read_count++;
                if (read_count == 1000000) {
                    progress++;
                    System.out.println(progress + " million reads processed so far.");
                    runtime.gc();
                    cur_mem_avail = runtime.freeMemory();
                    long mem_used = (mem_avail - cur_mem_avail);
                    if (mem_used > 0) {
                        // The int cast can overflow after a few GB in total.
                        used_mem_bytes = (int) (used_mem_bytes + mem_used);
                        mem_used_count++;
                    }
                    read_count = 0;
                    mem_avail = cur_mem_avail;
                }
                // Pairs where either mate has 30 or fewer bases never enter the map, so they are
                // left out of both outputs.
                if (read1_seq.length() > 30 && read2_seq.length() > 30) {
                    // keep the position of the longest pair for each combined digest
                    String digest = Helper.getPrefixDigest(read1_seq, digest_length) + Helper.getPrefixDigest(read2_seq, digest_length);
                    int[] ap = digest_pos.get(digest);
                    if (ap == null) {
                        digest_pos.put(digest, new int[]{total_read_count, read1_seq.length() + read2_seq.length()});

                    } else {
                        if (read1_seq.length() + read2_seq.length() > ap[1]) {
                            ap[0] = total_read_count;
                            ap[1] = read1_seq.length() + read2_seq.length();
                        }
                    }
                }

                read1 = reader1.getNext();
                read2 = reader2.getNext();
                total_read_count++;
            }
            System.out.println("Total Number of the paired reads:" + total_read_count);

            reader1.close();
            reader2.close();
            if (mem_used_count == 0) mem_used_count = 1;
            // Prints used bytes over the number of positive samples, in kilobytes; the guard above
            // avoids dividing by zero when no sample was taken.
            System.out.println("Average memory used for storing one million records(kb) in HashMap:" + used_mem_bytes / (1024 * mem_used_count));
            for (String dig : digest_pos.keySet())
                good_read_pos.add(digest_pos.get(dig)[0]);
            digest_pos = null;
            runtime.gc();
            System.out.println("Start writing to new fastq.gz file...");
            read_count = 0;
            reader1 = new FastQReader(fastq_file_name1);
            reader2 = new FastQReader(fastq_file_name2);
            writer1 = new FastQWriter(output_file1, false);
            writer2 = new FastQWriter(output_file2, false);
            read1 = reader1.getNext();
            read2 = reader2.getNext();
            int id = 0;
            while (read1 != null && read2 != null) {
                // Position numbers match those of the first pass because both passes count pairs
                // from 0 in the same order.
                if (good_read_pos.contains(id)) {
                    writer1.write(read1);
                    writer2.write(read2);
                    read_count++;
                }
                read1 = reader1.getNext();
                read2 = reader2.getNext();
                id++;
            }
            System.out.println("Total Number of the reads written to new fastq.gz file:" + read_count);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                writer1.close();
                writer2.close();
                reader1.close();
                reader2.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Copies every record from the reader into the writer; this is the only call that passes true
     * as FastQWriter's second argument, where the others pass false.
     */
    public void fastqFileConcat(String output_fname, String fastq_file_list) {
        FastQWriter writer = null;
        FastQReader reader = null;
        try {

            writer = new FastQWriter(output_fname, true);
            reader = new FastQReader(fastq_file_list);
            FastQ read = reader.getNext();
            while (read != null) {

                writer.write(read);
                read = reader.getNext();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                writer.close();
                reader.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Merges each pair whose reads overlap by at least min_overlap_len bases into one record in
     * merged_fq; other pairs go unchanged to the two pair outputs in output_dir.
     */
    public void pairedReadMerger(String input_dir, String first_fq, String second_fq, String merged_fq, String output_dir, int min_overlap_len) {
        FastQWriter writer1 = null;
        FastQWriter writer2 = null;
        FastQWriter merge_writer = null;
        FastQReader reader1 = null;
        FastQReader reader2 = null;
        try {

            int read_count = 0;
            int merged_pairs = 0;
            long total_merged_bases = 0;
            reader1 = new FastQReader(new File(input_dir, first_fq).getAbsolutePath());
            reader2 = new FastQReader(new File(input_dir, second_fq).getAbsolutePath());
            writer1 = new FastQWriter(new File(output_dir, first_fq).getAbsolutePath(), false);
            writer2 = new FastQWriter(new File(output_dir, second_fq).getAbsolutePath(), false);
            merge_writer = new FastQWriter(new File(output_dir, merged_fq).getAbsolutePath(), false);

            FastQ read1 = reader1.getNext();
            FastQ read2 = reader2.getNext();
            while (read1 != null && read2 != null) {
                String read1_seq = read1.seq.trim();
                String read2_seq = read2.seq.trim();


                read_count++;
                // Only prints progress; read_count restarts at zero every million pairs.
                if (read_count == 1000000) {
                    System.out.println("One million reads processed.");
                    read_count = 0;

                }

                read2_seq = Helper.getRC(read2_seq); //reverse complements the second fastq file


                // The overlap can be no longer than the shorter of the two sequences.
                int overlap_len = read1_seq.length();
                if (read2_seq.length() < read1_seq.length())
                    overlap_len = read2_seq.length();
                boolean should_merge = false;
                // longest suffix of the first read that equals a prefix of the second one
                for (int i = overlap_len; i >= min_overlap_len; i--) {
                    // For example, read1 AACCGGTT and reverse-complemented read2 GGTTAACC fail for
                    // lengths 8 to 5 and match at 4 on GGTT, merging to AACCGGTTAACC; with
                    // min_overlap_len 0 or less the empty overlap always matches.
                    if (read1_seq.substring(read1_seq.length() - i).equals(read2_seq.substring(0, i))) {
                        should_merge = true;
                        overlap_len = i;
                        merged_pairs++;
                        break;
                    }
                }
                if (should_merge) {

                    total_merged_bases += overlap_len;
                    read1.seq = read1_seq + read2_seq.substring(overlap_len);
                    // The mate's qualities are reversed to follow its reverse-complemented bases,
                    // and the first overlap_len of them are dropped together with the overlapping
                    // bases.
                    read1.quality = read1.quality + Helper.getReverse(read2.quality).substring(overlap_len);
                    merge_writer.write(read1);
                } else {
                    // Unmerged pairs are written as read, since the reverse complement was applied
                    // only to a local copy of read2's sequence.
                    writer1.write(read1);
                    writer2.write(read2);
                }
                read1 = reader1.getNext();
                read2 = reader2.getNext();
            }
            System.out.println("Total Number of the paired reads merged:" + merged_pairs);
            System.out.println("Total base pair merged:" + total_merged_bases);


        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                writer1.close();
                writer2.close();
                merge_writer.close();
                reader1.close();
                reader2.close();
            } catch (IOException e) {
            }

        }
    }

    public void buildTrie(String fastq_file_name, String output_path, int digest_length, Byte start) {

        // The trie holds byte digests, and each inserted read carries its 1-based read number,
        // counted over all reads including skipped ones.
        final Trie<Byte> trie = new Trie<Byte>(new TrieNode((byte) 0));
        FastQReader reader = null;
        Writer error = null;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        String read_seq_log = null;
        int read_number = 1;
        // state marks the step reached (2 digesting, 3 inserting, 4 inserted, 5 past the loop) and
        // is printed with the read number and sequence if an exception occurs.
        int state = 1;
        try {

            int read_count = 0;
            int progress = 0;
            int total_inserted = 0;
            reader = new FastQReader(fastq_file_name);
            FastQ read = reader.getNext();
            while (read != null) {
                read_seq_log = read.seq.trim();
                read_count++;
                if (read_count == 1000000) {
                    progress++;
                    System.out.println(progress + " million reads processed so far.");
                    read_count = 0;
                }
                // skip short reads and reads containing 'N'
                if (read_seq_log.length() >= 30 && read_seq_log.toUpperCase().indexOf('N') == -1) {
                    List<Byte> read_digest = null;
                    state = 2;
                    // A positive digest_length selects getReadDigest; zero or less selects
                    // getReadPrefixTriplets.
                    if (digest_length > 0)
                        read_digest = Helper.getReadDigest(read_seq_log, digest_length);
                    else
                        read_digest = Helper.getReadPrefixTriplets(read_seq_log);
                    state = 3;
                    if (start != null) {
                        // With start set, only reads whose first digest element equals start are
                        // inserted, and the output file is named trie_<start>.obj.
                        if (read_digest.get(0) == start) {
                            trie.insertSeq(read_digest, read_number);
                            total_inserted++;
                        }

                    } else {
                        trie.insertSeq(read_digest, read_number);
                        total_inserted++;
                    }
                    state = 4;

                }
                read = reader.getNext();

                read_number++;
            }
            state = 5;
            System.out.println("Total Number of the reads Inserted:" + total_inserted);

            // Prints the node count of each trie level that has any nodes.
            for (int i = 0; i < trie.getLevelCounts().length; i++)
                if (trie.getLevelCounts()[i] > 0)
                    System.out.println("Number of nodes at level " + i + " is " + trie.getLevelCounts()[i]);
            System.out.println("Writing the trie object.... ");
            if (start != null) {
                fos = new FileOutputStream(new File(output_path, "trie_" + start + ".obj"));
            } else
                fos = new FileOutputStream(new File(output_path, "trie" + ".obj"));
            oos = new ObjectOutputStream(fos);
            // Only the root node is serialized, so TrieNode and everything reachable from it must
            // be Serializable or writeObject throws.
            oos.writeObject(trie.getRoot());
        } catch (Exception e) {
            System.out.println(e.getMessage() + " Exception happened at buildTrie at step." + state + " read number" + read_number + ":" + read_seq_log);
        } finally {
            try {
                reader.close();
                oos.close();
                fos.close();
            } catch (Exception e) {
            }
            oos = null;

        }
    }


    @SuppressWarnings("unchecked")
    public void buildTrie2(String fastq_file_name, String output_path, int digest_length) {

        // The prefix digest length is a quarter of digest_length in integer division, so 40 gives
        // 10 and a value under 4 gives 0.
        int digest_prefix_length = digest_length / 4;
        final Trie<Character> trie = new Trie<Character>(new TrieNode((char) 0));
        FastQReader reader = null;
        Writer error = null;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        String read_seq_log = null;
        int read_number = 1;
        int state = 1;
        try {

            int read_count = 0;
            int progress = 0;
            int total_inserted = 0;
            reader = new FastQReader(fastq_file_name);
            FastQ read = reader.getNext();
            while (read != null) {
                read_seq_log = read.seq.trim();
                read_count++;
                if (read_count == 1000000) {
                    progress++;
                    System.out.println(progress + " million reads processed so far.");
                    read_count = 0;
                }
                // Reads of at least 4 bases are inserted, each with a null value in place of a
                // read number.
                if (read_seq_log.length() >= 4) {
                    String read_digest = Helper.getPrefixDigest(read_seq_log, digest_prefix_length);
                    trie.insertSeq(read_digest, null);
                    total_inserted++;


                }

                read = reader.getNext();

                read_number++;
            }
            state = 5;
            System.out.println("Total Number of the reads Inserted:" + total_inserted);

            for (int i = 0; i < trie.getLevelCounts().length; i++)
                if (trie.getLevelCounts()[i] > 0)
                    System.out.println("Number of nodes at level " + i + " is " + trie.getLevelCounts()[i]);
            System.out.println("Writing the trie object.... ");

            // Writes to trie.obj, the same name buildTrie uses when start is null, so either
            // method overwrites the other's output.
            fos = new FileOutputStream(new File(output_path, "trie" + ".obj"));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(trie.getRoot());
        } catch (Exception e) {
            System.out.println(e.getMessage() + " Exception happened at buildTrie at step." + state + " read number" + read_number + ":" + read_seq_log);
        } finally {
            try {
                reader.close();
                oos.close();
                fos.close();
            } catch (Exception e) {
            }
            oos = null;

        }
    }


    public void searchTrie(String fastq_file_name, String trie_file, String output_path, int digest_length, int min_len) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        FastQReader reader = null;
        Writer out = null;

        try {
            System.out.println("Start loading trie object...");
            fis = new FileInputStream(trie_file);
            ois = new ObjectInputStream(fis);
            // The file must hold a serialized TrieNode root, as buildTrie writes it.
            TrieNode trie_root = (TrieNode) ois.readObject();
            // The root is wrapped as a byte trie, matching the byte digests that buildTrie stores
            // and that the search below builds.
            Trie<Byte> trie_load = new Trie<Byte>(trie_root);
            System.out.println("Trie was read successfully.");
            int seq_number = 1;
            int read_count = 0;
            int found_count = 0;
            int progress = 0;
            out = new FileWriter(new File(output_path, "extensions.txt"));
            reader = new FastQReader(fastq_file_name);
            FastQ read = reader.getNext();
            while (read != null) {
                String search_seq = read.seq.trim();
                String rc_search_seq = Helper.getRC(search_seq);

                read_count++;
                if (read_count == 1000000) {
                    progress++;
                    System.out.println(progress + " million reads processed so far.");
                    read_count = 0;
                }
                if (search_seq.length() >= 30 && search_seq.toUpperCase().indexOf('N') == -1) {
                    List<Byte> read_digest = null;
                    // Tries suffixes starting from position 1 up to length - min_len - 1; for a
                    // 50-base read with min_len 20, j runs from 1 to 29.
                    for (int j = 1; j < search_seq.length() - min_len; j++) {
                        if (digest_length > 0)
                            read_digest = Helper.getReadDigest(search_seq.substring(j), digest_length);
                        else
                            read_digest = Helper.getReadPrefixTriplets(search_seq.substring(j));
                        // A null result means no stored digest matched; the first suffix that
                        // matches writes all its stored read numbers and ends the scan for this
                        // strand.
                        List<Integer> indexes = trie_load.searchSeq(read_digest);
                        if (indexes == null)
                            continue;
                        else {
                            for (int i : indexes) {
                                // Each line is read number, suffix offset and stored read number;
                                // read numbers start at 1, as in buildTrie.
                                out.write(String.format("%d\t%d\t%d\n", seq_number, j, i));
                            }
                            found_count++;
                            break;

                        }
                    }
                    // reverse complement, written with a negative sequence number
                    for (int j = 1; j < rc_search_seq.length() - min_len; j++) {
                        if (digest_length > 0)
                            read_digest = Helper.getReadDigest(rc_search_seq.substring(j), digest_length);
                        else
                            read_digest = Helper.getReadPrefixTriplets(rc_search_seq.substring(j));
                        List<Integer> indexes = trie_load.searchSeq(read_digest);
                        if (indexes == null)
                            continue;
                        else {
                            for (int i : indexes) {

                                out.write(String.format("%d\t%d\t%d\n", -seq_number, j, i));
                            }
                            // Forward and reverse hits are counted separately, so one read can add
                            // two to found_count.
                            found_count++;
                            break;

                        }
                    }

                }


                read = reader.getNext();
                seq_number++;
            }
            System.out.println("Total sequences found in the Trie:" + found_count);
        } catch (Exception e) {
            System.out.println(e.getMessage());

        } finally {
            try {
                out.close();
                reader.close();
                ois.close();
                fis.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());

            }

        }

    }

    /**
     * serialize a map from digest prefixes to read numbers into prefix_map.obj
     */
    public void processFastQ(String fastq_file_name, String output_path) {
        Runtime runtime = Runtime.getRuntime();

        // A TreeMap from digest to the 0-based numbers of the reads that share it; keys are
        // whatever getPrefixDigest returns, and the map is sorted by them.
        NavigableMap<Object, Set<Integer>> digest_map = new TreeMap<Object, Set<Integer>>();
        FastQReader reader = null;
        Writer error = null;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {

            int read_count = 0;
            int progress = 0;
            int read_number = 0;
            int used_mem_bytes = 0;
            int mem_used_count = 0;
            runtime.gc();
            long mem_avail = runtime.freeMemory();
            reader = new FastQReader(fastq_file_name);
            FastQ read = reader.getNext();

            while (read != null) {


                String read_seq = read.seq;

                read_count++;
                if (read_count == 1000000) {
                    progress++;
                    System.out.println(progress + " million reads processed so far.");
                    runtime.gc();
                    long cur_mem_avail = runtime.freeMemory();
                    long mem_used = (mem_avail - cur_mem_avail);
                    if (mem_used > 0) {
                        used_mem_bytes = (int) (used_mem_bytes + mem_used);
                        mem_used_count++;
                    }
                    read_count = 0;
                    mem_avail = cur_mem_avail;
                }

                // The digest length is the whole read length, so each read's full sequence feeds
                // its digest.
                Object digest_prefix = Helper.getPrefixDigest(read_seq, read_seq.length());

                Set<Integer> read_nums = digest_map.get(digest_prefix);
                if (read_nums == null) {
                    read_nums = new HashSet<Integer>();
                    read_nums.add(read_number);
                    digest_map.put(digest_prefix, read_nums);
                } else {
                    read_nums.add(read_number);
                }


                read = reader.getNext();

                read_number++;
            }
            System.out.println("Total Number of the reads:" + read_number);
            System.out.println("Total Number of Entries in The Map:" + digest_map.size());
            if (mem_used_count == 0) mem_used_count = 1;
            // Average growth per million reads in kilobytes: summed positive memory deltas over
            // their count, divided by 1024.
            System.out.println("Average memory used for storing one million records(kb):" + used_mem_bytes / mem_used_count / 1024);
            reader.close();

            fos = new FileOutputStream(new File(output_path, "prefix_map.obj"));
            oos = new ObjectOutputStream(fos);
            // The whole map is serialized at once, so its keys and sets must be Serializable.
            oos.writeObject(digest_map);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                reader.close();
                oos.close();
                fos.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * sort the reads of a fastq file by their digest prefix
     *
     * @param fastq_file_name input fastq file name
     */
    public void sortFastQ(String fastq_file_name, String index_file_name, String output_file, int digest_prefix_len) {
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        long mem_avail = runtime.freeMemory();
        System.out.println("Total memory Available to Java(kb):" + mem_avail / (1024));

        // A TreeMap iterates digests in sorted order, and each list keeps its reads in file order,
        // which fixes the output order.
        Map<String, List<Integer>> digest_map = new TreeMap<String, List<Integer>>();
        FastQWriter out = null;
        FastQReader reader = new FastQReader(fastq_file_name);
        FastQ read = reader.getNext();
        int read_count = 0;
        int read_number = 0;
        long cur_mem_avail = runtime.freeMemory();
        mem_avail = cur_mem_avail;
        try {

            while (read != null) {


                String read_seq = read.seq;

                read_count++;
                if (read_count == 1000000) {
                    runtime.gc();
                    cur_mem_avail = runtime.freeMemory();
                    long mem_used = (mem_avail - cur_mem_avail) / (1024);
                    System.out.println("memory used after processing 1 million reads(kb):" + mem_used);
                    read_count = 0;
                    mem_avail = cur_mem_avail;
                }

                String digest_prefix = Helper.getReadDigest2(read_seq, digest_prefix_len);
                List<Integer> read_nums = digest_map.get(digest_prefix);
                if (read_nums == null) {
                    read_nums = new ArrayList<Integer>();
                    // Post-increment numbers the reads from 0, the numbers later handed to
                    // getRead.
                    read_nums.add(read_number++);

                    digest_map.put(digest_prefix, read_nums);
                } else {

                    read_nums.add(read_number++);
                }

                read = reader.getNext();
            }

            reader.close();

            System.out.println("Total Number of the reads:" + read_number);
            runtime.gc();
            cur_mem_avail = runtime.freeMemory();
            System.out.println("Total memory Available to Java(kb):" + cur_mem_avail / (1024));
            // The reader is reopened with the index file so that reads can be fetched by number in
            // digest order.
            reader = new FastQReader(fastq_file_name, index_file_name);
            out = new FastQWriter(output_file, false);
            int print_count = 0;
            int written_reads = 0;
            System.out.println("Start writing reads into new fastq.gz file...");
            for (String prefix : digest_map.keySet()) {
                for (int index : digest_map.get(prefix)) {

                    if (print_count == 1000000) {
                        System.out.println("One million records were written.");
                        print_count = 0;
                    }

                    // Each read is fetched by number, so output order follows the sorted digests
                    // rather than file order.
                    FastQ indexed_fastq = reader.getRead(index);

                    out.write(indexed_fastq);
                    print_count++;
                    written_reads++;

                }

            }
            System.out.println("Total Written reads:" + written_reads);
        } catch (Exception e) {
            // errors end the sort silently; the streams are closed below
        } finally {
            try {
                reader.close();
                out.close();
            } catch (Exception e) {
            }

        }
    }

    public void createIndex(String fastq_file_name) {
        // Maps each 0-based read number to the position where that read starts; the map is
        // serialized to the input name plus ".idx" once the loop ends.
        Map<Integer, Long> fq_indexes = new HashMap<Integer, Long>();
        FastQReader reader = null;
        FileOutputStream fos = null;
        int progress = 0;
        ObjectOutputStream oos = null;
        int fq_number = 0;
        long total_bytes = 0;
        double cur_progress = 0;
        double prev_progress = 0;
        File file = new File(fastq_file_name);
        // The file length is the base for the progress percentage.
        double total_len = file.length();
        try {

            fos = new FileOutputStream(fastq_file_name + ".idx");

            oos = new ObjectOutputStream(fos);
            reader = new FastQReader(fastq_file_name);

            // maps each read number to the reader position where the read starts
            long index_ptr = 0;
            FastQ read = reader.getNext();
            while (read != null) {
                total_bytes += read.getSize();
                cur_progress = ((double) total_bytes / total_len) * 100;
                // A line is printed each time progress has grown by at least one whole percent;
                // with a 1000-byte file and 5-byte reads that is every second read.
                progress = (int) (cur_progress - prev_progress);
                if (progress >= 1) {
                    prev_progress = cur_progress;
                    System.out.println("progress %" + (int) prev_progress);
                }


                // Each read starts where the previous one ended: its '@' id line, bases, bare '+'
                // line and qualities, each with a newline (a plain .fastq file).
                fq_indexes.put(fq_number++, index_ptr);
                // With the four newlines added, a read whose getSize is 100 places the next read
                // 104 positions later.
                index_ptr += read.getSize() + 4;
                read = reader.getNext();
            }


            // The index is written only after the last read, so an exception during the scan
            // leaves no map in the .idx file.
            oos.writeObject(fq_indexes);
        } catch (Exception e) {
            System.out.println("exception inside createIndex" + e.getMessage());
        } finally {
            try {
                reader.close();
                oos.close();
                fos.close();
            } catch (Exception e) {
                System.out.println("exception closing  reader" + e.getMessage());
            }

        }
    }

}
