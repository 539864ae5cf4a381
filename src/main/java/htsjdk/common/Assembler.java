/*
 * Finds suffix-to-prefix overlaps between sequencing reads in FASTQ files and chains them into
 * contigs. The findReadExtensions methods put a prefix digest of each read into a Trie; the later
 * methods also add the read's reverse complement under the negated read number. Each proper suffix
 * of each read is looked up, candidates are filtered by a stored digest or encoding, and the first
 * join that passes is recorded as a read, partner and offset. The chain_extensions methods read
 * those lines into an int matrix of successor, offset and predecessor, take chains from a
 * ContigExtender and write each chain as a FASTA record. findReadExtensions2FullLoadMT runs both
 * stages in one call, using a producer thread and a pool of ReadExtensionConsumer tasks.
 */
package htsjdk.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import talrerel.algorithm.ContigExtender;
import talrerel.algorithm.ContigExtender3;
import talrerel.algorithm.ContigExtension;
import talrerel.algorithm.Trie;
import talrerel.algorithm.TrieNode;

/**
 * Holds no fields: every method opens its own readers and writers and keeps all state in locals,
 * so separate calls share only what they write to disk (graph.obj, extensions files,
 * extensions.obj).
 */
public class Assembler {
	/**
	 * Writes extensions.txt in outputPath with at most one line per read of readPath1, naming
	 * another read that a proper suffix of it extends into. Read numbers are 0-based and only
	 * forward strands are compared. The trie and the full-digest map are cached in graph.obj in
	 * outputPath, and a later call reuses whatever that file holds, whatever reads or window size
	 * are passed.
	 */
	public void findReadExtensions(String readPath1 , String readPath2 , int windowsize , int minLcs, int minOverlap, boolean canonical , boolean ionTorrent , String outputPath)
	{
		Writer successmapWriter = null;
		FastQReader r1_reader = null;
		FastQReader r2_reader = null;
		Trie<Integer> prefixTrie = null;
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String seq1=null;
		FastQ  fastq = null;
		// key: read number   value: full digest of the read
		Map<Integer,String> digestDecomp = new HashMap<Integer,String>();
		try
		{
			boolean graph_exists=false;
			// The existence of graph.obj alone decides between building and loading; nothing
			// checks which reads or window size it was built from.
			File file = new File(outputPath,"graph.obj");
			if(file.exists())
			{
				graph_exists=true;
			}
			successmapWriter = new FileWriter(new File(outputPath,"extensions.txt"));
			// X is the length parameter passed to every Helper digest call. windowsize 64 gives X
			// = 16, and integer division also gives 16 for windowsize 66.
			int X = windowsize/4;
			// Numbering starts at 0 and follows file order, and r2_reader.getRead is later called
			// with the same number, so every pass must read the same file in the same order.
			int read_number =0;
			// When graph.obj exists, the trie and the digests are read back from it instead of being
			// built again.
			if(!graph_exists)
			{
				System.out.println("Building Graph....");
				prefixTrie=new Trie<Integer>(new TrieNode<Integer>('\0'));
				r1_reader = new FastQReader(readPath1);
				fastq =r1_reader.getNext();
				while( fastq != null )
				{
					seq1 = fastq.seq;
					// Reads made of one repeated base, or shorter than minOverlap, get no trie
					// entry. Their full digest is still stored, so the map keys stay equal to the
					// file positions.
					if(!seq1.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+") && seq1.length()>=minOverlap)
					{
						prefixTrie.insertSeq(Helper.getPrefixDigest(seq1,X),read_number);
					}
					digestDecomp.put(read_number,Helper.getFullDigest(seq1, X));
					fastq = r1_reader.getNext();
					read_number++;
				}

				System.out.println("Graph has been Built .");
				// The trie is written before the digest map, and the load branch reads them in
				// that order, so the two sequences must change together.
				FileOutputStream fos= new FileOutputStream(file);
				ObjectOutputStream oos= new ObjectOutputStream(fos);
				oos.writeObject(prefixTrie);
				oos.writeObject(digestDecomp);
				System.out.println("Graph has been Saved as: graph.obj.");
				r1_reader.close();
				oos.close();
				fos.close();
			}
			else
			{
				System.out.println("Graph already exist");
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// The casts are unchecked; the objects come back in the order they were written,
				// first the trie and then the digest map.
				prefixTrie=(Trie<Integer>)ois.readObject();
				digestDecomp=(Map<Integer,String>)ois.readObject();
				ois.close();
				fis.close();
				System.out.println("Graph is Loaded.");
			}
			System.out.println(dateFormat.format(new Date()));

			// r2_reader is used only for random access by read number through getRead, while
			// r1_reader is reopened to stream the reads again from the first one.
			r2_reader = new FastQReader(readPath1,readPath2);
			read_number = 0;
			r1_reader = new FastQReader(readPath1);
			fastq = r1_reader.getNext();
			while( fastq != null )
			{
				// The message fires at read numbers 0, 100000, 200000 and so on, so the first one
				// appears before any read has been searched.
				if(read_number%100000==0)
				{
					System.out.println("One hundred thousand reads have been processed."+dateFormat.format(new Date()));
				}
				seq1 = fastq.seq;
				boolean foundextension = false;
				// for each suffix of the read, stop at the first read it extends into
				for(int i=1; i<seq1.length()-minOverlap; i++)
				{
					// The suffix loop runs i from 1 to length-minOverlap-1, so each suffix is
					// proper and longer than minOverlap. A 100-base read with minOverlap 30 tries
					// suffixes of 99 down to 31 bases, longest first, so the join kept is the one
					// with the largest overlap.
					String matepart = seq1.substring(i);
					if(!matepart.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
					{
						// The trie returns candidate read numbers that share the suffix's prefix
						// digest, or null when there are none.
						List<Integer> searchresult = prefixTrie.searchSeq(Helper.getPrefixDigest(matepart,X));
						if(searchresult!=null)
						{
							for(int ra : searchresult)
							{
								// Candidates are filtered from the cheapest check to the dearest:
								// the prefix digest through the trie, then the candidate's full
								// digest must start with the suffix's full digest, and only then
								// is the sequence fetched and compared base by base.
								String frontParthash = digestDecomp.get(ra);
								int remaining_length = seq1.length()-i;
								if(frontParthash.startsWith(Helper.getFullDigest(matepart, X)))
								{
									String seqy = r2_reader.getRead(Math.abs(ra)).seq;
									// The candidate must be strictly longer than the suffix and
									// begin with it exactly, so the join adds at least one base.
									// With a 70-base suffix and a 100-base candidate, 30 new bases
									// follow.
									if(seqy.length()>remaining_length && seqy.substring(0,remaining_length).equals(matepart))
									{
										foundextension=true;
										// The line holds the read number, the candidate number and
										// the suffix start i, separated by tabs; chain_extensions
										// parses these three fields in this order.
										successmapWriter.write(String.format("%d\t%d\t%d\n", read_number,ra,i));
										// This break leaves only the candidate loop; the flag test
										// below then ends the suffix loop too, so each read writes
										// at most one line.
										break;
									}
								}
							}
						}
					}
					if(foundextension)
					{
						break;
					}
				}
				fastq = r1_reader.getNext();
				read_number++;
			}
		}
		catch(Exception e)
		{
			// Any exception ends the whole run with only its message printed; lines already
			// written are flushed when the writer is closed in finally.
			System.out.println(e.getMessage());
		}
		finally
		{
			try
			{
				successmapWriter.close();
				r1_reader.close();
				r2_reader.close();
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

/**
 * Strand-aware and memory-bounded version of findReadExtensions with gzip output. Reads are
 * numbered from 1, each forward strand is indexed under +n and its reverse complement under -n,
 * and candidates are fetched from readPath1 and readPath2 through a second reader. Round one
 * searches forward suffixes and writes +n. Round two searches reverse-complement suffixes and
 * writes -n, the form chain_extensions2 reads.
 */
public void findReadExtensions2(String readPath1 , String readPath2 , int no_bits ,  int minOverlap, String outputPath , int MB_Memory_threshold)
   {
	       BufferedWriter successmapWriter = null;
	       FastQReader extension_space = null;
	       FastQReader merged_reads_space = null;
	       FastQ  fastq = null;
		   DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		   String seq1=null , seqnp=null;
		   Trie<Integer> prefixTrie_main=null , prefixTrie_aux=null;
		   String seqy=null ;
		   Map<Integer,String> digestDecomp = new HashMap<Integer,String>();

			try
			{
				FileOutputStream file = new FileOutputStream(new File(outputPath,"extensions.txt.gz"), false);
				GZIPOutputStream gout = new GZIPOutputStream(file);
				// The output is buffered in 20 KiB chunks; the gzip trailer is written only when
				// successmapWriter is closed in finally.
				successmapWriter=new BufferedWriter(new OutputStreamWriter(gout),20 * 1024);

				File file_in = new File(outputPath,"graph.obj");
		    	int X = no_bits/4;

				// determine auxillary digest length
		    	int auxillaryLength = X+4;
		    	// Suffixes shorter than auxillaryLength are looked up in a second, coarser trie.
		    	// With no_bits 64, X = 16 and auxillaryLength = 20; if minOverlap is below 20 the
		    	// bucket length is 20/4 = 5, otherwise it stays 0 and no auxiliary trie is built.
		    	// That fits the search loops, because every searched suffix is longer than
		    	// minOverlap and therefore at least auxillaryLength, so only the main trie is
		    	// used.
		    	int auxillaryBucketLength=0;
		    	if(minOverlap<auxillaryLength)
		    	{
		    		auxillaryBucketLength = auxillaryLength/4;
		    	}

		    	System.out.println("Auxillary Bucket len "+ auxillaryBucketLength);

		    	//  <----------------Find max. number of bits that can be loaded------------------>
				int number_of_reads = 0;
				System.out.println("Counting number of reads....");
				// This first full pass only counts reads; the count sizes the memory ratio below.
				extension_space = new FastQReader(readPath1);
				fastq = extension_space.getNext();
				while( fastq != null )
				{
					fastq = extension_space.getNext();
					number_of_reads++;
				}
				System.out.println(number_of_reads+" reads.");
				extension_space.close();
				// The budget in bytes times four is divided by reads*2*(no_bits-16). For 1000 MB,
				// 10,000,000 reads and no_bits 64 this is 4,194,304,000 / 960,000,000 ≈ 4.37,
				// clamped to 1. The long factors keep the products out of int range; with a
				// positive budget, zero reads give infinity, which is also clamped to 1.
				double offloadratio = (double)(MB_Memory_threshold*1024L*1024*4)/(number_of_reads*2L*(no_bits-16));
				if(offloadratio > 1)
				{
					offloadratio  = 1;
				}
				System.out.println("Read Ratio:"+offloadratio);
				// The cast applies to the rounded value, and the /4 is integer division. With X =
				// 16, ratio 1 gives 12/4 = 3, ratio 0.5 gives 6/4 = 1 and ratio 0.2 gives
				// round(2.4) = 2, then 2/4 = 0. The same loaded_quadlet goes to every
				// getRatioDigest call, for stored reads and query suffixes alike.
				int loaded_quadlet= (int)Math.round((X-4)*offloadratio)/4;
				System.out.println("Loaded Quadlet:"+loaded_quadlet);

				// Numbering starts at 1 so that +n and -n always differ; 0 would have no distinct
				// negative.
				int read_number=1;
				System.out.println("Building Graph....");
				prefixTrie_main=new Trie<Integer>(new TrieNode<Integer>('\0'));
				extension_space = new FastQReader(readPath1);
				fastq =extension_space.getNext();
				while( fastq != null )
				{
					seq1 = fastq.seq;
					String seq1rc = Helper.getRC(seq1);

					if((!seq1.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+")) && seq1.length()>=minOverlap )
					{
						String one_sub_part = Helper.getPrefixDigest(seq1,X);
						String two_sub_part = Helper.getPrefixDigest(seq1rc,X);
						// Both strands share the main trie, the reverse complement under the
						// negated number, so one lookup returns forward and reverse candidates
						// together.
						prefixTrie_main.insertSeq(one_sub_part,read_number);
						prefixTrie_main.insertSeq(two_sub_part,-read_number);
					}
					// Ratio digests of both strands are stored for every read, whether or not it
					// was indexed, and are later used as the prefix filter.
					digestDecomp.put(read_number, Helper.getRatioDigest(seq1, X , loaded_quadlet));
					digestDecomp.put(-read_number, Helper.getRatioDigest(seq1rc, X , loaded_quadlet));
					fastq = extension_space.getNext();
					read_number++;
				}

				System.out.println("Graph has been Built .");
				FileOutputStream fos= new FileOutputStream(file_in);
				ObjectOutputStream oos= new ObjectOutputStream(fos);
				// Only the main trie is serialized here, whereas findReadExtensions writes its
				// digest map after the trie; this method reads graph.obj nowhere.
				oos.writeObject(prefixTrie_main);
				System.out.println("Graph has been Saved as: graph.obj.");
				extension_space.close();
				oos.close();
				fos.close();
				System.out.println(dateFormat.format(new Date()));
				// <------------------------- Build Auxillary Graph Sketch------------------------>
				if(auxillaryBucketLength>0)
				{
					// The auxiliary pass counts from 1 again in the same file order, so its
					// numbers match digestDecomp and the main trie.
					read_number = 1;
					System.out.println("Building Auxillary Graph....");
					prefixTrie_aux=new Trie<Integer>(new TrieNode<Integer>('\0'));
					extension_space = new FastQReader(readPath1);
					fastq = extension_space.getNext();
					while(fastq  != null )
					{
						if(fastq.seq.length()>=auxillaryLength)
						{
							// Only the first auxillaryLength bases are indexed; shorter reads are
							// indexed whole.
							seqnp=fastq.seq.substring(0,auxillaryLength);
						}
						else
						{
							seqnp=fastq.seq;
						}

						// The reverse key is the start of the whole read's reverse complement, cut
						// to the forward key's length. For a 150-base read and auxillaryLength 20,
						// it is the reverse complement of the read's last 20 bases.
						String seqnprc = Helper.getRC(fastq.seq).substring(0,seqnp.length());

						// Keys of one repeated base and reads shorter than minOverlap are left
						// out, but read_number still advances so later numbers stay aligned.
						if(!seqnp.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+") && seqnp.length()>=minOverlap)
						{
							String newdigest_p = Helper.getPrefixDigest(seqnp,auxillaryBucketLength);
							String newdigest_m = Helper.getPrefixDigest(seqnprc,auxillaryBucketLength);
							prefixTrie_aux.insertSeq(newdigest_p, read_number);
							prefixTrie_aux.insertSeq(newdigest_m, -read_number);
						}
						fastq = extension_space.getNext();
						read_number++;
					}
					System.out.println("Auxillary Graph has been Built .");
				}
				extension_space.close();
				System.out.println(dateFormat.format(new Date()));

			    //_____________Finding Extensions for each read______________
				//____________________________First Round__________________________
				// checking plus strand against plus and minus
				read_number = 1;
				// merged_reads_space stays open through both rounds for random access, while
				// extension_space restarts from the first read in each round.
				merged_reads_space = new FastQReader(readPath1,readPath2);
				extension_space = new FastQReader(readPath1);
				fastq = extension_space.getNext();
				while (fastq != null)
				{
					if(read_number%1000==0)
					{
						System.out.println("1000 reads have been processed."+dateFormat.format(new Date()));
					}

					seq1 = fastq.seq;
					// look_till bounds the suffix start so that every tried suffix is longer than
					// minOverlap.
					int look_till = seq1.length()-minOverlap;
					boolean foundextension = false;

					// for each suffix of the read
					for(int i=1; i<look_till; i++)
					{
						String matepart = seq1.substring(i);
						if(!matepart.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
						{
							List<Integer> searchresult=null;
							// Long suffixes use the main trie with X and short ones the auxiliary
							// trie with the bucket length, matching how each trie was filled.
							if(matepart.length()>=auxillaryLength)
							{
								searchresult = prefixTrie_main.searchSeq(Helper.getPrefixDigest(matepart,X));
							}
							else
							{
								searchresult = prefixTrie_aux.searchSeq(Helper.getPrefixDigest(matepart,auxillaryBucketLength));
							}

							if(searchresult!=null)
							{
								// Search for the prefix and if it reports a match then compare the sequences
								for(int ra : searchresult)
								{
									String frontParthash = digestDecomp.get(ra);
									int remaining_length = seq1.length()-i ;

									// The candidate's stored ratio digest must start with the
									// suffix's ratio digest at the same loaded_quadlet before its
									// bases are fetched.
									if(frontParthash.startsWith(Helper.getRatioDigest(matepart, X,loaded_quadlet)))
									{
										// getRead takes a 0-based position while read numbers
										// start at 1, hence |ra|-1. A negative ra names the
										// reverse strand, so the fetched read is
										// reverse-complemented before the exact comparison.
										seqy= merged_reads_space.getRead((Math.abs(ra))-1).seq;
										if(ra<0)
										{
											seqy=Helper.getRC(seqy);
										}
										if(seqy.length()>  remaining_length && seqy.substring(0,remaining_length).equals(matepart))
										{
											foundextension=true;
											// A positive first field means the join starts from
											// this read's forward strand and goes into strand ra.
											successmapWriter.write(String.format("%d\t%d\t%d\n", read_number,ra,i));
											break;
										}
									}
								}
							}
						}

						if(foundextension)
						{
							break;
						}
					}
					fastq = extension_space.getNext();
					read_number++;
				}
				extension_space.close();

			    // _____________ second Round ______________
			    // reverse complement reads against plus and minus
		        String seq1rc;
				// Round two repeats round one on each read's reverse complement, streaming
				// readPath1 from the start with the same numbering.
				read_number = 1;
				extension_space = new FastQReader(readPath1);
				fastq = extension_space.getNext();
				while (fastq != null)
				{
					if(read_number%1000==0)
					{
						System.out.println("One thousand reads have been processed."+dateFormat.format(new Date()));
					}

					seq1rc = Helper.getRC(fastq.seq);
					int look_till = seq1rc.length()-minOverlap;
					boolean foundextension = false;

					// for each suffix of the reverse complement
					for(int i=1; i<look_till; i++)
					{
						String matepart = seq1rc.substring(i);
						if(!matepart.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
						{
							List<Integer> searchresult=null;
							if(matepart.length()>=auxillaryLength)
							{
								searchresult = prefixTrie_main.searchSeq(Helper.getPrefixDigest(matepart,X));
							}
							else
							{
								searchresult = prefixTrie_aux.searchSeq(Helper.getPrefixDigest(matepart,auxillaryBucketLength));
							}

							if(searchresult!=null)
							{
								for(int ra : searchresult)
								{
									String frontParthash = digestDecomp.get(ra);
									int remaining_length = seq1rc.length()-i ;

									if(frontParthash.startsWith(Helper.getRatioDigest(matepart, X,loaded_quadlet)))
									{
										seqy= merged_reads_space.getRead((Math.abs(ra))-1).seq;
										if(ra<0)
										{
											seqy=Helper.getRC(seqy);
										}
										if(seqy.length()>  remaining_length && seqy.substring(0,remaining_length).equals(matepart))
										{
											foundextension=true;
											// The negated read number marks that the join starts
											// from the reverse-complement strand.
											successmapWriter.write(String.format("%d\t%d\t%d\n", -read_number,ra,i));
											break;
										}
									}
								}
							}
						}

						if(foundextension)
						{
							break;
						}
					}
					fastq = extension_space.getNext();
					read_number++;
				}
		     }
		   catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
			finally
			{
				try
				{
					successmapWriter.close();
					extension_space.close();
					merged_reads_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
   }

/**
 * Single-file variant that keeps every read in memory. Each strand is stored as
 * Helper.getFullEncode of its sequence plus its leftover tail bases, and candidates are checked
 * with Helper.encodedReadStartsWith against maxmismatch, so no second reader is opened. The two
 * rounds write +n and -n lines to extensions.txt.gz in outputPath, in the same format as
 * findReadExtensions2.
 */
public void findReadExtensions2FullLoad(String readPath1 ,  int no_bits ,  int minOverlap, String outputPath , int maxmismatch , int MB_Memory_threshold)
{
	       BufferedWriter successmapWriter = null;
	       FastQReader extension_space = null;
	       FastQ  fastq = null;
		   DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		   String seq1=null , seqnp=null , seq1rc=null;
		   int read_number = 0;
		   boolean foundextension;
		   String matepart , encodedRead, readTail;
		   Trie<Integer> prefixTrie_main=null , prefixTrie_aux=null;
		   // key: read number   value: encoded read
		   Map<Integer,String> digestDecomp = new HashMap<Integer,String>();
		   // key: read number   value: bases left over after encoding in groups of four
		   Map<Integer,String> digestDecomp_tail = new HashMap<Integer,String>();
			try
			{
				FileOutputStream file = new FileOutputStream(new File(outputPath,"extensions.txt.gz"), false);
				GZIPOutputStream gout = new GZIPOutputStream(file);
				successmapWriter=new BufferedWriter(new OutputStreamWriter(gout),20 * 1024);

		    	int X = no_bits/4;

				// determine auxillary digest length
		    	int auxillaryLength = X+4;
		    	int auxillaryBucketLength=0;
		    	if(minOverlap<auxillaryLength)
		    	{
		    		auxillaryBucketLength = auxillaryLength/4;
		    	}
		    	System.out.println("Auxillary Bucket len "+ auxillaryBucketLength);

		    	// <-------- build the main graph and load all the reads ---------------->
		    	read_number = 0;
		    	System.out.println("Building Graph....");
		    	prefixTrie_main=new Trie<Integer>(new TrieNode<Integer>('\0'));
		    	extension_space = new FastQReader(readPath1);
		    	// read_number is incremented before use, so reads are numbered from 1 and after
		    	// the loop it equals the read count.
		    	for(fastq = extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
		    	{
		    		read_number++;
		    		seq1 = fastq.seq;
		    		seq1rc = Helper.getRC(seq1);

		    		if((!seq1.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+")) && seq1.length()>=minOverlap )
		    		{
		    			String one_sub_part = Helper.getPrefixDigest(seq1,X);
		    			String two_sub_part = Helper.getPrefixDigest(seq1rc,X);
		    			prefixTrie_main.insertSeq(one_sub_part,read_number);
		    			prefixTrie_main.insertSeq(two_sub_part,-read_number);
		    		}
		    		// The tail is the length%4 leftover. A 101-base read keeps 1 base: its last
		    		// base under +n, and the last base of its reverse complement under -n. Reads
		    		// whose length is a multiple of 4 get no tail entry.
		    		int seqtail= seq1.length()%4;
		    		digestDecomp.put(read_number, Helper.getFullEncode(seq1));
		    		digestDecomp.put(-read_number, Helper.getFullEncode(seq1rc));
		    		if(seqtail>0)
		    		{
		    			digestDecomp_tail.put(read_number, seq1.substring(seq1.length()-seqtail));
		    			digestDecomp_tail.put(-read_number, seq1rc.substring(seq1rc.length()-seqtail));
		    		}
		    	}
		    	extension_space.close();
		    	System.out.println("Graph has been Built .");
		    	System.out.println(read_number+" reads.");
		    	System.out.println(dateFormat.format(new Date()));

		    	// The budget is checked only after the tries and maps are built, using int
		    	// arithmetic. 1000 MB gives 4,096,000, and 1,000,000 reads at 64 bits give
		    	// 128,000,000/1000 = 128,000, so the run continues. Returning here still runs
		    	// finally, which closes an extensions.txt.gz that holds no lines.
		    	if(MB_Memory_threshold*1024*4<(read_number*2*no_bits)/1000)
		    	{
		    		System.out.println("Not enough memory to load all reads.");
		    		return;
		    	}

				// <------------------------- Build Auxillary Graph Sketch------------------------>
				if(auxillaryBucketLength>0)
				{
					read_number = 0;
					System.out.println("Building Auxillary Graph....");
					prefixTrie_aux=new Trie<Integer>(new TrieNode<Integer>('\0'));
					extension_space = new FastQReader(readPath1);
					for(fastq = extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
					{
						read_number++;
						seqnp = fastq.seq;
						String seqnprc = Helper.getRC(seqnp);
						// Both strands are cut to auxillaryLength together, so the reverse key
						// always has the forward key's length.
						if(seqnp.length()>=auxillaryLength)
						{
							seqnp=seqnp.substring(0,auxillaryLength);
							seqnprc=seqnprc.substring(0,auxillaryLength);
						}

						if(!seqnp.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+") && seqnp.length()>=minOverlap)
						{
							String newdigest_p = Helper.getPrefixDigest(seqnp,auxillaryBucketLength);
							String newdigest_m = Helper.getPrefixDigest(seqnprc,auxillaryBucketLength);
							prefixTrie_aux.insertSeq(newdigest_p, read_number);
							prefixTrie_aux.insertSeq(newdigest_m, -read_number);
						}
					}
					System.out.println("Auxillary Graph has been Built .");
					extension_space.close();
				}

				System.out.println(dateFormat.format(new Date()));

			    //_____________Finding Extensions for each read______________
				//____________________________First Round__________________________
				// checking read plus strand against other strands
				read_number = 0;
				extension_space = new FastQReader(readPath1);
				fastq = extension_space.getNext();
				while (fastq != null)
				{
					read_number++;
					if(read_number%1000==0)
					{
						System.out.println("1000 reads have been processed."+dateFormat.format(new Date()));
					}

					seq1 = fastq.seq;
					foundextension = false;

					// for each suffix of the read
					for(int i=1; i<seq1.length()-minOverlap; i++)
					{
						matepart = seq1.substring(i);
						if(!matepart.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
						{
							List<Integer> searchresult=null;
							if(matepart.length()>=auxillaryLength)
							{
								searchresult = prefixTrie_main.searchSeq(Helper.getPrefixDigest(matepart,X));
							}
							else
							{
								searchresult = prefixTrie_aux.searchSeq(Helper.getPrefixDigest(matepart,auxillaryBucketLength));
							}

							if(searchresult!=null)
							{
								// Search for the prefix and if it reports a match then compare with the encoded read
								for(int ra : searchresult)
								{
									encodedRead = digestDecomp.get(ra);
									readTail = digestDecomp_tail.get(ra);
									// A missing tail means the length was a multiple of 4; the
									// empty string is passed instead, so encodedReadStartsWith
									// never gets null.
									if(readTail==null)
									{
										readTail = "";
									}
									// encodedReadStartsWith receives the candidate strand's
									// encoding, its tail, the suffix and maxmismatch; a true
									// result accepts the candidate with no separate length check
									// here.
									if(Helper.encodedReadStartsWith(encodedRead, readTail, matepart, maxmismatch))
									{
										foundextension=true;
										successmapWriter.write(String.format("%d\t%d\t%d\n", read_number,ra,i));
										break;
									}
								}
							}
						}

						if(foundextension)
						{
							break;
						}
					}
					fastq = extension_space.getNext();
				}

			    extension_space.close();

			    // _____________ second Round ______________
			    // reverse complement reads against other strands
				read_number = 0;
			    extension_space = new FastQReader(readPath1);
			    fastq = extension_space.getNext();
				while (fastq != null)
				{
					read_number++;
					if(read_number%1000==0)
					{
						System.out.println("One thousand reads have been processed."+dateFormat.format(new Date()));
					}

					seq1rc = Helper.getRC(fastq.seq);
					foundextension = false;

					// for each suffix of the reverse complement
					for(int i=1; i<seq1rc.length()-minOverlap; i++)
					{
						matepart = seq1rc.substring(i);
						if(!matepart.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+"))
						{
							List<Integer> searchresult=null;
							if(matepart.length()>=auxillaryLength)
							{
								searchresult = prefixTrie_main.searchSeq(Helper.getPrefixDigest(matepart,X));
							}
							else
							{
								searchresult = prefixTrie_aux.searchSeq(Helper.getPrefixDigest(matepart,auxillaryBucketLength));
							}

							if(searchresult!=null)
							{
								for(int ra : searchresult)
								{
									encodedRead = digestDecomp.get(ra);
									readTail = digestDecomp_tail.get(ra);
									if(readTail==null)
									{
										readTail = "";
									}
									if(Helper.encodedReadStartsWith(encodedRead, readTail, matepart, maxmismatch))
									{
										foundextension=true;
										successmapWriter.write(String.format("%d\t%d\t%d\n", -read_number,ra,i));
										break;
									}
								}
							}
						}

						if(foundextension)
						{
							break;
						}
					}
					fastq = extension_space.getNext();
				}
		     }
		   catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
			finally
			{
				try
				{
					successmapWriter.close();
					extension_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
}

/**
 * Builds the in-memory tries and encodings as findReadExtensions2FullLoad does, but consumer tasks
 * fill a shared extension_matrix instead of writing lines. The matrix is cached in extensions.obj.
 * The reads are then walked once, and each chain that ContigExtender3 returns is written as a
 * FASTA record to finalOutputPath. Signed read numbers map to matrix rows through
 * Helper.readIdxToArrayIdx and back through arrayIdxToReadIdx.
 */
public void findReadExtensions2FullLoadMT(String readPath1 , String finalOutputPath , int no_bits ,  int minOverlap,  int maxmismatch , int MB_Memory_threshold , int desired_parallel_threads)
{
			FastQReader extension_space = null;
	       FastQ  fastq = null;
		   DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		   Writer chromatigWriter=null;
		   int steps = 1;

		   String seq1=null , seqnp=null;
		   int read_number = 0;
		   Trie<Integer> prefixTrie_main=null , prefixTrie_aux=null;
		   // key: read number   value: encoded read
		   Map<Integer,String> digestDecomp =  new ConcurrentHashMap<Integer, String>();
		   Map<Integer,String> digestDecomp_tail = new ConcurrentHashMap<Integer,String>();

			try
			{
				int X = no_bits/4;

				// determine auxillary digest length
		    	int auxillaryLength = X+4;
		    	int auxillaryBucketLength=0;
		    	if(minOverlap<auxillaryLength)
		    	{
		    		auxillaryBucketLength = auxillaryLength/4;
		    	}
		    	System.out.println("Auxillary Bucket len "+ auxillaryBucketLength);

		    	// <-------- build the main graph and load all the reads ---------------->
		    	read_number = 0;
		    	System.out.println("Building Graph....");
		    	prefixTrie_main=new Trie<Integer>(new TrieNode<Integer>('\0'));
		    	extension_space = new FastQReader(readPath1);
		    	for(fastq = extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
		    	{
		    		read_number++;
		    		seq1 = fastq.seq;
		    		String seq1rc = Helper.getRC(seq1);

		    		if((!seq1.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+")) && seq1.length()>=minOverlap )
		    		{
		    			String one_sub_part = Helper.getPrefixDigest(seq1,X);
		    			String two_sub_part = Helper.getPrefixDigest(seq1rc,X);
		    			prefixTrie_main.insertSeq(one_sub_part,read_number);
		    			prefixTrie_main.insertSeq(two_sub_part,-read_number);
		    		}
		    		int seqtail= seq1.length()%4;
		    		digestDecomp.put(read_number, Helper.getFullEncode(seq1));
		    		digestDecomp.put(-read_number, Helper.getFullEncode(seq1rc));
		    		if(seqtail>0)
		    		{
		    			digestDecomp_tail.put(read_number, seq1.substring(seq1.length()-seqtail));
		    			digestDecomp_tail.put(-read_number, seq1rc.substring(seq1rc.length()-seqtail));
		    		}
		    	}
		    	extension_space.close();
		    	System.out.println("Graph has been Built .");
		    	System.out.println(read_number+" reads.");
		    	System.out.println(dateFormat.format(new Date()));

		    	// This gives the same value as reads*2*no_bits/1000 in the single-thread variant,
		    	// since both floor reads*no_bits/500.
		    	if(MB_Memory_threshold*1024*4<(read_number*no_bits)/500)
		    	{
		    		System.out.println("Not enough memory to load all reads.");
		    		return;
		    	}

				// <------------------------- Build Auxillary Graph Sketch------------------------>
				if(auxillaryBucketLength>0)
				{
					// A separate counter, but it starts at 1 in the same file order, so its
					// numbers match the main trie and the maps.
					int aux_read_number = 0;
					System.out.println("Building Auxillary Graph....");
					prefixTrie_aux=new Trie<Integer>(new TrieNode<Integer>('\0'));
					extension_space = new FastQReader(readPath1);
					for(fastq = extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
					{
						aux_read_number++;
						seqnp = fastq.seq;
						String seqnprc = Helper.getRC(seqnp);
						if(seqnp.length()>=auxillaryLength)
						{
							seqnp=seqnp.substring(0,auxillaryLength);
							seqnprc=seqnprc.substring(0,auxillaryLength);
						}

						if(!seqnp.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+") && seqnp.length()>=minOverlap)
						{
							String newdigest_p = Helper.getPrefixDigest(seqnp,auxillaryBucketLength);
							String newdigest_m = Helper.getPrefixDigest(seqnprc,auxillaryBucketLength);
							prefixTrie_aux.insertSeq(newdigest_p, aux_read_number);
							prefixTrie_aux.insertSeq(newdigest_m, -aux_read_number);
						}
					}
					System.out.println("Auxillary Graph has been Built .");
					extension_space.close();
				}

				//____________________________Putting on the workqueue__________________________
				int[][] extension_matrix = new int[2*read_number][3];
				// There is one flag per read, not per strand, so once either strand is used in a
				// contig the read is no longer tried as a start.
				boolean[] processed = new boolean[read_number];

				// initiatlize
				for(int i=0;i<read_number;i++)
				{
					processed[i]=false;
				}
				for(int i=0;i<2*read_number;i++)
				{
					extension_matrix[i][0]=-1;
					extension_matrix[i][1]=-1;
					extension_matrix[i][2]=-1;
				}

				boolean matrix_exists=false;
				// extensions.obj is resolved against the working directory. If it exists, the
				// whole threaded search is skipped and the stored matrix is used, whatever reads
				// are passed.
				File file = new File("extensions.obj");
				if(file.exists())
				{
					matrix_exists=true;
				}
				if(!matrix_exists)
				{
					extension_space = new FastQReader(readPath1);
					try
					{
						// A bounded queue of 10000 entries links the single producer thread to the
						// consumer tasks.
						ArrayBlockingQueue queue = new ArrayBlockingQueue(10000);
						ReadExtensionProducer producer = new ReadExtensionProducer(queue , extension_space);
						Thread producerThread = new Thread(producer);
						// start producing
						producerThread.start();

						// At least one consumer runs, even when desired_parallel_threads is 0 or
						// negative.
						ExecutorService pool= Executors.newFixedThreadPool(Math.max(1,desired_parallel_threads));
						for(int i =0 ; i<Math.max(1,desired_parallel_threads) ; i++)
						{
							pool.submit(new ReadExtensionConsumer(extension_matrix , queue ,  i , prefixTrie_main,prefixTrie_aux ,
									digestDecomp , digestDecomp_tail , minOverlap , X , auxillaryBucketLength , auxillaryLength ,
									maxmismatch ,read_number ));
						}

						System.out.println("All tasks have been launched "+dateFormat.format(new Date()));

						// wait for the producer to finish its job
						producerThread.join();
						pool.shutdown();
						// Waits until every consumer has finished.
						pool.awaitTermination(Long.MAX_VALUE,TimeUnit.SECONDS);
						System.out.println("All Done "+dateFormat.format(new Date()));
					}
					catch(Exception e)
					{
						// The failure is printed but not rethrown, so whatever the matrix holds is
						// still saved to extensions.obj and assembled.
						System.out.println("Exception in multi-threading:"+e.getMessage());
					}
					extension_space.close();
					// The matrix is saved under the same working-directory name checked above, so
					// the next call takes the load branch.
					FileOutputStream fos= new FileOutputStream("extensions.obj");
					ObjectOutputStream oos= new ObjectOutputStream(fos);
					oos.writeObject(extension_matrix);
					oos.close();
					fos.close();
				}
				else
				{
					System.out.println("Extension Matrix already exist");
					FileInputStream fis = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(fis);
					extension_matrix =(int[][]) ois.readObject();

					for(int i=0;i<2*read_number;i++)
					{
						// On load, every row is printed as its signed read number, followed by the
						// conversions of its column 0 and column 2 entries.
						System.out.println(Helper.arrayIdxToReadIdx(i, read_number)+"\t"+Helper.arrayIdxToReadIdx(extension_matrix[i][0],read_number)+"\t"+Helper.arrayIdxToReadIdx(extension_matrix[i][2],read_number));
					}
					ois.close();
					fis.close();
					System.out.println("Matrix is Loaded.");
				}

				int numb = 0;
				// Counts rows with neither a successor nor a predecessor. With 1000 reads and 500
				// such rows, the ratio is 500/2000 = 0.25; zero reads give 0/0 = NaN.
				for(int i=0;i<2*read_number;i++)
				{
					if(extension_matrix[i][0]==-1 &&
							extension_matrix[i][2]==-1)
					{
						numb++;
					}
				}

				double ratio = (double)numb/(2*read_number);
				System.out.println("Ratio of matrix empty rows : " + ratio);

				System.out.println("Assemblling...");
				chromatigWriter = new FileWriter(finalOutputPath);
				ContigExtender3 extToconcuff = new ContigExtender3(extension_matrix , processed , read_number);
				long total_characters_reduced=0 , total_contig_len=0;
				// read_idx counts from 1 in file order, the same numbering the maps and tries were
				// built with.
				int read_idx = 1;
				extension_space = new FastQReader(readPath1);
				fastq = extension_space.getNext();

				while(fastq != null )
				{
					int startpoint=Helper.readIdxToArrayIdx(read_idx , read_number);
					int rc_startpoint=Helper.readIdxToArrayIdx(-read_idx , read_number);
					// A read starts a contig only if it is unprocessed and at least one of its two
					// strand rows has a successor or a predecessor.
					if(processed[Helper.readIdxToProcessedArrayIdx(read_idx)]==false &&
							(extension_matrix[startpoint][0]!=-1 ||
							extension_matrix[startpoint][2]!=-1 ||
							extension_matrix[rc_startpoint][0]!=-1 ||
							extension_matrix[rc_startpoint][2]!=-1))
					{
						List<ContigExtension> concuffObjList = extToconcuff.getNextChain(startpoint);
						List<ContigExtension> rc_contcuffs = extToconcuff.getNextChain(rc_startpoint);

						// take the longer of the chains of both strands
						List<ContigExtension> engaged_list = (concuffObjList.size()>=rc_contcuffs.size())?concuffObjList:rc_contcuffs;

						if(engaged_list.size() > 0)
						{
							// The first read may have a negative, reverse-strand number.
							// decodeRead gets that strand's own encoding and tail, so no reverse
							// complement is needed, and the tail is null when the length is a
							// multiple of 4.
							int first_read = Helper.arrayIdxToReadIdx(engaged_list.get(0).contigA,read_number);
							processed[Helper.readIdxToProcessedArrayIdx(first_read)] = true;
							String prev_read = Helper.decodeRead(digestDecomp.get(first_read), digestDecomp_tail.get(first_read));
							StringBuffer subread_str = new StringBuffer(prev_read);
							// The header starts with the forward strand's row index even when the
							// reverse chain was chosen, then lists the signed read numbers in
							// chain order.
							StringBuffer subreadheader = new StringBuffer(String.format("contig_%d", startpoint));
							subreadheader.append("_"+first_read);
							for(ContigExtension extension : engaged_list)
							{
								int next_read = Helper.arrayIdxToReadIdx(extension.contigB,read_number);
								subreadheader.append("_"+next_read);
								processed[Helper.readIdxToProcessedArrayIdx(next_read)] = true;
								String cur_read = Helper.decodeRead(digestDecomp.get(next_read), digestDecomp_tail.get(next_read));
								// With a 100-base previous strand and index 30, its suffix from
								// position 30 is 70 bases long and matches the next strand's
								// start. So 70 is added to the saved count, and the next strand is
								// appended from position 70.
								total_characters_reduced += prev_read.length()-extension.index;
								// don't append the overlapping part again
								subread_str.append(cur_read.substring(prev_read.length()-extension.index));
								prev_read = cur_read;
							}
							// Each contig becomes a two-line FASTA record; reads in no chain are
							// not written by this method.
							chromatigWriter.write(">"+subreadheader.toString()+"\n");
							chromatigWriter.write(subread_str.toString()+"\n");
							total_contig_len += subread_str.length();
						}
					}

					fastq = extension_space.getNext();
					read_idx++;
				}
				extension_space.close();
				System.out.println("Total number of bp reduced:"+total_characters_reduced);
				System.out.println("Total length of written contings in bp :"+total_contig_len);
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage()+" at step "+steps);
			}
			finally
			{
				try
				{
					chromatigWriter.close();
					extension_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
}

/**
 * Builds the tries and digests like findReadExtensions2, then starts a producer thread and a fixed
 * pool of ReadExtensionConsumers, available cores minus 3 (at least one), and writes the joins
 * they find to extensions.txt.gz as findReadExtensions2 does.
 */
public void findReadExtensions2MT(String readPath1 ,  int no_bits ,  int minOverlap, String outputPath , int MB_Memory_threshold)
{
	       // merged_reads_space is never opened in this method.
	       BufferedWriter successmapWriter = null;
	       FastQReader extension_space = null;
	       FastQReader merged_reads_space = null;
	       FastQ  fastq = null;
		   DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		   String seq1=null  , seqnp=null;
		   Trie<Integer> prefixTrie_main=null , prefixTrie_aux=null;
		   Map<Integer,String> digestDecomp = new HashMap<Integer,String>();
		   Map<Integer,String> digestDecomp_tail = new HashMap<Integer,String>();

			try
			{
				FileOutputStream file = new FileOutputStream(new File(outputPath,"extensions.txt.gz"), false);
				GZIPOutputStream gout = new GZIPOutputStream(file);
				successmapWriter=new BufferedWriter(new OutputStreamWriter(gout),20 * 1024);

				File file_in = new File(outputPath,"graph.obj");
		    	int X = no_bits/4;

		    	int auxillaryLength = X+4;
		    	int auxillaryBucketLength=0;
		    	if(minOverlap<auxillaryLength)
		    	{
		    		auxillaryBucketLength = auxillaryLength/4;
		    	}

		    	System.out.println("Auxillary Bucket len "+ auxillaryBucketLength);

		    	int number_of_reads = 0;
		    	// read_number starts at 1 while number_of_reads counts from 0, so after the loop
		    	// read_number is one past the count.
		    	int read_number=1;
		    	System.out.println("Building Graph....");
		    	prefixTrie_main=new Trie<Integer>(new TrieNode<Integer>('\0'));
		    	extension_space = new FastQReader(readPath1);
		    	fastq =extension_space.getNext();
		    	while( fastq != null )
		    	{
		    		number_of_reads++;
		    		seq1 = fastq.seq;
		    		String seq1rc = Helper.getRC(seq1);

		    		if((!seq1.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+")) && seq1.length()>=minOverlap )
		    		{
		    			String one_sub_part = Helper.getPrefixDigest(seq1,X);
		    			String two_sub_part = Helper.getPrefixDigest(seq1rc,X);
		    			prefixTrie_main.insertSeq(one_sub_part,read_number);
		    			prefixTrie_main.insertSeq(two_sub_part,-read_number);
		    		}
		    		digestDecomp.put(read_number, Helper.getFullEncode(seq1));
		    		digestDecomp.put(-read_number, Helper.getFullEncode(seq1rc));
		    		int seqtail= seq1.length()%4;
		    		if(seqtail>0)
		    		{
		    			digestDecomp_tail.put(read_number, seq1.substring(seq1.length()-seqtail));
		    			digestDecomp_tail.put(-read_number, seq1rc.substring(seq1rc.length()-seqtail));
		    		}
		    		fastq = extension_space.getNext();
		    		read_number++;
		    	}

		    	System.out.println("Graph has been Built .");
		    	extension_space.close();
		    	System.out.println(dateFormat.format(new Date()));

		    	// This is the same int budget test as findReadExtensions2FullLoad, applied to
		    	// number_of_reads after loading.
		    	if(MB_Memory_threshold*1024*4<(number_of_reads*2*no_bits)/1000)
		    	{
		    		System.out.println("Not enough memory to load all reads.");
		    		return;
		    	}

				// <------------------------- Build Auxillary Graph Sketch------------------------>
				if(auxillaryBucketLength>0)
				{
					read_number = 1;
					System.out.println("Building Auxillary Graph....");
					prefixTrie_aux=new Trie<Integer>(new TrieNode<Integer>('\0'));
					extension_space = new FastQReader(readPath1);
					fastq = extension_space.getNext();
					while(fastq  != null )
					{
						if(fastq.seq.length()>=auxillaryLength)
						{
							seqnp=fastq.seq.substring(0,auxillaryLength);
						}
						else
						{
							seqnp=fastq.seq;
						}

						// The reverse key is the start of the whole read's reverse complement, cut
						// to the forward key's length.
						String seqnprc = Helper.getRC(fastq.seq).substring(0,seqnp.length());

						if(!seqnp.matches("[Aa]+|[Tt]+|[Cc]+|[Gg]+") && seqnp.length()>=minOverlap)
						{
							String newdigest_p = Helper.getPrefixDigest(seqnp,auxillaryBucketLength);
							String newdigest_m = Helper.getPrefixDigest(seqnprc,auxillaryBucketLength);
							prefixTrie_aux.insertSeq(newdigest_p, read_number);
							prefixTrie_aux.insertSeq(newdigest_m, -read_number);
						}
						fastq = extension_space.getNext();
						read_number++;
					}
					System.out.println("Auxillary Graph has been Built .");
					extension_space.close();
				}

			//_____________Putting on the workqueue__________________________
				int available_procs =Runtime.getRuntime().availableProcessors();
		        System.out.println("Available cores:"+available_procs);

		        BlockingQueue queue = new ArrayBlockingQueue(1000);
		    	System.out.println(dateFormat.format(new Date()));
		  		extension_space = new FastQReader(readPath1);
		    	ReadExtensionProducer producer = new ReadExtensionProducer(queue ,  extension_space);
		    	Thread producerThread = new Thread(producer);
		    	producerThread.start();
		    	// Three cores are left out of the pool, but it keeps at least one thread.
		    	int pool_size = Math.max(1,available_procs-3);
		    	System.out.println("creating a pool of "+pool_size + "Threads");
		    	ExecutorService pool= Executors.newFixedThreadPool(pool_size);
		    	// The matrix is filled with -1 before any consumer is submitted, so no task sees
		    	// an uninitialised row.
		    	int[][] extension_matrix = new int[2*number_of_reads][3];
		    	for(int[] row : extension_matrix)
		    	{
		    		row[0]=row[1]=row[2]=-1;
		    	}
		    	for(int i =0 ; i<pool_size ; i++)
		    	{
		    		// maxmismatch is fixed at 0 in this method, unlike
		    		// findReadExtensions2FullLoadMT, which passes its parameter through.
		    		pool.submit(new ReadExtensionConsumer(extension_matrix , queue , i , prefixTrie_main , prefixTrie_aux ,
		    				digestDecomp , digestDecomp_tail , minOverlap , X , auxillaryBucketLength , auxillaryLength , 0 , number_of_reads));
		    	}

			     producerThread.join();
			     pool.shutdown();
			     pool.awaitTermination(Long.MAX_VALUE,TimeUnit.SECONDS);
			     // After the pool ends, reports whether entries were left in the queue; otherwise
			     // it prints the remaining capacity out of 1000.
			     if(queue.isEmpty())
	    	      {
	    	    	  System.out.println("No Elelemnt Left in the Queue.");
	    	      }
	    	      else
	    	      {
	    	    	  System.out.println(queue.remainingCapacity()+" is remaining capacity.");
	    	      }

				 System.out.println("Total Records read:"+producer.getTotalReads());
				 // one line per joined strand, as findReadExtensions2 writes them
				 for(int i=0;i<2*number_of_reads;i++)
				 {
					 // Rows with no successor write nothing. A written line holds the row's signed
					 // read number, the successor's signed read number and the offset in column 1,
					 // the three fields chain_extensions2 parses.
					 if(extension_matrix[i][0]!=-1)
					 {
						 successmapWriter.write(String.format("%d\t%d\t%d\n", Helper.arrayIdxToReadIdx(i,number_of_reads),Helper.arrayIdxToReadIdx(extension_matrix[i][0],number_of_reads),extension_matrix[i][1]));
					 }
				 }
		     }
		   catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
			finally
			{
				try
				{
					successmapWriter.close();
					extension_space.close();
					merged_reads_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
}

 /**
  * Reads the plain-text file from findReadExtensions, with 0-based numbers and forward strands
  * only, into a read_number x 3 matrix of successor, offset and predecessor. It then writes one
  * FASTA record per ContigExtender chain to outputPath. With reportNonChained, reads with no link
  * or an empty chain are also written unchanged under their FASTQ id.
  */
 public void chain_extensions(String readPath1 ,  String readPath2  ,  String extensionspth, String outputPath , boolean reportNonChained)
   {
	 int steps = 0;
	 Writer chromatigWriter=null;
	       FastQReader extension_space = null;
	       FastQReader merged_reads_space = null;
	       BufferedReader extensionsReader = null;
	       FastQ   fastq = null;
		   int read_number=0 , x, y  , ix;
		   List<ContigExtension> engaged_list;
		   String prev_read;
		   ContigExtender contigExtender;

			 try
			{
				 chromatigWriter=new FileWriter(outputPath);
				 extensionsReader = new BufferedReader(new FileReader(extensionspth));
				 extension_space = new FastQReader(readPath1);
				 System.out.println("Counting Number of reads....");
				 // The counting pass sizes the matrix and the processed flags.
				 for(fastq =extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
				 {
					 read_number++;
				 }
				 System.out.println("Done.");
				 extension_space.close();

			     int[][] matrix = new int[read_number][3];
			     boolean[] processed = new boolean[read_number];
			     for(int i=0; i<read_number;i++)
			     {
			    	 processed[i] = false;
			    	 matrix[i][0]=-1;
			    	 matrix[i][1]=-1;
			    	 matrix[i][2]=-1;
			     }

			     String[] splitchars;
			     for(String line = extensionsReader.readLine(); line != null; line = extensionsReader.readLine())
                 {
			    	 splitchars=line.split("\t");
			    	 x=Integer.parseInt(splitchars[0]);
				     ix=Integer.parseInt(splitchars[2]);
				     // keep the extension with the smallest offset for each read
					if(matrix[x][0]==-1 || (matrix[x][0]>-1 && ix<matrix[x][1]))
					{
						y= Integer.parseInt(splitchars[1]);
						if(x!=y)
						{
							matrix[x][0]=y;
							matrix[x][1]=ix;
							// y takes x as its predecessor when y has none, or when ix is below
							// the offset stored in column 1 of y's current predecessor's row.
							if(matrix[y][2]==-1 || (matrix[y][2]>-1 && ix<matrix[matrix[y][2]][1]) )
							{
								matrix[y][2] = x;
							}
						}
					}
                 }

			     System.out.println("Matrix Loaded.");
			     contigExtender = new ContigExtender(matrix , processed , read_number);

			     long total_characters_reduced=0;
			     int read_idx=0;
			     extension_space = new FastQReader(readPath1);
			     merged_reads_space = new FastQReader(readPath1,readPath2);
			     fastq =extension_space.getNext();

			      while( fastq != null )
			      {
			    	 // Rows are indexed by 0-based file position, so read_idx must follow the
			    	 // numbering of the extensions file.
			    	 if(!processed[read_idx])
			    	 {
			    		 if(matrix[read_idx][0]==-1 && matrix[read_idx][2]==-1)
			    		 {
			    			 // A read with no links is marked processed at once and, if requested,
			    			 // written unchanged.
			    			 processed[read_idx]=true;
			    			 if(reportNonChained)
			    			 {
			    				 chromatigWriter.write(">"+fastq.id+"\n");
			    				 chromatigWriter.write(fastq.seq+"\n");
			    			 }
			    		 }
			    		 else
			    		 {
			    			 engaged_list = contigExtender.getNextChain(read_idx);
			    			 if(engaged_list.size()==0)
			    			 {
			    				 if(reportNonChained)
			    				 {
			    					 chromatigWriter.write(">"+fastq.id+"\n");
			    					 chromatigWriter.write(fastq.seq+"\n");
			    				 }
			    			 }
			    			 else
			    			 {
			    				 // getRead takes the stored number directly, since
			    				 // findReadExtensions numbers from 0.
			    				 prev_read = merged_reads_space.getRead(engaged_list.get(0).contigA).seq;
			    				 StringBuffer subread_str = new StringBuffer(prev_read);
			    				 StringBuffer subreadheader = new StringBuffer("read_"+engaged_list.get(0).contigA);
			    				 for(ContigExtension extension : engaged_list)
			    				 {
			    					 String cur_read = merged_reads_space.getRead(extension.contigB).seq;
			    					 subreadheader.append("_"+extension.contigB);
			    					 // prev length minus index is the overlap; that many leading
			    					 // bases of cur_read are already in the contig.
			    					 total_characters_reduced += prev_read.length()-extension.index;
			    					 // don't append the overlapping part again
			    					 subread_str.append(cur_read.substring(prev_read.length()-extension.index));
			    					 prev_read = cur_read;
			    				 }
			    				 chromatigWriter.write(">"+subreadheader.toString()+"\n");
			    				 chromatigWriter.write(subread_str.toString()+"\n");
			    			 }
			    		 }
			    	 }

			    	 fastq =extension_space.getNext();
			    	 read_idx++;
			      }
			     System.out.println("Total number of bp reduced:"+total_characters_reduced);
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage()+" At step"+steps);
			}
			 finally
			{
				try
				{
					chromatigWriter.close();
					extensionsReader.close();
					extension_space.close();
					merged_reads_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
  }

  /**
   * Strand-aware version of chain_extensions for the gzip files from findReadExtensions2, its
   * FullLoad variant and findReadExtensions2MT. Read numbers are signed and 1-based, and
   * Helper.readIdxToArrayIdx maps them to one of 2*read_number rows, while processed keeps one
   * flag per read. Chain strands are fetched from readPath1 and readPath2 at 0-based position
   * |n|-1, reverse-complementing negative numbers, and written as FASTA records to outputPath.
   */
  public void chain_extensions2(String readPath1 ,  String readPath2  ,  String extensionspth, String outputPath , boolean reportNonChained)
 {
	 int steps = 0;
	 Writer chromatigWriter=null;
	       FastQReader extension_space = null;
	       FastQReader merged_reads_space = null;
	       BufferedReader extensionsReader = null;
	       int read_idx = 0;
	       String cur_read = null;
	       String prev_read = null;
	       FastQ   fastq = null;
		   int read_number=0 , x, y  , ix;
		   List<ContigExtension> engaged_list;
		   ContigExtender contigExtender;

			 try
			{
				 FileInputStream gz_file = new FileInputStream(extensionspth);
				 GZIPInputStream gzip_file = new  GZIPInputStream(gz_file);
				 InputStreamReader gzip_reader = new InputStreamReader(gzip_file);
				 // The extensions file is read through gzip, so it must be complete, trailer
				 // included.
				 extensionsReader = new BufferedReader(gzip_reader,20 * 1024);
				 chromatigWriter=new FileWriter(outputPath);

				 extension_space = new FastQReader(readPath1);
				 System.out.println("Counting Number of reads....");
				 for(fastq =extension_space.getNext(); fastq != null; fastq = extension_space.getNext())
				 {
					 read_number++;
				 }
				 System.out.println(read_number+" reads Done.");
				 extension_space.close();

			     int[][] matrix = new int[2*read_number][3];
			     boolean[] processed = new boolean[read_number];
			     for(int i=0; i<read_number;i++)
			     {
			    	 processed[i] = false;
			     }
			     for(int i=0; i<2*read_number;i++)
			     {
			    	   matrix[i][0]=-1;
				       matrix[i][1]=-1;
				       matrix[i][2]=-1;
			     }

			     String[] splitchars;
			     for(String line = extensionsReader.readLine(); line != null; line = extensionsReader.readLine())
                 {
			    	 splitchars=line.split("\t");
			    	 x=Integer.parseInt(splitchars[0]);
				     ix=Integer.parseInt(splitchars[2]);
				     // x is a signed read number; its row depends on read_number, so the same
				     // FASTQ file must be passed that produced the extensions.
				     int x_index = Helper.readIdxToArrayIdx(x , read_number);
				     // keep the extension with the smallest offset for each strand of a read
					if(matrix[x_index][0]==-1 || (matrix[x_index][0]>-1 && matrix[x_index][1]>ix))
					{
						y= Integer.parseInt(splitchars[1]);
						int y_index=Helper.readIdxToArrayIdx(y, read_number);
						// |x| == |y| rejects joins from a read to either strand of itself.
						if(Math.abs(x)!=Math.abs(y))
						{
							matrix[x_index][0]=y_index;
							matrix[x_index][1]=ix;
							if(matrix[y_index][2]==-1 || (matrix[y_index][2]>-1 && ix<matrix[matrix[y_index][2]][1]) )
							{
								matrix[y_index][2] = x_index;
							}
						}
					}
                 }

			     System.out.println("Matrix Loaded.");
			     contigExtender = new ContigExtender(matrix , processed , read_number);
			     // Once steps is 1, an error printed by the catch comes from the chaining stage,
			     // not from loading.
			     steps = 1;

			     long total_characters_reduced=0;
			     read_idx=1;
			     extension_space = new FastQReader(readPath1);
			     merged_reads_space = new FastQReader(readPath1,readPath2);
			     fastq =extension_space.getNext();

			      while( fastq != null )
			      {
			    	 int startpoint = Helper.readIdxToArrayIdx(read_idx , read_number);
			    	 // Only the forward strand's row is passed to getNextChain as a start;
			    	 // reverse-strand rows are reached only through the chains ContigExtender
			    	 // returns.
			    	 if(!processed[Helper.readIdxToProcessedArrayIdx(read_idx)])
			    	 {
			    		 if(matrix[startpoint][0]==-1 && matrix[startpoint][2]==-1)
			    		 {
			    			 processed[Helper.readIdxToProcessedArrayIdx(read_idx)]=true;
			    			 if(reportNonChained)
			    			 {
			    				 chromatigWriter.write(">"+fastq.id+"\n");
			    				 chromatigWriter.write(fastq.seq+"\n");
			    			 }
			    		 }
			    		 else
			    		 {
			    			 engaged_list = contigExtender.getNextChain(startpoint);
			    			 if(engaged_list.size()==0)
			    			 {
			    				 if(reportNonChained)
			    				 {
			    					 chromatigWriter.write(">"+fastq.id+"\n");
			    					 chromatigWriter.write(fastq.seq+"\n");
			    				 }
			    			 }
			    			 else
			    			 {
			    				 int first_read = Helper.arrayIdxToReadIdx(engaged_list.get(0).contigA,read_number);
			    				 // Strands are fetched at 0-based position |n|-1, and negative
			    				 // numbers are turned into their reverse complement.
			    				 prev_read = merged_reads_space.getRead(Math.abs(first_read)-1).seq;
			    				 if(first_read<0)
			    				 {
			    					 prev_read = Helper.getRC(prev_read);
			    				 }
			    				 StringBuffer subread_str = new StringBuffer(prev_read);
			    				 // The header holds the signed first read number and the number of
			    				 // joins in the chain.
			    				 StringBuffer subreadheader = new StringBuffer(String.format("contig_%s_%d", first_read, engaged_list.size()));
			    				 for(ContigExtension extension : engaged_list)
			    				 {
			    					 int next_read = Helper.arrayIdxToReadIdx(extension.contigB,read_number);
			    					 cur_read = merged_reads_space.getRead(Math.abs(next_read)-1).seq;
			    					 if(next_read<0)
			    					 {
			    						 cur_read = Helper.getRC(cur_read);
			    					 }
			    					 // With a 150-base previous strand and index 40, the overlap
			    					 // is 110 bases, so cur_read is appended from position 110. A
			    					 // cur_read of 110 bases or fewer makes substring throw, which
			    					 // ends the run in the catch below.
			    					 total_characters_reduced += prev_read.length()-extension.index;
			    					 // don't append the overlapping part again
			    					 subread_str.append(cur_read.substring(prev_read.length()-extension.index));
			    					 prev_read = cur_read;
			    				 }
			    				 chromatigWriter.write(">"+subreadheader.toString()+"\n");
			    				 chromatigWriter.write(subread_str.toString()+"\n");
			    			 }
			    		 }
			    	 }
			    	 fastq =extension_space.getNext();
			    	 read_idx++;
			      }

			     System.out.println("Total number of bp reduced:"+total_characters_reduced);
			}
			catch(Exception e)
			{
				// The message includes the step, the current read index and the last two strands
				// handled, to locate the failing join.
				System.out.println(e.getMessage()+" At step"+steps+" read idx:"+read_idx+" contig A "+prev_read+" contig B "+cur_read);
			}
			 finally
			{
				try
				{
					chromatigWriter.close();
					extensionsReader.close();
					extension_space.close();
					merged_reads_space.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
 }
}
