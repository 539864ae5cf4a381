package talrerel.algorithm;

import htsjdk.common.FastQ;
import htsjdk.common.FastQWriter;

import java.util.concurrent.CompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Writes trimmed reads in the order their tasks finish, not the order they were read.
 */
public class AdaptorTrimmingTaskConsumer implements Runnable {
	
	CompletionService cs=null;
	FastQWriter [] writers=null;
	public int total_num=0;

	public AdaptorTrimmingTaskConsumer(CompletionService cs, FastQWriter [] writers)
	{
		this.cs=cs; this.writers=writers;
	}
	
	@Override
	public void run() {
		try{
			while(true)
			{
				// The caller interrupts the wait once every pair is written; after 30 seconds with
				// no finished task f is null and f.get() throws as on any other failure.
				Future f= cs.poll(30, TimeUnit.SECONDS);
				FastQ[] reads = (FastQ[]) f.get();
				if(writers.length==1) //single mode or nojoinning outout for joinfastq and pairing fastq 
					writers[0].write(reads[0]);
				else //paired mode in non joining out put modein pair size only
				{
					if(reads[0].seq.length() <50 && reads[1].seq.length()>=50 )
						writers[2].write(reads[1]);
					else if(reads[0].seq.length() >=50 && reads[1].seq.length()<50 )
						writers[2].write(reads[0]);
					else if(reads[0].seq.length() <50 && reads[1].seq.length()<50)
						;
					else
					{
						writers[0].write(reads[0]);
						writers[1].write(reads[1]);
					}
				}
				// Counts dropped pairs too, so this is the number of groups handled, not records
				// written.
				total_num++;
			}	
		}
		catch(InterruptedException e)
		{
			System.out.println(e.getMessage()+" Error While Waiting for Producer. Written so far:"+total_num);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
