/*
 * Trims every read of one batch in place through the service and returns that same array to
 * whatever collects completed tasks.
 */
package talrerel.algorithm;

import htsjdk.common.FastQ;

import java.util.concurrent.Callable;

public class AdaptorTrimmingTask implements Callable {

	private AdaptorServiceEasy service=null;
	private FastQ [] fastqs=null;
	
	public AdaptorTrimmingTask(AdaptorServiceEasy service, FastQ [] fastqs) {
		this.service=service;
		this.fastqs=fastqs;
	}
	@Override
	public FastQ [] call() throws Exception {
		for(FastQ read:fastqs)
			service.trim(read);
		return fastqs;
	}
}
