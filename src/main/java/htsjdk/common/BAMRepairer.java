/*
 * Runs read-level jobs over SAM/BAM files with htsjdk: checking coordinate order, counting reads
 * per region above a mapping-quality threshold, dropping adjacent duplicate reads, raising MAPQ 0
 * or 1 to 3 when the AS/XS tags show no equal or better secondary hit, filtering by MAPQ,
 * splitting records per contig with their reference sequence, and turning alignments back into
 * FASTQ. Each public method opens its own readers and writers, works in one pass over the input,
 * and closes them in a finally block, so calls share no state and need no order. Both updateMAPQ
 * variants decide with isMAPQUpdatable. Methods that take an index path use it for region queries
 * or for mate lookups through a second reader.
 */
package htsjdk.common;

import htsjdk.samtools.BAMRecord;
import htsjdk.samtools.QueryInterval;
import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMRecordIterator;
import htsjdk.samtools.SamInputResource;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.SamReaderFactory.Option;
import htsjdk.samtools.ValidationStringency;
import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;
import htsjdk.samtools.reference.ReferenceSequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BAMRepairer {
	
	
	/**
	 * Returns true when records come grouped by reference and, within each reference, with
	 * non-decreasing alignment start; it returns false as soon as a reference reappears after
	 * another one began or a start is smaller than the one before it. Each new contig name is
	 * printed as it is met.
	 */
	public boolean is_sorted(String input) {
		Set contigs = new HashSet();
		
		SamReaderFactory samReaderFactory = 
		   	    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);
		 SamReader bamReader =   samReaderFactory.open(new File(input));
	     
		 String prevContig = "";
		 int pos = 0;
		 for (SAMRecord sam : bamReader) { // getting each read from the bam file in order
		       BAMRecord record = (BAMRecord) sam;
		       String reference =  record.getReferenceName();
		       int start = record.getAlignmentStart();
		      if (!reference.equals(prevContig))
		       {
		    	  // A contig seen before means its records are split by another contig's records,
		    	  // which cannot happen in a coordinate-sorted file.
		    	  if (contigs.contains(reference))
		    		  return false;
		    	  contigs.add(reference);
		    	  prevContig = reference;
		    	  
		    	  System.out.println("contig:"+prevContig);
		    	  
		       }
		      else if (start<pos)
		      {
		    	  return false;
		      }
		      // This also runs on a contig change, so the first read of a contig becomes the new
		      // baseline; e.g. chr1 ending at 900 followed by chr2 at 10 does not fail the check.
		      pos = start;
		      
		}
		return true;
	}
	/**
	 * Reads BED lines (reference, 0-based start, end), queries the indexed BAM over each interval
	 * and counts overlapping records whose MAPQ is at least mapq. Each line yields reference,
	 * original start, end and count in target_counts.bed beside the BED file. A read overlapping
	 * two regions adds to both counts and to the printed total twice.
	 */
	public void countReads(String input, String index, String bed, int mapq)
	{
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.VALIDATE_CRC_CHECKSUMS)).validationStringency(ValidationStringency.LENIENT);
			 SamInputResource inputSAMresource = SamInputResource.of(new File(input)).index(new File(index));
			  	 
			 FileWriter fileWriter= null;	
			 BufferedReader br= null;
			 SamReader bamReader = null;
			 
			 
				long total_mapped = 0;
			 try {
				 br = new BufferedReader(new FileReader(bed));
				 	fileWriter = new FileWriter(new File(new File(bed).getParent(), "target_counts.bed"));
				 	bamReader = samReaderFactory.open(inputSAMresource);	    
				 	String line = br.readLine();
				 	int count = 0;
				    // Reading stops at end of file or at the first empty line; anything after an
				    // empty line is not counted.
				    while (line!= null && !line.isEmpty()) {
				    	String tokens[] = line.split("\\s");
				    	String region = tokens[0].trim();
				    	// BED starts are 0-based and half-open while QueryInterval is 1-based and
				    	// inclusive, so one is added; e.g. BED "chr1 99 200" is queried as 100–200
				    	// and written back as 99 through start-1.
				    	int start = Integer.parseInt(tokens[1])+1;
				    	int end = Integer.parseInt(tokens[2]);
				    	
				    	  SAMFileHeader bamFileHeader = bamReader.getFileHeader();
		             	  int refIndex = bamFileHeader.getSequenceIndex(region);
		             	  
				    	   QueryInterval interval = new QueryInterval(refIndex, start, end);
				           // Passing false asks for records that overlap the interval, not only
				           // those fully contained in it.
				           SAMRecordIterator  sams = bamReader.query(new QueryInterval[] { interval }, false);
				           count = 0;
				          
				           while (sams.hasNext()){
		               		SAMRecord sam = sams.next();
		            		  
		            		   int mq = ((BAMRecord)sam).getMappingQuality();
		            		  
		            		   if (mq>=mapq)
		            		   {
		            		   	count++;
		            		   	total_mapped++;
		            	     	}
			               
		           		}
		           	    // htsjdk allows one open iterator per SamReader, so the iterator has to be
		           	    // closed before the next line's query.
		           	    sams.close();
				    	fileWriter.write(String.format("%s\t%d\t%d\t%d\n", region, start-1, end, count));
				    	line = br.readLine();
				    }
				    System.out.println("Total Mapped reads to target bed file: "+total_mapped);
			 }
			 catch (Exception e)
			 {
				 // Any failure, such as a malformed line, prints the message and ends the loop;
				 // lines after it get no output, but the finally block still closes the files.
				 System.out.println(e.getMessage());
			 }
			 finally
			 {
				 try {
					bamReader.close();
					br.close();
					fileWriter.close();
				} catch (IOException e) {
				}
			 }
	}
	/**
	 * Counts reads per gene line of a tab-separated file whose second, third and fourth columns
	 * are reference, start and end; reads with MAPQ at least mapq that overlap the span are
	 * counted. Each input line is copied to a per-sample .gen file with its count appended, and
	 * one row for this sample, its file name then a tab-separated count per gene, is appended to
	 * all_counts.gen.
	 */
	public void countRNAReads(String input, String index, String bed, int mapq)
	{
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.VALIDATE_CRC_CHECKSUMS)).validationStringency(ValidationStringency.LENIENT);
			 SamInputResource inputSAMresource = SamInputResource.of(new File(input)).index(new File(index));
			  	 
			 FileWriter fileWriter= null;	
			 FileWriter allCounts= null;
			 BufferedReader br= null;
			 SamReader bamReader = null;
			 
			 
				long total_mapped = 0;
				 // Declared outside the try so the catch message can report the region being
				 // processed when something fails.
				 String region = null;
		    	 int start = -1, end = -1;
			 try {
				 String file = (new File(input)).getName();
				 br = new BufferedReader(new FileReader(bed));
				 	// Drops the last four characters of the input name, e.g. "s1.bam" gives
				 	// "s1_counts.gen".
				 	fileWriter = new FileWriter(new File(new File(bed).getParent(), file.substring(0, file.length()-4)+"_counts.gen"));
				 	// Opened in append mode, so every call adds one row; columns from different
				 	// samples only line up when each run uses the same gene file in the same
				 	// order.
				 	allCounts = new FileWriter(new File(new File(bed).getParent(), "all_counts.gen"), true);
				 	allCounts.write(file);
				 	bamReader = samReaderFactory.open(inputSAMresource);	    
				 	String line = br.readLine();
				 	
				    while (line!= null && !line.isEmpty()) {
				    	String tokens[] = line.split("\t");
			            // The name is lowercased, so it is found only if the BAM header uses the
			            // lowercase form of that reference name.
			            region = tokens[1].trim().toLowerCase();
				    	// Unlike countReads, no +1 is applied here; start and end go into the
				    	// query exactly as written in the file.
				    	start = Integer.parseInt(tokens[2]);
				    	end = Integer.parseInt(tokens[3]);
				    	
				    	  SAMFileHeader bamFileHeader = bamReader.getFileHeader();
		             	  int refIndex = bamFileHeader.getSequenceIndex(region);
		             	  
				    	   QueryInterval interval = new QueryInterval(refIndex, start, end);
				           SAMRecordIterator  sams = bamReader.query(new QueryInterval[] { interval }, false);
				           int count = 0;
				          
				           while (sams.hasNext()){
		               		SAMRecord sam = sams.next();
		            		  
		            		   int mq = ((BAMRecord)sam).getMappingQuality();
		            		   if (mq>=mapq)
		            		   {
		            		   	count++;
		            		   	total_mapped++;
		            	     	}
			               
		           		}
		           	 	
		           	    sams.close();
				    	// The whole original line is kept and the count is added as a last
				    	// tab-separated column.
				    	fileWriter.write(String.format("%s\t%d\n", line, count));
				    	allCounts.write("\t"+count);
				    	line = br.readLine();
				    }
				    // Ends this sample's row in all_counts.gen after the last gene's count.
				    allCounts.write("\n");
				    System.out.println("Total Mapped reads to target bed file: "+total_mapped);
			 }
			 catch (Exception e)
			 {
				 System.out.println(e.getMessage()+String.format(": %s %d %d", region, start, end));
			 }
			 finally
			 {
				 try {
					bamReader.close();
					br.close();
					fileWriter.close();
					allCounts.close();
				} catch (IOException e) {
				}
			 }
	}
	
	/**
	 * Streams records in file order and keeps one only when it differs from the last kept record
	 * in reference, unclipped start, strand or read bases; a read with a mapped mate is also kept
	 * when its mate's reference, start or strand differ from the last kept mate values. Only
	 * neighbouring records are compared, so duplicates are caught only when they sit next to each
	 * other, as in a coordinate-sorted file.
	 */
	public void remove_duplicate_reads(String input, String output)
	{
		 SamReaderFactory samReaderFactory = 
				    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);

	      SamReader bamReader =   samReaderFactory.open(new File(input));
	      SAMFileWriterFactory factory  = new SAMFileWriterFactory();
	      factory.setBufferSize(1024*60);
	      // presorted=true tells the writer that records arrive in the header's sort order, so it
	      // writes them without re-sorting; records are only dropped, never reordered.
	      SAMFileWriter writer = factory.makeSAMOrBAMWriter(bamReader.getFileHeader(), true, new File(output));
	      int total = 0;
	      int removed_paired = 0;
	      int removed_unpaired = 0;
	      int removed_quality0 = 0;
	      int removed_quality1 = 0;
	      try {

	    	  
	          SAMRecordIterator records = bamReader.iterator();
	          int index = 0; 
	          boolean prevStrand =false;
	          String  prevSeq ="";
	          String prevRef="";
	          int prevStart = 0;
	          String prevMateRef= "";
	          int prevMateStart = 0;
	          boolean prevMateStrand = false;
	          while (records.hasNext()) {
	        	  total++;
	        	  
	              BAMRecord record = (BAMRecord)records.next();
	        	  boolean strand = record.getReadNegativeStrandFlag();
	        	  int readlength = record.getReadLength();
	        	  String ref = record.getReferenceName();
	        	  // The unclipped start lines up copies of one fragment that differ only in soft
	        	  // clipping; e.g. a read aligned at 105 with 5 leading soft-clipped bases has
	        	  // unclipped start 100.
	        	  int start = record.getUnclippedStart();
	        	  String seq =record.getReadString();
	        	  boolean isMatePaired = false;
	        	  // Defaults for reads without a mapped mate; their mate comparison is computed
	        	  // but never decides the outcome, because the keep test only looks at it when
	        	  // isMatePaired is true.
	        	  String mateRef= "";
	        	  int mateStart = 0;
	        	  boolean mateStrand = false;
	        	  if (record.getReadPairedFlag() && !record.getMateUnmappedFlag())
	        	  {
	        		  isMatePaired = true;
	        		  mateRef = record.getMateReferenceName();
	        		  mateStart = record.getMateAlignmentStart();
	        		  mateStrand = record.getMateNegativeStrandFlag();
	        	  }
	        	  boolean sameRead = false;
	        	  boolean mateSameRead = false;
	        	  
	        	  sameRead = (ref.equals(prevRef) && start == prevStart && strand== prevStrand &&seq.equals(prevSeq));
	        	  mateSameRead = (mateRef.equals(prevMateRef) && mateStart == prevMateStart && mateStrand == prevMateStrand);
	        	  
	        	  // Keep when the read itself differs, or when it is paired and its mate differs;
	        	  // e.g. two reads at chr1:100 forward with identical bases but mates at 300 and
	        	  // 450 are both kept.
	        	  if (!sameRead || (isMatePaired && !mateSameRead))   	  		  
	        	  {	        	
	        		  writer.addAlignment(record);
		        	
		        	  prevStrand= strand;
		        	  prevSeq = seq ;
		        	  prevRef= ref;
		        	  prevStart = start;
		        	  // Mate fields are only refreshed by paired reads, so a later paired read is
		        	  // compared with the mate of the last kept paired read even if unpaired reads
		        	  // were kept since.
		        	  if (isMatePaired)
		        	  {
		        		  prevMateRef= mateRef;
		        		  prevMateStrand = mateStrand;
		        		  prevMateStart = mateStart;
		        	  }
		        	 
	        	  }
	        	  else
	        	  {
	        		  // These tallies cover removed records only, counting those with MAPQ 0 or 1
	        		  // among them.
	        		  if (record.getMappingQuality()==0) removed_quality0++;
	        		  if (record.getMappingQuality()==1) removed_quality1++;
	        		  if (!isMatePaired)
	        		    	removed_unpaired++;
	        		  else
	        		  {
	        			removed_paired++;
	        			  
	        		  }
	        	  }
	          }
	          System.out.println(String.format("Total Number of Records: %,d" , total));
	          System.out.println (String.format("Total Number of Single Mapped (not single-end) Reads Removed, : %,d  Paired Mapped Reads Removed: %,d  (SUM:%,d) Quality Zero removed: %,d   Quality One removed: %,d", removed_unpaired, removed_paired, (removed_unpaired+removed_paired), removed_quality0, removed_quality1));
	         
	      }
	      finally {
	          try {
	              
	          	bamReader.close();
	          	writer.close();
	          } catch (IOException ie) {
	          }
	      }
	}
	
	/**
	 * For each record with MAPQ 0 or 1, sets MAPQ to 3 when isMAPQUpdatable accepts it. A read
	 * with a mapped mate is fetched together with that mate through a second indexed reader and is
	 * updated when either of the two passes; its name is then remembered so the partner, met
	 * later, is set to 3 without another lookup. Other reads are judged only by their own tags.
	 * Every record is written in input order.
	 */
	public void updateMAPQ(String input, String index, String output)
	{

		Set rnames= new HashSet();
		 SamReaderFactory samReaderFactory = 
				    (SamReaderFactory.makeDefault().enable(Option.VALIDATE_CRC_CHECKSUMS)).validationStringency(ValidationStringency.LENIENT);
		 SamInputResource inputSAMresource = SamInputResource.of(new File(input)).index(new File(index));
		 SamInputResource inputSAMresource1 = SamInputResource.of(new File(input)).index(new File(index));
		 SamReader bamReader = samReaderFactory.open(inputSAMresource);
	      SAMFileWriterFactory factory1 = new SAMFileWriterFactory();
	      factory1.setBufferSize(1024*60);
	     boolean presorted = true;
	     // Records are written in the order they are read, so the header's sort order still holds
	     // and presorted can be true.
	     SAMFileWriter writer = factory1.makeSAMOrBAMWriter(bamReader.getFileHeader(),presorted, new File(output));
	     int count = 0;
	     // A second reader on the same file serves queryMate, because a query on bamReader would
	     // conflict with its open iteration.
	     SamReader mateBamReader = samReaderFactory.open(inputSAMresource1);
	     SAMRecordIterator it =  bamReader.iterator();
	      try {

	   
	          while (it.hasNext()) {
	              BAMRecord record = (BAMRecord) it.next();

	              BAMRecord mate_sup = null;
	              if ((record.getMappingQuality()==0 || record.getMappingQuality()==1))
	              {
	            	 
	            	  if (record.getReadPairedFlag() && !record.getMateUnmappedFlag())
	              	{
	            		  	
	            		  	String rname = record.getReadName();
	            		  	// The set holds only names of pairs already raised, so a partner whose
	            		  	// mate was not updated goes through queryMate again.
	            		  	if (rnames.contains(rname))
	            		  	{
	            		   
	            		  		record.setMappingQuality(3);
	            		  		count++;
	            		     
	            		  	}
	            		  	else
	            		  	{
	            		  			// queryMate returns null when the mate record cannot be found;
	            		  			// the read then keeps its MAPQ.
	            		  			mate_sup = (BAMRecord) mateBamReader.queryMate(record);
	            		  			
	            		  			
	            		  			if (mate_sup!=null)
	            		  			{
	            		  				
	            		  				if (isMAPQUpdatable(record) || isMAPQUpdatable(mate_sup))
	            		  				{
	            		  	              record.setMappingQuality(3);
	            		  	            rnames.add(rname);
	            		  				count++;
	            		  				}

	            		  			}
	            		  	}
	              	}
	              	else
	              	{
	              	   if (isMAPQUpdatable(record))
	              	   {
	            	      record.setMappingQuality(3);
	            	      count++;
	            	   }
	              		
	              	}

	            
	              }
	            
	              writer.addAlignment(record);
	              

	          }
	          System.out.println("Number of Records with updated MAPQ "+count);
	      }
	      finally {
	          try {
	         
	        	  bamReader.close();
	        	  mateBamReader.close();
	        	  writer.close();
	        	  
	          } catch (IOException ie) {
	        	  
	          }
	      }
	}
	
	
/**
 * Same update without an index: a paired low-MAPQ read is held in a map by name until another
 * low-MAPQ read of that name arrives, then both are judged together, raised to 3 if either passes,
 * and written as a pair. Reads still held at the end are judged alone. Because held reads are
 * written late, output order differs from input, and presorted=false lets the writer sort them.
 */
public void updateMAPQ(String input,  String output)
{
	  Map<String, BAMRecord> rnames= new HashMap<String, BAMRecord>();
	
	 int count = 0;
	
	 SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);

      SamReader bamReader =   samReaderFactory.open(new File(input));
      SAMFileWriterFactory factory = new SAMFileWriterFactory();
      factory.setBufferSize(1024*60);
      boolean presorted = false;
     SAMFileWriter writer = factory.makeSAMOrBAMWriter(bamReader.getFileHeader(), presorted, new File(output));
     SAMRecordIterator it = bamReader.iterator();
     try {
          while (it.hasNext()) {
              BAMRecord record = (BAMRecord) it.next();

              BAMRecord mate_sup = null;
              boolean toWrite = true;
              if ((record.getMappingQuality()==0 || record.getMappingQuality()==1))
              {
            	  if (record.getReadPairedFlag() && !record.getMateUnmappedFlag())
            	  {
            		  // The read is held back here; it is written later with its partner or in the
            		  // loop over leftovers.
            		  toWrite = false;
            		  mate_sup = rnames.get(record.getReadName());
            		  if (mate_sup!=null)
            		  {
            			  if (isMAPQUpdatable(record) || isMAPQUpdatable(mate_sup))
 	            		  {
            				  record.setMappingQuality(3);
         	            	 mate_sup.setMappingQuality(3);
         	            	 count+=2;
 	            		  }
         	            writer.addAlignment(record); 
         	            writer.addAlignment(mate_sup);
         	            // Removing the pair leaves only unmatched reads in the map for the final
         	            // loop.
         	            rnames.remove(record.getReadName());

            		}
            		  else
            		  {
            			  rnames.put(record.getReadName(), record);
            		  }
            	  }
            	  else
            	  {
            		   if (isMAPQUpdatable(record))
             	      {
            		   		record.setMappingQuality(3);
            		   		count++;
             	      }
            	  }
              	
              }
            
              if (toWrite)
               writer.addAlignment(record);
          }
          // Leftovers are reads whose partner never arrived with MAPQ 0 or 1, e.g. a mate with
          // MAPQ 40 that was written directly; each is judged on its own tags.
          Iterator<String> itp =  rnames.keySet().iterator();
          while (itp.hasNext())
          {
        	  BAMRecord r = rnames.get(itp.next());
        	
        	  if (isMAPQUpdatable(r))
        	  {
        		  	r.setMappingQuality(3);
        		  	count++;
        	  }
 		  		writer.addAlignment(r);
        	  
        	
          }
          System.out.println("Number of Records with updated MAPQ "+count);
      }
      
      finally {
          try {
          
        	  bamReader.close();
          	writer.close();
          } catch (IOException ie) {
          }
      }
}	
/**
 * Returns false only when an XS tag is present and is at least the AS tag; without XS it returns
 * true. E.g. AS=50, XS=42 gives true, while AS=50, XS=50 gives false because a second hit scores
 * as well as the reported one.
 */
private boolean isMAPQUpdatable(BAMRecord record) {
	boolean update = true;
	Integer significant = record.getIntegerAttribute("AS");
	
	Integer subord = record.getIntegerAttribute("XS");
	
	if (subord!=null)
	{
		
		if (subord>=significant) 
			update = false;
	}
	return update;
}

	/**
	 * Copies every record whose MAPQ is at least mapq to the output in input order, so presorted
	 * stays true; mapq 0 keeps all records since MAPQ is never negative. A failure prints its
	 * message and stops the copy, keeping what was already written.
	 */
	public void filterBamMAPQ(String input, String output, int mapq)
	{
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);
		 File inputFile= new File(input);
			  SamReader bamReader = 	samReaderFactory.open(new File(input));
	      SAMFileWriterFactory factory = new SAMFileWriterFactory();
	      factory.setBufferSize(1024*60);
	     SAMFileWriter writer = factory.makeSAMOrBAMWriter(bamReader.getFileHeader(), true, new File(output));

	
	      
	      try {
	         

	          SAMRecordIterator records =  bamReader.iterator();
	          while (records.hasNext()) {
	              BAMRecord record = (BAMRecord) records.next();
	            	int mq = record.getMappingQuality();

	            	if (mq>=mapq)
	            		writer.addAlignment(record);
	          }
	      }
	      catch(Exception e)
	   	  {
	   		  System.out.println(e.getMessage());
	   	  }
	      finally {
	          try
	          {
	              
	          	writer.close();
	          }catch(Exception e)
	          {
	          
	          }
	      }
	}
	
	/**
	 * Groups consecutive records by reference; when a run holds at least readlength records, they
	 * go to <output>.bam and that reference's full sequence to <output>.fa, both in the input's
	 * directory, while smaller runs are dropped. E.g. with readlength 100, a contig with 80
	 * records is left out of both files. A reference that appears in two separate runs is judged
	 * per run.
	 */
	public void filterBamForVisualization(String input, String fasta, String index, int readlength, String output)
	{
		IndexedFastaSequenceFile fastaRef = null;
		FastaSequenceIndex faIndex = new FastaSequenceIndex(new File(index));
		fastaRef = new IndexedFastaSequenceFile(new File(fasta), faIndex );
		
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);
		
      SamReader bamReader =   samReaderFactory.open(new File(input));
      FileWriter faWriter = null;
      List<BAMRecord> store = new ArrayList<BAMRecord>();
      File inputFile = new File(input);
      SAMFileWriterFactory factory = new SAMFileWriterFactory();
      factory.setBufferSize(1024*60);
     SAMFileWriter writer = factory.makeSAMOrBAMWriter(bamReader.getFileHeader(), true, new File(inputFile.getParent(), output+".bam"));

	
      
      try {
 
    	  faWriter = new FileWriter(new File(inputFile.getParent(), output+".fa"));
    	  String current = "";
          SAMRecordIterator records =  bamReader.iterator();
          while (records.hasNext()) {
        	  BAMRecord record = null;
              record = (BAMRecord) records.next();
              
            	String ref = record.getReferenceName();
            	if (!ref.equals(current) )
            	{  
            	   // current is empty only before the first record, so the first reference change
            	   // has no run to flush.
            	   if (!current.isEmpty())
            	   {
            		   if (store.size()>=readlength)
            		   {
	            	   for (BAMRecord br: store)
	            	   {
	            		   writer.addAlignment(br);
	            		   
	            	   }
	            	   faWriter.write(String.format(">%s\n", current));
	            
	               		ReferenceSequence refseq = fastaRef.getSequence(current);
		            		
		            	// The bases are written as one unwrapped line under a ">name" header.
		            	String s = new String(refseq.getBases(), "UTF-8");
	      					faWriter.write(s+"\n");
	            		
            		   }
                	// Cleared whether or not the run was written, so a run below the threshold is
                	// discarded here.
                	store.clear();
            	   }
            		current = ref;
            	}
            	store.add(record);
          }
      
          // The last run has no following reference change to trigger it, so it is flushed after
          // the loop with the same threshold.
          if (store.size()>=readlength)
          {
        	  for (BAMRecord br: store)
      		  {
      			   writer.addAlignment(br);
      			  
      		  }
    		  ReferenceSequence refseq = fastaRef.getSequence(current);
        	faWriter.write(String.format(">%s\n", current));
      		String s = new String(refseq.getBases(), "UTF-8");
				faWriter.write(s+"\n");
      		
          }
       
      }
      catch(Exception e)
   	  {
   		  System.out.println(e.getMessage());
   	  }
      finally {
          try
          {
        	  
          	faWriter.close();
          	fastaRef.close();
          	writer.close();
          }catch(IOException e)
          {
          
          }
      }
	}
	/**
	 * Writes each record's read name, one per line, to read_names.txt in the current working
	 * directory; paired reads give one line per mate record.
	 */
	public void bamReadNames(String input)
	{
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);
		
      SamReader bamReader =   samReaderFactory.open(new File(input));
      
      FileWriter namesWriter = null;
 	
      try {
 
    	  namesWriter = new FileWriter("read_names.txt");
    	  SAMRecord record = null;
        
        SAMRecordIterator records = bamReader.iterator();
        while (records.hasNext()) {
	        	// Both branches take the next record; the extension only decides whether it is
	        	// cast to BAMRecord, not what is written.
	        	if (input.toLowerCase().endsWith(".sam"))  
	        		record =  records.next();
	        	else if (input.toLowerCase().endsWith(".bam"))
	        		record = (BAMRecord) records.next();

	            namesWriter.write(record.getReadName()+"\n");
		}
        
      }
      catch(Exception e)
   	  {
   		  System.out.println(e.getMessage());
   	  }
      finally {
          try
          {
          	namesWriter.close();
          	bamReader.close();
          }catch(IOException e)
          {
          
          }
      }
	}
	/**
	 * Works in two phases: a full scan of the BAM gathers the names of records that pass the MAPQ
	 * and optional pair checks, then the paired FASTQ files are read in step and each pair is
	 * written when its ID is in that set, or, with uniquelyMapperFiltering, when it is not. An
	 * optional third FASTQ is filtered the same way. Outputs keep the input file names and go into
	 * ORID.
	 */
	public void bamToFastQ(String bam, String read1, String read2, String read3, String ORID, 
			boolean uniquelyMapperFiltering, int mapq, boolean validInsertSize, int insertSize) 
	{

		
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS)).validationStringency(ValidationStringency.LENIENT);
		
      SamReader bamReader =   samReaderFactory.open(new File(bam));
      FastQReader reader = null;
 	 FastQReader reader2 = null;
 	 FastQReader reader3 = null;
      FastQWriter writer1 = null;
      FastQWriter writer2 = null;
      FastQWriter writer3 = null;
      long totalrecords = 0;
      long writtenrecords = 0;
      
      
      // Holds every passing name in memory; one passing record of a name is enough for its whole
      // pair to match.
      Set read_names = new HashSet();
      
      SAMRecord record = null;
      SAMRecordIterator records = bamReader.iterator();
      while (records.hasNext()) {
      	if (bam.toLowerCase().endsWith(".sam"))  
      		record =  records.next();
      	else if (bam.toLowerCase().endsWith(".bam"))
      		record = (BAMRecord) records.next();
	            
	            boolean mapping = true;
	            // Failing any check below only clears mapping; it never sets it back, so a record
	            // must pass all of them.
	            if (record.getMappingQuality()<mapq) mapping = false;
	            
	            if (validInsertSize)
	            {
	            	if (record.getReadPairedFlag())
	            	{
	            		if (record.getMateUnmappedFlag())
	            			mapping = false;
	            		// The XOR is false when both mates lie on the same strand, so only pairs
	            		// in opposite orientation pass.
	            		if (!((record.getReadNegativeStrandFlag() ^ record.getMateNegativeStrandFlag())))
	            			mapping = false;
	            	 	try {
	            	 			// The inferred insert size is signed (negative on one mate), so its
	            	 			// absolute value is compared with twice insertSize.
	            	 			if (Math.abs(record.getInferredInsertSize())>2*insertSize)
	            				mapping = false;
	            	 		} catch (Exception e) { System.out.println("Error in calculating inferred insert size:"+e.getMessage());}
	            	
	            	}
	            }	
	            if (mapping)
	            	read_names.add(record.getReadName());
        
       }
      System.out.println("Read Names All Loaded.");
      try {
          
          File file1 = new File(ORID, new File(read1).getName());
          File file2 = new File(ORID, new File(read2).getName());
          writer1 = new FastQWriter(file1.getAbsolutePath(), false);
          writer2 = new FastQWriter(file2.getAbsolutePath(), false);
          reader = new FastQReader(read1);
          reader2 = new FastQReader(read2);
          FastQ seq1= reader.getNext();
          FastQ seq2= reader2.getNext();
          // Both files are consumed together and stop when either ends, so extra records in the
          // longer file are not examined.
          while (seq1!= null && seq2!=null)
          {
              totalrecords++;
              String name= seq1.getFirstPartID();
              // && binds tighter than ||, so this reads as (not filtering and name present) or
              // (filtering and name absent); e.g. with filtering on, a read whose name was
              // collected is skipped. The ID from getFirstPartID must match the BAM read name form
              // for anything to be found.
              if ((!uniquelyMapperFiltering) && read_names.contains(name) || (uniquelyMapperFiltering && !read_names.contains(name)) )
              {
        	
                  writer1.write(seq1);
                  writer2.write(seq2);
                  writtenrecords++;
              }
              seq1= reader.getNext();
              seq2= reader2.getNext();
          }
          // The third file is optional and matched against the same name set on its own, without a
          // partner file.
          if (read3!=null)
          {
        	  File file3 = new File(ORID, new File(read3).getName());
              writer3 = new FastQWriter(file3.getAbsolutePath(), false);
              reader3 = new FastQReader(read3);
              FastQ seq3= reader3.getNext();
              while (seq3!= null)
              {
                  totalrecords++;
                  String name= seq3.getFirstPartID();
                  if ((!uniquelyMapperFiltering) && read_names.contains(name) || (uniquelyMapperFiltering && !read_names.contains(name)) )
                  {
            	
                      writer3.write(seq3);
                      writtenrecords++;
                  }
                  seq3= reader3.getNext();
                
              }
          }
          System.out.println("Total Records:"+ totalrecords+" Written Records:"+writtenrecords);
      }
      catch(Exception e)
   	  {
   		  System.out.println(e.getMessage());
   	  }
      finally {
          try
          {
          	writer1.close();
          	writer2.close();
          	reader.close();
          	reader2.close();
          	bamReader.close();
            if (reader3!=null)
         	   reader3.close();
            if (writer3!=null)
         	   writer3.close();
          }catch(IOException e)
          {
          
          }
      }
	}
	
	
	/**
	 * Queries the indexed BAM for records overlapping region:start–end and writes each one's name,
	 * bases and quality string as stored in the BAM, with no reverse complementing, to a gzipped
	 * FASTQ in ORID. The number written is printed at the end.
	 */
	public void extractReadsToFastQ(String sbam, String index, String ORID, String region, int start, int end) 
	{

		
		SamReaderFactory samReaderFactory = 
			    (SamReaderFactory.makeDefault().enable(Option.VALIDATE_CRC_CHECKSUMS)).validationStringency(ValidationStringency.LENIENT);
		 SamInputResource inputSAMresource = SamInputResource.of(new File(sbam)).index(new File(index));
		
      SamReader sambamReader =   samReaderFactory.open(inputSAMresource);
   
 	 SAMRecordIterator itp = null;
      File inputFile = new File(sbam);
      // The stem is the name up to the first ".bam", e.g. "s1.sorted.bam" gives
      // "s1.sorted_Extracted.fastq.gz".
      File out1File = new File(ORID, inputFile.getName().substring(0, inputFile.getName().indexOf(".bam"))+"_Extracted.fastq.gz");
     
      FastQWriter fastqWriter1 = new FastQWriter(out1File.getAbsolutePath(), false);
      try {
          
          SAMFileHeader samFileHeader = sambamReader.getFileHeader();
	      int refIndex = samFileHeader.getSequenceIndex(region);
	 
	      QueryInterval interval = new QueryInterval(refIndex, start, end);
	      
	   	  // false selects overlapping records, so reads that extend past start or end are
	   	  // included.
	   	  itp = sambamReader.query(new QueryInterval[] { interval }, false);
	   	  
	   	  int total = 0;
	   	  while (itp.hasNext())
	           {
		           	SAMRecord record  = (BAMRecord) itp.next();
		          
		           	
		           	FastQ fastQ = new FastQ();
					fastQ.id = record.getReadName();
					fastQ.seq = record.getReadString();
					fastQ.quality = record.getBaseQualityString();
				
					fastqWriter1.write(fastQ);
	        	    total++;
	           		
	           }
	   	  	System.out.println("number of reads written "+total);
         
      }
      catch(Exception e)
   	  {
   		  System.out.println(e.getMessage());
   	  }
      finally {
          try
          {
        	  itp.close();
          	fastqWriter1.close();
          	sambamReader.close();
          }catch(IOException e)
          {
          
          }
      }
	}
	   
	

/**
 * Turns a BAM back into FASTQ: reverse-strand reads are reverse complemented and their qualities
 * reversed so reads are written in their sequenced orientation. A pair with both mates mapped is
 * written once, from its earlier record, with the mate fetched through a second reader;
 * first-of-pair goes to _R1 and the other to _R2. Unpaired reads, reads with an unmapped mate and
 * reads whose mate lookup fails go to _SE.
 */
public void sortedBamToFastQ(String bamFile, String index, String ORID)
{
	SamReaderFactory samReaderFactory = 
		    (SamReaderFactory.makeDefault().enable(Option.VALIDATE_CRC_CHECKSUMS)).validationStringency(ValidationStringency.LENIENT);
	 SamInputResource inputSAMresource = SamInputResource.of(new File(bamFile)).index(new File(index));
	 SamInputResource inputSAMresource1 = SamInputResource.of(new File(bamFile)).index(new File(index));
	 SamReader bamReader = samReaderFactory.open(inputSAMresource);
     // A separate reader answers queryMate so the lookups do not interfere with the main iteration
     // over bamReader.
     SamReader mateBamReader = samReaderFactory.open(inputSAMresource1);
     SAMRecordIterator it =  bamReader.iterator();	
     FastQWriter writer = null;
     FastQWriter writer1 = null;
     FastQWriter writer2 = null;
	 File inputFile = new File(bamFile);
     // All three names share the stem before the first ".bam", e.g. "s1.bam" gives s1_R1, s1_R2
     // and s1_SE files.
     File outputFile1 = new File(ORID, inputFile.getName().substring(0, inputFile.getName().indexOf(".bam"))+"_R1.fastq.gz");
     File outputFile2 = new File(ORID, inputFile.getName().substring(0, inputFile.getName().indexOf(".bam"))+"_R2.fastq.gz");
     File outputFile3 = new File(ORID, inputFile.getName().substring(0, inputFile.getName().indexOf(".bam"))+"_SE.fastq.gz");
     writer1 = new FastQWriter(outputFile1.getAbsolutePath(), false);	
     writer2 = new FastQWriter(outputFile2.getAbsolutePath(), false);	
     writer = new FastQWriter(outputFile3.getAbsolutePath(), false);	
     	
	  try {

   
          while (it.hasNext()) {
              SAMRecord record = it.next();

			
              SAMRecord mate_sup = null;
              boolean singleWritten = false;
                FastQ fastQ = new FastQ();
					fastQ.id = record.getReadName();
              if (!record.getReadNegativeStrandFlag()) 
      			{
        			fastQ.seq = record.getReadString();
           			fastQ.quality = record.getBaseQualityString();
           			
              	}
              	else
              	{
              		fastQ.seq = Helper.getRC(record.getReadString());
           			fastQ.quality = Helper.getReverse(record.getBaseQualityString());
              	}
              	
            
              if (record.getReadPairedFlag() && !record.getMateUnmappedFlag())
              {
            	  		
            		  	int start = record.getAlignmentStart();
            		  	int mate_start = record.getMateAlignmentStart();
            		  		
            		  	// the pair is handled once, from the read that comes first (the first of pair
            		  	// when both start together)
            		  	if (start<mate_start || (start==mate_start && record.getFirstOfPairFlag()))
            		  	{
            		  			
            		  			mate_sup = mateBamReader.queryMate(record);
            		  			
            		  			
            		  			if (mate_sup!=null)
            		  			{
	            		  			 FastQ fastQ1 = new FastQ();
	     								fastQ1.id = mate_sup.getReadName();
	                              if (!mate_sup.getReadNegativeStrandFlag()) 
	                     			{
	                       			fastQ1.seq = mate_sup.getReadString();
	                          			fastQ1.quality = mate_sup.getBaseQualityString();
	                          			
	                             	}
	                             	else
	                             	{
	                             		fastQ1.seq = Helper.getRC(mate_sup.getReadString());
	                          			fastQ1.quality = Helper.getReverse(mate_sup.getBaseQualityString());
	                             	}
	                             	// Files are chosen by the current record's flag, not by
	                             	// position; e.g. a second-of-pair read at 100 with its mate at
	                             	// 250 is processed first, so the mate goes to R1 and this read
	                             	// to R2.
	                             	if (record.getFirstOfPairFlag())
	                             	{
	                             		  writer1.write(fastQ);
	                                      writer2.write(fastQ1);
	                             	}
	                             	else
	                             	{
	                             		 writer1.write(fastQ1);
	                                     writer2.write(fastQ);
	                             	}
	                           
            		  			}
            		  			else
            		  			{
            		  				// With no mate record found the read is written as single-end,
            		  				// keeping it in the output without a partner.
            		  				singleWritten =true;
            		  				
            		  			}
            		  				
            		  			
            		  				
            		  	}
              	}
              	else
              	{
              		singleWritten =true;
              	}
              	if (singleWritten)
              		writer.write(fastQ);
              		

	              

          }

      }
      catch(Exception e)
   	  {
   		  System.out.println(e.getMessage());
   	  }
      finally {
          try
          {
        	  writer1.close();
        	  writer2.close();
        	  writer.close();
       		  bamReader.close();
        	  mateBamReader.close();
          }catch(IOException e)
          {
          
          }
      }

}

	
	
}
