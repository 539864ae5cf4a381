package talrerel.algorithm;

import htsjdk.common.FastQ;
import htsjdk.common.FastQReader;
import htsjdk.common.QualityTrimmer;

import java.util.concurrent.BlockingQueue;

/**
 * Reads both files in step, quality-trims each read and queues the pair.
 */
public class AdaptorTrimmingProducer implements Runnable {

	private BlockingQueue<FastQ[]> blockingQueue;
	private FastQReader reader1;
	private FastQReader reader2;
	public int total_reads=0;
	
	public AdaptorTrimmingProducer(BlockingQueue<FastQ[]> blockingQueue, FastQReader reader1, FastQReader reader2)
	{
		this.blockingQueue=blockingQueue; this.reader1=reader1; this.reader2=reader2;
	}
	
	@Override
	public void run()
    {
		FastQ read1=reader1.getNext();
		FastQ read2=reader2.getNext();
		// Reading stops as soon as either file ends, so extra reads in the longer file are left
		// unread.
		while(read1!=null && read2!=null){ //usually both will end togethere
			total_reads++;
				QualityTrimmer.trim_both_ends_task(read1); //don't need to sync, as it is thread and each thread deal with its own object
				QualityTrimmer.trim_both_ends_task(read2); //don't need to sync, as it is thread and each thread deal with its own object
				//hand the pair to the consumers
				try{
			      // put blocks while the queue is full, so reading can never get far ahead of the
			      // consumers.
			      blockingQueue.put(new FastQ[] {read1,read2});
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}				
			  read1=reader1.getNext();
			  read2=reader2.getNext();	
		}
	}

}
