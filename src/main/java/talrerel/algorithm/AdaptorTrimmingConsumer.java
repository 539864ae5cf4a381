package talrerel.algorithm;

import htsjdk.common.FastQ;
import htsjdk.common.FastQWriter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Takes read pairs from the queue, trims them and sends each to a writer by its length after
 * trimming.
 */
public class AdaptorTrimmingConsumer implements Runnable {
	private BlockingQueue<FastQ[]> blockingQueue;
	private AdaptorServiceEasy service;
	private FastQWriter[] writers;

	public AdaptorTrimmingConsumer(BlockingQueue<FastQ[]> blockingQueue,FastQWriter[] writers, AdaptorServiceEasy service)
	{
		this.blockingQueue=blockingQueue; this.service=service; this.writers=writers;
	}
	
	@Override
	public void run()
	{
		try{
			while(true)
			{
				// The caller interrupts the wait once every pair is handed out; poll returns null
				// after 30 seconds, and the loop then throws as on any other failure.
				FastQ [] reads = blockingQueue.poll(30, TimeUnit.SECONDS);
				for(FastQ read:reads)
					service.trim(read); 
				if(writers.length==1) //single mode or nojoinning outout for joinfastq and pairing fastq 
					writers[0].write(reads[0]);
				else //paired mode in non joining out put modein pair size only
				{
					// Of a pair, a mate of 50 or more bases whose partner is shorter goes alone to
					// writers[2]; when both are under 50 the pair is dropped.
					if(reads[0].seq.length() <50 && reads[1].seq.length()>=50 )
						writers[2].write(reads[1]);
					else if(reads[0].seq.length() >=50 && reads[1].seq.length()<50 )
						writers[2].write(reads[0]);
					else if(reads[0].seq.length() <50 && reads[1].seq.length()<50)
						continue;
					else synchronized (writers) // both mates at once, so R1 and R2 stay in step
					{
						writers[0].write(reads[0]);
						writers[1].write(reads[1]);
					}
				}
			}	
		}
		catch(InterruptedException e)
		{
			System.out.println("Exception inside Consumer (Or waiting time out=no more data in the queue) "+e.getMessage());
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

}
