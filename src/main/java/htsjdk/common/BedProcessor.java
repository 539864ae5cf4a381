package htsjdk.common;

import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;
import htsjdk.samtools.reference.ReferenceSequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

import talrerel.algorithm.SNP;

public class BedProcessor {

	private String bedFile = null;

	public BedProcessor(String inputBedFile) {
		this.bedFile = inputBedFile;
	}

	// create a fasta sequence file based on the start end of each record in bed file
	public void createSequenceFasta(String referenceFile, String faidxFile, String outputFastaFile) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			IndexedFastaSequenceFile fastaSequenceFile = new IndexedFastaSequenceFile(new File(referenceFile), index);
			int contigSize = 0;

			fH = new FileWriter(outputFastaFile);

			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			// Every method except buildAllHaplotypeSequences treats the first line as a header.
			// Reading stops at the first empty line, so lines after a blank line are ignored.
			line = br.readLine(); // read header line
			line = br.readLine();
			while (line != null && !line.isEmpty()) {
				
				// Splits on a single whitespace character, so two adjacent separators leave an
				// empty field and parseInt throws.
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				// For example, BED "chr1 99 200" reads bases 100..200 and writes the header
				// ">chr1_100_200".
				int start = Integer.parseInt(record[1])+1; // remember in bed file, index starts with 0 and in sam files starts with 1
				int end = Integer.parseInt(record[2]);

				contigSize = (int) index.getIndexEntry(contigName).getSize();

				// Keeps the requested range within the contig's length from the index.
				if(end>contigSize)
					end = contigSize;

				// Read sequence from fasta file
				ReferenceSequence sequence = fastaSequenceFile.getSubsequenceAt(contigName, start, end);
				String refSequence = new String(sequence.getBases(), "UTF-8");

				fH.write(String.format(">%s_%d_%d\n", contigName, start, end));
				fH.write(refSequence + "\n");

				line = br.readLine();
			}

		} catch (Exception ex) {
			// Any exception ends processing. Lines already written stay in the output, and only
			// the message is printed.
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}


	// create a bed file with MLE allele for a range regions based on the start end of each record in bed file
	public void createMLEBeds(String samFile, String faidxFile, String faFile, int minCoverage, int minMappingQuality, int minBaseQuality, int windowSize) {
		Writer fH = null;
		BufferedReader br = null;

		PileupProcessor pileupProcessor = new PileupProcessor(); 

		try{

			fH = new FileWriter(faFile);

			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			while (line != null && !line.isEmpty()) {
				
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				int start = Integer.parseInt(record[1])+1; // remember in bed file, index starts with 0 and in sam files starts with 1
				int end = Integer.parseInt(record[2]);

				// Start is passed 1-based and end is passed as read.
				String MLEStr = pileupProcessor.getMLESampleSequenceUsingIndex(samFile, faidxFile, minCoverage, minMappingQuality, minBaseQuality, contigName, start, end, windowSize, null);
				
				// Each output line is '>' followed by the whole BED line, a tab and the MLE
				// string.
				fH.write(String.format(">%s\t%s\n", line, MLEStr));
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}


	// sort a bed files that are unsorted
	public void sort(String outputBedFile) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			String currentContig = "";
			// TreeMap keyed by start gives ascending order within a contig. A repeated start on
			// the same contig keeps only the later end.
			Map<Integer, Integer> regions = new TreeMap<Integer, Integer>();

			fH = new FileWriter(outputBedFile);

			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			line = br.readLine(); // read header line
			line = br.readLine();
			
			while (line != null && !line.isEmpty()) {
				
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				int start = Integer.parseInt(record[1]); 
				int end = Integer.parseInt(record[2]);

				// Only runs of consecutive lines with the same contig are sorted. Contigs keep
				// their first-seen order, and a contig that reappears later is written as a
				// separate run. Starts stay 0-based and no header is written.
				if(!contigName.equals(currentContig)) {

					// process regions for the current contig without fixing overlaps
					if(!currentContig.isEmpty())
						for (Map.Entry<Integer, Integer> entry : regions.entrySet()) {
							fH.write(String.format("%s\t%d\t%d\n",currentContig,entry.getKey(), entry.getValue()));
						}

					regions.clear();
					currentContig = contigName;
				}

				regions.put(start, end);
				line = br.readLine();
			}



			// Writes the last contig's run, which the loop never reaches.
			if(regions.size() > 0)
				for (Map.Entry<Integer, Integer> entry : regions.entrySet()) {
					fH.write(String.format("%s\t%d\t%d\n",currentContig,entry.getKey(), entry.getValue()));
				}


		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	// sort a bed file by start position, contig by contig in the order given by the dict file
		public void fullsort(String outputBedFile, String dictFile) {
			Writer fH = null;
			BufferedReader dictReader = null;
			BufferedReader bedReader = null;
			try{

				dictReader = new BufferedReader(new FileReader(dictFile));
				fH = new FileWriter(outputBedFile);
				
				String[] record;
				String contigName = null;
				int start = 0;
				int end = 0;
				// The header is written because every reader here skips the first line.
				fH.write("contig\tstart\tend\n"); // header line
				
				Map<Integer, String> regions = new TreeMap<Integer, String>();
				
				// The dict file gives one contig name per line; the first empty line or its end ends it.
				// Output contig order follows this file, so BED contigs not listed are left out.
				String contigFromDict = StringUtils.trim(dictReader.readLine());
				while (contigFromDict != null && !contigFromDict.isEmpty()) {

					// The BED file is reread once per dict contig, so the cost is contigs times
					// BED lines.
					bedReader = new BufferedReader(new FileReader(this.bedFile));
					
					String line;
					line = bedReader.readLine(); // read header line
					line = bedReader.readLine();
					
					while (line != null && !line.isEmpty()) {
						
						record = line.split("\\s");

						contigName = record[0].trim();
						start = Integer.parseInt(record[1]); 
						end = Integer.parseInt(record[2]);

						if(contigName.equals(contigFromDict)) {
							// Keyed by start, so a repeated start on a contig keeps only the later
							// line.
							regions.put(start, line);
						}
						
						line = bedReader.readLine();
					}

					// process regions for the current contig without fixing overlaps
					for (Map.Entry<Integer, String> entry : regions.entrySet()) {
						fH.write(String.format("%s\n",entry.getValue()));
					}

					regions.clear();
					
					bedReader.close();
					bedReader = null;
					contigFromDict = StringUtils.trim(dictReader.readLine());
				}
				
			} catch (Exception ex) {
				System.out.println (ex.getMessage());
			}
			finally // always close the files
			{
				try {
					fH.close();
					if(bedReader!=null)
						bedReader.close();
				} catch (IOException e) {
				}
			}
		}

	// create a new bed containing regions before and after the current regions with distance provided
	public void expand(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			long contigSize = 0;

			fH = new FileWriter(outputBedFile);
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			while (line != null && !line.isEmpty()) {
				
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				// Parsed as int and widened to long, so end+distance is computed in long
				// arithmetic.
				long start = Integer.parseInt(record[1]); 
				long end = Integer.parseInt(record[2]);

				fH.write(contigName+'\t');
				
				// Start is floored at 0. For example, with distance 500, start 300 becomes 0 and
				// start 1000 becomes 500. End is capped at the contig size.
				if (start > distance)
					start = start - distance;
				else
					start = 0;
				
				contigSize = index.getIndexEntry(contigName).getSize();
				if((end+distance) < contigSize)
					end = end + distance;
				else
					end = contigSize;

				fH.write(String.valueOf(start)+'\t');
				fH.write(String.valueOf(end)+'\t');
				fH.write("\n");
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	// create a new bed containing regions before and after the current regions with distance provided, dropping regions that cannot be fully expanded
	public void expand_clean(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			long contigSize = 0;

			fH = new FileWriter(outputBedFile);
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			while (line != null && !line.isEmpty()) {
				
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				long start = Integer.parseInt(record[1]); 
				long end = Integer.parseInt(record[2]);

				
				boolean toBeWritten = true;
				// A region is written only if it can grow by the full distance on both sides. For
				// example, with distance 100, region 50-200 is dropped because 50 < 100.
				if (start >= distance)
					start = start - distance;
				else {
					toBeWritten = false;
				}
					
				
				if((end+distance) <= index.getIndexEntry(contigName).getSize())
					end = end + distance;
				else {
					toBeWritten = false;
				}
				
				
				if(toBeWritten) {
					fH.write(contigName+'\t');
					fH.write(String.valueOf(start)+'\t');
					fH.write(String.valueOf(end)+'\t');
					fH.write("\n");
				}
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	// create a new bed containing the regions before and after the current regions with distance provided, leaving the current regions intact
	public void expand_add(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			long contigSize = 0;

			fH = new FileWriter(outputBedFile);
			fH.write("contig\tstart\tend\n"); // header line
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			
			while (line != null && !line.isEmpty()) {
				
				// The original region is copied first, then its flanks are written as separate
				// regions.
				fH.write(line+"\n");
				
				String[] record = line.split("\\s");

				String contigName = record[0].trim();
				int start_orig = Integer.parseInt(record[1]); 
				int end_orig = Integer.parseInt(record[2]);

				long start = 0;
				long end = 0;
				
				// If start_orig < distance, start stays 0, so the upstream flank becomes [0,
				// start_orig). For example, start 60 with distance 100 gives the flank 0-60.
				if (start_orig >= distance)
					start = start_orig - distance;
				
				contigSize = index.getIndexEntry(contigName).getSize();
				if((end_orig+distance) <= contigSize)
					end = end_orig + distance;
				else
					end = contigSize;
				
				
				// Zero-length flanks are skipped. This happens when the region starts at 0 or
				// already ends at the contig end.
				if((start_orig - start) > 0)
				{
					fH.write(String.format("%s\t%d\t%d\n",contigName,start, start_orig));
					
				}
				
				if((end - end_orig) > 0)
				{
					fH.write(String.format("%s\t%d\t%d\n",contigName,end_orig, end));
				}

				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	// create a new bed containing extended regions between regions provided
	public void extend(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			int contigSize = 0;

			fH = new FileWriter(outputBedFile);
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			
			// initiate
			String current_contig = "";
			int current_start = 0;
			int current_end = 0;
			int locus_code = 0;
			int current_dist_to_next = 0;
			int cont_dist_to_current = 0;
			
			// One pass more after the last line, with an empty contig, writes the region still held.
			boolean last = false;
			while (!last) {
				last = line == null || line.isEmpty();
				
				String[] record = last ? new String[] {"", "0", "0"} : line.split("\\s");

				String contigName = record[0].trim();
				int start = Integer.parseInt(record[1]); 
				int end = Integer.parseInt(record[2]);
				
				// Gap after the held region. On the same contig it runs from the held region's end
				// to this start. On a contig change it runs from the held region's end to the end
				// of its contig. Each region is written one iteration late, once the next region
				// is known.
				int dist_to_next = 0;
				if( current_contig.isEmpty() || contigName.equals(current_contig) ) {
					dist_to_next = start - current_end;
				} else {
					contigSize = (int) index.getIndexEntry(current_contig).getSize();
					dist_to_next = contigSize - current_end;
				}

				// Skips the first iteration, when no region is held yet.
				if(current_end > 0) {
					// 0: extend both sides, 2: extend downstream only, 1: extend upstream only
					if(current_dist_to_next >= distance && dist_to_next >= distance) {	
						locus_code = 0;
					} else if (dist_to_next >= distance) {
						locus_code = 2;
					} else if (current_dist_to_next >= distance) {
						locus_code = 1;
					} else {
						locus_code = -1;
					}

					// The fourth column is locus_code. Code -1 writes nothing, so that region is
					// dropped. For example, with distance 100, held region 1200-1300, gap before
					// 200 and gap after 50, code 1 gives "1100 1300 1".
					if(locus_code == 0) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end + distance, locus_code));
					} else if(locus_code == 2) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start, current_end + distance, locus_code));
					} else if(locus_code == 1) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end, locus_code));
					}
				}
				
				// update values
				if(!contigName.equals(current_contig)) {
					// For the first region of a contig, the gap before it is its start, measured
					// from the contig's beginning.
					cont_dist_to_current = start;
				} else {
					cont_dist_to_current = dist_to_next;
				}

				current_contig = contigName;
				current_start = start;
				current_end = end;
				current_dist_to_next = cont_dist_to_current;
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	// create a new bed containing extended regions, requiring twice the distance between neighbouring regions of the same contig
	public void extend2(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			int contigSize = 0;

			fH = new FileWriter(outputBedFile);
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			
			// initiate
			String current_contig = "";
			int current_start = 0;
			int current_end = 0;
			int locus_code = 0;
			int first_locus_in_contig = 1;
			int current_dist_to_next = 0;
			int is_first_in_cont = 0;
			int cont_dist_to_current = 0;
			
			// One pass more after the last line, with an empty contig, writes the region still held.
			boolean last = false;
			while (!last) {
				last = line == null || line.isEmpty();
				
				String[] record = last ? new String[] {"", "0", "0"} : line.split("\\s");

				String contigName = record[0].trim();
				int start = Integer.parseInt(record[1]); 
				int end = Integer.parseInt(record[2]);
				
				int dist_to_next = 0;
				boolean is_last_in_cont = false;
				if( current_contig.isEmpty() || contigName.equals(current_contig) ) {
					dist_to_next = start - current_end;
				} else {
					contigSize = (int) index.getIndexEntry(current_contig).getSize();
					dist_to_next = contigSize - current_end;
					is_last_in_cont = true;
				}

				if(!current_contig.isEmpty()) {
					// 0: extend both sides, 2: extend downstream only, 1: extend upstream only
					if(  ((first_locus_in_contig == 1 && current_dist_to_next >= distance) || (current_dist_to_next >= (distance * 2)))
							&& ((is_last_in_cont && dist_to_next >= distance) || (dist_to_next >= (distance * 2))) ) {
						locus_code = 0;
					} else if ( (is_last_in_cont && dist_to_next >= distance) || (dist_to_next >= (distance * 2)) ) {
						locus_code = 2;
					} else if ( (first_locus_in_contig == 1 && current_dist_to_next >= distance) || (current_dist_to_next >= (distance * 2)) ) {
						locus_code = 1;
					} else {
						locus_code = -1;
					}

					if(locus_code == 0) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end + distance, locus_code));
					} else if(locus_code == 2) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start, current_end + distance, locus_code));
					} else if(locus_code == 1) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end, locus_code));
					}
				}
				
				// update values
				if(!contigName.equals(current_contig)) {
					// first_locus_in_contig refers to the held region, so it is set together with
					// current_dist_to_next.
					cont_dist_to_current = start;
					is_first_in_cont = 1;
				} else {
					cont_dist_to_current = dist_to_next;
					is_first_in_cont = 0;
				}

				current_contig = contigName;
				current_start = start;
				current_end = end;
				first_locus_in_contig = is_first_in_cont;
				current_dist_to_next = cont_dist_to_current;
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	// create a new bed containing extended regions between regions provided, without overlapping extensions
	public void extend_no_overlap(String referenceFile, String faidxFile, String outputBedFile, int distance) {
		Writer fH = null;
		BufferedReader br = null;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			int contigSize = 0;

			fH = new FileWriter(outputBedFile);
			
			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			
			line = br.readLine(); // read header line
			line = br.readLine();
			
			// initiate
			String current_contig = "";
			int current_start = 0;
			int current_end = 0;
			int locus_code = 0;
			int current_dist_to_next = 0;
			int cont_dist_to_current = 0;
			
			// One pass more after the last line, with an empty contig, writes the region still held.
			boolean last = false;
			while (!last) {
				last = line == null || line.isEmpty();
				
				String[] record = last ? new String[] {"", "0", "0"} : line.split("\\s");

				String contigName = record[0].trim();
				int start = Integer.parseInt(record[1]); 
				int end = Integer.parseInt(record[2]);
				
				int dist_to_next = 0;
				if( current_contig.isEmpty() || contigName.equals(current_contig) ) {
					dist_to_next = start - current_end;
				} else {
					contigSize = (int) index.getIndexEntry(current_contig).getSize();
					dist_to_next = contigSize - current_end;
				}

				if(!current_contig.isEmpty()) {
					// 0: extend both sides, 2: extend downstream only, 1: extend upstream only
					if(current_dist_to_next >= distance && dist_to_next >= distance) {
						locus_code = 0;
					} else if (dist_to_next >= distance) {
						locus_code = 2;
					} else if (current_dist_to_next >= distance) {
						locus_code = 1;
					} else {
						locus_code = -1;
					}

					if(locus_code == 0) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end + distance, locus_code));
						// downstream extension is taken from the gap to the next region
						dist_to_next -= distance;
					} else if(locus_code == 2) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start, current_end + distance, locus_code));
						dist_to_next -= distance;
					} else if(locus_code == 1) {
						fH.write(String.format("%s\t%d\t%d\t%d\n",current_contig, current_start - distance, current_end, locus_code));
					}
				}
				
				// update values
				if(!contigName.equals(current_contig)) {
					cont_dist_to_current = start;
				} else {
					// The gap carried forward already has any downstream extension removed. For
					// example, with distance 100 and a gap of 150, the held region extends
					// downstream, 50 remains, and the next region cannot extend upstream.
					cont_dist_to_current = dist_to_next;
				}

				current_contig = contigName;
				current_start = start;
				current_end = end;
				current_dist_to_next = cont_dist_to_current;
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				fH.close();
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	// build the polymorphic sequence of each bed region and, in deep debug mode, check artifacts and phase haplotypes
	public void buildAllHaplotypeSequences(String referenceFile, String faidxFile, String genotypePrefix, String outputFastaFile, String samFile, String faFile, int minCoverage, boolean deepdebug, int windowSize) {
		Writer fH = null;
		BufferedReader br = null;
		BufferedReader abr = null;
		IndexedFastaSequenceFile sequenceFile = null;
		int contigSize = 0;
		try{
			FastaSequenceIndex index = new FastaSequenceIndex(new File(faidxFile));
			sequenceFile = new IndexedFastaSequenceFile(new File(referenceFile), index);

			fH = new FileWriter(outputFastaFile);

			br = new BufferedReader(new FileReader(this.bedFile));
			String line;
			// Unlike the other methods, this one skips no header line and splits on tabs only.
			line = br.readLine();
			while (line != null && !line.isEmpty()) {
				
				String[] record = line.split("\t");

				String contigName = record[0].trim();
				// Widens the region by one base on each side. Regions whose BED start is 0 or 1
				// fail the start > 0 check below and are copied unchanged to the output file.
				int start = Integer.parseInt(record[1])-1; 
				int end = Integer.parseInt(record[2])+1;

				if(start > 0 && end > 0) {
					StringBuffer stringBuffer = new StringBuffer();
					StringBuffer stringBuffer2 = new StringBuffer();
					// Read sequence from fasta file
					ReferenceSequence sequence = sequenceFile.getSubsequenceAt(contigName, start, end);
					String refSequence = new String(sequence.getBases(), "UTF-8");

					GenotypeFileProcessor gfp = new GenotypeFileProcessor();
					System.out.println("----------------------------------------------------------");
					System.out.println("Reading "+ contigName + " from " + start + " until " + end);
					List<SNP> snpList = new ArrayList<SNP>();

					System.out.println(refSequence);
					String polymorphicSeq = gfp.buildPolymorphicSequence(genotypePrefix, refSequence, contigName, start, end, snpList);
					System.out.println(polymorphicSeq);
					System.out.println("Total Number of SNPs:" + snpList.size());

					if(snpList.size()>0) {
						List<SNP> mle = new ArrayList<SNP>();

						List<SNP> alignerArtifacts= new ArrayList<SNP>();
						List<SNP> undefinedHaplotypeSNPs = new ArrayList<SNP>();
						List<SNP> toBeExcludedFromPhasingDueToArtifact = new ArrayList<SNP>();

						// Runs before the deleted filter below, so only the SNP list as it stands
						// after this call is filtered.
						if(deepdebug)
							new PileupProcessor().detectAlignerArtifactSNP(index, sequenceFile, samFile, faFile, contigName, snpList, minCoverage, windowSize);

						// keep a renumbered copy of the SNPs not marked as deleted
						List<SNP> solid = new ArrayList<SNP>();
						// orderID is set on the entries in solid, counting from 1 with no gaps.
						// For example, deleted flags false, true, false give orderIDs 1 and 2.
						int i = 1;
						int deleted = 0;
						for (SNP snp : snpList) {
							if(!snp.deleted) {
								SNP ssnp = snp.clone();
								ssnp.orderID = i++;
								solid.add(ssnp);
							} else {
								deleted++;
							}
						}

						System.out.println("Logically Deleted SNPs:" + deleted);

						if(solid.size() > 0) {
							// some sanity check
							for (SNP snp : solid) {
								System.out.print(String.format("(%d,%d,%s)", snp.orderID, snp.position, snp.genotype));
							}
							System.out.println();

							int contig = 0;
							if(deepdebug) {
								// A phasing exception is swallowed here, so the loop goes on with
								// the next region.
								try{
									PileupProcessor pp = new PileupProcessor();
									pp.phaseHaplotypesPaired( alignerArtifacts, undefinedHaplotypeSNPs, index, sequenceFile, samFile, faFile, contigName, solid, minCoverage, windowSize); 
								}catch (Exception e) {
									// phasing failures are ignored
								}
							}
						}



					}
				}else
				{
					// This is the only write to outputFastaFile. Processed regions are reported on
					// standard output only.
					fH.write(line + "\n");
				}
				
				line = br.readLine();
			}

		} catch (Exception ex) {
			System.out.println (ex.getMessage());
		}
		finally // always close the files
		{
			try {
				br.close();
				fH.close();
				sequenceFile.close();
			} catch (IOException e) {
			}
		}
	}
}
