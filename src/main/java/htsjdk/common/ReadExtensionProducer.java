package htsjdk.common;

import java.util.concurrent.BlockingQueue;

/**
 * Numbers the reads of a file from 1 (FastQ.index) and queues them for ReadExtensionConsumer,
 * ending with END.
 */
public class ReadExtensionProducer implements Runnable {
	/** Queued after the last read; a consumer that takes it puts it back for the others. */
	public static final FastQ END = new FastQ();
	private BlockingQueue<FastQ> queue;
	private FastQReader reader;
	private int total_reads = 0;

	public ReadExtensionProducer(BlockingQueue<FastQ> queue, FastQReader reader) {
		this.queue = queue;
		this.reader = reader;
	}

	public int getTotalReads() {
		return total_reads;
	}

	@Override
	public void run() {
		try {
			for (FastQ read = reader.getNext(); read != null; read = reader.getNext()) {
				// Numbering from 1 lets -index name the reverse complement; 0 would have no
				// negative.
				read.index = ++total_reads;
				queue.put(read);
			}
			// An interruption skips END, so consumers then stop only at their 30 s timeout.
			queue.put(END);
		} catch (InterruptedException e) {
			System.out.println(e.getMessage());
		}
	}
}
