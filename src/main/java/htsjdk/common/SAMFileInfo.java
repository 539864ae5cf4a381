/*
 * Reads SAM or BAM alignment files with htsjdk and prints statistics or record listings to
 * standard output. printInfo makes one pass over every record and fills local counters for CIGAR
 * operations, flags, mapping quality, the NM/AS/XS tags, pairing, splice junctions and optional
 * per-target chromosome counts. It then prints the report and writes two side files next to the
 * input. generateMappingDistribution writes a per-reference table of record counts joined with
 * reference lengths from a FASTA index. The remaining methods are single-pass diagnostics that
 * print selected records. The class has no fields and each method opens its own reader, so the
 * methods share no state and need no call order.
 */
package htsjdk.common;

import htsjdk.samtools.BAMRecord;
import htsjdk.samtools.Cigar;
import htsjdk.samtools.CigarElement;
import htsjdk.samtools.CigarOperator;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.SamReaderFactory.Option;
import htsjdk.samtools.ValidationStringency;
import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import talrerel.algorithm.MapUtil;

import org.apache.commons.math3.stat.descriptive.moment.Mean;
import org.apache.commons.math3.stat.descriptive.moment.StandardDeviation;
import org.apache.commons.math3.stat.descriptive.rank.Max;
import org.apache.commons.math3.stat.descriptive.rank.Median;
import org.apache.commons.math3.stat.descriptive.rank.Min;

/**
 * Stateless: every method builds its own SamReaderFactory and reader from the path it is given.
 */
public class SAMFileInfo {

	/**
	 * mapq_threshold is the top of the low-quality band. targetFileName lists target chromosome
	 * names, one per line. contig_mapping_File is a tab-separated file, with a header line, that
	 * maps record reference names to target names. Both FASTA paths are needed for the
	 * splice-motif check. When a mapping file is used, every record's reference name must appear
	 * in it, or the lookup below returns null and the run stops.
	 */
	public void printInfo(String bamPath, int mapq_threshold, 
			String targetFileName, String contig_mapping_File, String referenceFastaFile, String referenceIndexFile)
	{
		BufferedReader TargetFile=null;
		// num_of_secondary and num_of_supplementary test the 0x100 and 0x800 flag bits directly.
		// They are therefore independent of the per-pair counters, which use the htsjdk flag
		// getters.
		long num_of_secondary = 0, num_of_supplementary = 0;
		long num_of_secondary_lowMAPQ = 0; //Secondry reads have MapQ 0 or One
		long num_of_supplementary_lowMAPQ = 0; //Supplementary reads have MapQ 0 or One

		IndexedFastaSequenceFile reference=null;
		// LENIENT validation lets records that fail format checks still be read instead of
		// aborting the scan.
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		// The reference is loaded only when both paths are given; otherwise the junction motif
		// check is skipped and num_nonCannonicalSplic stays 0.
		if (referenceFastaFile !=null && referenceIndexFile != null) {
			FastaSequenceIndex fastaIndex = new FastaSequenceIndex(new File(referenceIndexFile));
			reference = new IndexedFastaSequenceFile(new File(referenceFastaFile), fastaIndex);			
		}
		// Opened outside the try block, so a missing or unreadable alignment file throws out of
		// the method instead of printing the Error line.
		SamReader inputBAM= srf.open(new File(bamPath));

		//SINGLE END and PAIRED END RECORDS
		long []numberOfSingleEnd= new long[10]; //statistics about SINGLE END RECORDS (Index:)
		//00: Duplicates
		//01: Secondary
		//02: Failed Vendor Quality Check 
		//03: On Reverse Strand
		//04: Are Unmapped
		//05: Are Supplementary
		//06: MAPQ is Zero
		//07: MAPQ is Between 1 and mapq_threshold
		long []numberOfPairedEnd= new long[25]; //statistics about PAIRED END RECORDS	(Index: as follow)
		//00: First In Pair, 01: Second In Pair
		//First In Pair (mapped): 02 mapped, 03 proper pair, 04 reverse strand, 05 secondary, 06 supplementary,
		//   07 mate mapped, 08 wrong orientation on the same contig, 09 MAPQ zero, 21 MAPQ between 1 and mapq_threshold,
		//   23 mate on a different contig
		//Second In Pair (mapped): 10 mapped, 11 proper pair, 12 reverse strand, 13 secondary, 14 supplementary,
		//   15 mate mapped, 16 wrong orientation on the same contig, 17 MAPQ zero, 18 MAPQ between 1 and mapq_threshold,
		//   24 mate on a different contig

		long singleEndRecords=0; //number of Single End records
		// Number of records with the paired flag set; it is the denominator for the
		// first/second-in-pair percentages.
		long pairedEndRecords=0; 
		// mapQZero and mapQOne split MAPQ 0 and 1, and mapQOrZero is their union. mapQWithinR
		// counts MAPQ from 2 to mapq_threshold, because it is reached only through the else branch
		// after the 0/1 test.
		long mapQZero=0, mapQOne=0, mapQOrZero=0, mapQWithinR=0; 
		// These count records that carry the AS or XS tag, not the sum of the tag values.
		long AS=0, XS=0;
		// All three are subsets of the MAPQ 0 or 1 records.
		long XSNotSet=0, NoMisMatch=0, XSLessthanAS=0; 
		long FoundCodonDiff=0;
		long noMapqZero_softclip=0;
		//Statistics
		java.util.List<Double> insertSizeList= new java.util.ArrayList<Double>();
		// Insertion order keeps the target file's order, both for first-match crediting and for
		// the printed per-chromosome lines.
		Map<String,Integer> Hits_per_A_Chromosome = new LinkedHashMap<String,Integer>(); //key is chromosome 
		//per chromosome: records with MAPQ 0 or 1, and records with MAPQ between 2 and mapq_threshold
		Map<String,Integer> MapQZ_per_A_Chromosome= new HashMap<String,Integer>();
		Map<String,Integer> MapQB2Q_per_A_Chromosome= new HashMap<String,Integer>();
		// Mate reference name to count, for first-in-pair records whose mate lies on the same
		// contig and the same strand; it is written to the wrong-orientation side file.
		Map<String,Integer> All_contigs_MateMapped= new HashMap<String,Integer>();
		// Record reference name to lower-cased target name, filled from the mapping file.
		Map<String,String> All_contigs= new HashMap<String,String>(); 
		// Indexes 3 and 4 count CIGAR elements, not bases: 10M2I5M1I adds 2 to index 3.
		long[] All_records= new long[10]; //0: records, 1: M length, 2: soft clipped length, 3: insertions, 4: deletions, 5: primary records, 6: sum of MAPQ, 7: sum of read length, 8: duplicates, 9: sum of squared MAPQ
		Set<CigarOperator> set_CigarOperators= new HashSet<CigarOperator>();
		Set<Integer> set_FlagCode= new HashSet<Integer>();
		// set_Contigs answers membership quickly, while ref_array_Contigs keeps the names in
		// first-seen order for the report.
		Set<String> set_Contigs= new HashSet<String>();
		List<String> ref_array_Contigs= new ArrayList<String>();
		String tmpstr;
		int tmpInt; //Temporory Integer
		BufferedReader buf=null;
		int num_nonCannonicalSplic=0; 
		// Running sum of NM values over all records that carry the tag.
		int MIS_MATCH=0; //from NM tag						
		short MAX_MIS_MATCH= 0;

		int totalN=0; int num_ReadswithN=0;
		long SplicedMapped=0;
		double sum_intronL=0;
		double sum_intronL_sq=0; //SQUARE
		// Starts high so that the first N element replaces it; it is printed only when
		// SplicedMapped > 0.
		int MIN_intronL=100000000;
		int MAX_intronL=0;
		long num_softTrim=0;
		// Likewise replaced by the first S element and printed only when num_softTrim > 0.
		int MIN_softTrim=Integer.MAX_VALUE;
		int MAX_softTrim=0;

		Writer buf_WrongOrientationContigs=null;
		Writer buf_CodonDiffs=null;
		File f;
		Iterator<SAMRecord> it= inputBAM.iterator();

		try {
			// Side files are named after the input and placed in its parent directory; for a bare
			// file name getParent() is null, and java.io.File then resolves the name against the
			// working directory.
			f=new File(bamPath);
			buf_WrongOrientationContigs= new FileWriter(new File(f.getParent(), 
					f.getName()+"_wrong_orientation_reads_contigs.txt"));
			buf_CodonDiffs= new FileWriter( new File(f.getParent(), 
					f.getName()+"_codon_shift_reads.txt"));
			// The first line is skipped as a header. Reading stops at end of file or at the first
			// empty line. Column 1 is lower-cased so that it compares with the lower-cased target
			// names.
			if (contig_mapping_File != null && !contig_mapping_File.isEmpty()) {
				buf=new BufferedReader(new FileReader(contig_mapping_File));
				//Skip input file header
				tmpstr=buf.readLine();
				for (tmpstr=buf.readLine(); tmpstr !=null && !tmpstr.isEmpty() ; tmpstr=buf.readLine()) {
					String[] tmparr=tmpstr.split("\t");
					All_contigs.put(tmparr[0],tmparr[1].toLowerCase());
				}   
				buf.close(); 				
			}

			// Each target is trimmed and lower-cased, and its three counters start at 0. A
			// repeated name collapses to one key, and reading stops at the first blank line.
			if (targetFileName != null && !targetFileName.isEmpty()) {
				TargetFile=new BufferedReader(new FileReader(targetFileName));
				for (tmpstr=TargetFile.readLine(); tmpstr !=null && !tmpstr.isEmpty(); tmpstr=TargetFile.readLine()) {
					tmpstr=tmpstr.trim().toLowerCase();
					Hits_per_A_Chromosome.put(tmpstr, 0);
					MapQZ_per_A_Chromosome.put(tmpstr, 0);
					MapQB2Q_per_A_Chromosome.put(tmpstr, 0);
				}

			}



			while(it.hasNext()) {
				SAMRecord csb= null;
				// Counted before the record is fetched; this count is the denominator for most
				// whole-file percentages.
				All_records[0]= All_records[0] +1;  


				// The path must end in .sam or .bam in any letter case; with another suffix csb
				// stays null and the next line ends the run through the outer catch.
				if (bamPath.toLowerCase().endsWith(".sam")) 
					csb= it.next(); //returns SAMRecord Object

				else if (bamPath.toLowerCase().endsWith(".bam")) 
					csb= (BAMRecord) it.next(); //returns SAMRecord Object
				Cigar csbCig= csb.getCigar();
				boolean softClip_N=false;

				// Starts at the unclipped start and is advanced past S, M, D and N elements but
				// not I. At an N element it therefore holds the 1-based position of the first
				// intron base. Example: unclipped start 100 and 5S10M200N10M give 105 after S,
				// then 115, so the intron spans 115..314.
				int reference_length_init_pos=csb.getUnclippedStart();
				for (CigarElement obj : csbCig.getCigarElements()) {
					set_CigarOperators.add(obj.getOperator()); 

					if ( obj.getOperator().equals(CigarOperator.M)) {
						All_records[1]= All_records[1]+obj.getLength();
						reference_length_init_pos= reference_length_init_pos +obj.getLength();
					}
					else if ( obj.getOperator().equals(CigarOperator.S)) { //Soft Trimming
						softClip_N=true;
						All_records[2]= All_records[2]+obj.getLength();
						num_softTrim++;
						if (obj.getLength() < MIN_softTrim) 
							MIN_softTrim=obj.getLength();
						if (obj.getLength() > MAX_softTrim)						
							MAX_softTrim=obj.getLength();
						reference_length_init_pos= reference_length_init_pos +obj.getLength();
					}

					else if ( obj.getOperator().equals(CigarOperator.I)) {
						All_records[3]= All_records[3]+1;						
						//change codons
						if ( obj.getLength() ==3) {
							FoundCodonDiff++;
							buf_CodonDiffs.write(
									csb.getContig()+":"+csb.getAlignmentStart()+"\n");
						}
					}
					else if ( obj.getOperator().equals(CigarOperator.D)) {
						if ( obj.getLength() ==3) {
							FoundCodonDiff++;
							buf_CodonDiffs.write(
									csb.getContig()+":"+csb.getAlignmentStart()+"\n");
						}					
						// All_records[4] counts deletion elements.
						All_records[4]= All_records[4]+1;
						reference_length_init_pos= reference_length_init_pos +obj.getLength();
					}//-------splice junction-----//
					else if (obj.getOperator().equals(CigarOperator.N)) {
						SplicedMapped++;
						sum_intronL=sum_intronL+obj.getLength();
						sum_intronL_sq=sum_intronL_sq+(double)obj.getLength()*obj.getLength();
						if (obj.getLength() > MAX_intronL) 
							MAX_intronL=obj.getLength();
						if (obj.getLength() < MIN_intronL) 
							MIN_intronL=obj.getLength();
						if (reference !=null) {
							String str=reference.getSubsequenceAt(csb.getReferenceName(), reference_length_init_pos, 
									reference_length_init_pos +obj.getLength()-1).getBaseString();
							// The junction motif is the first two and last two intron bases. GTAG
							// is the forward GT-AG motif and CTAC is its reverse complement, so
							// every other motif, GC-AG included, counts as non-canonical.
							String junc=str.substring(0, 2).toUpperCase()+
									str.substring(str.length()-2).toUpperCase(); // Donor and Acceptor
							if (!(junc.equals("GTAG")) && !junc.equals("CTAC")) { //NOT cannonical junction motif
								num_nonCannonicalSplic +=1 ;
							}
						}
						reference_length_init_pos= reference_length_init_pos +obj.getLength();
					}
					/*							                	
							#   I   Inserted bases      Insertion of read causing subsequent bases in the read to be shifted to the right in alignment  
							#   D   Deleted bases       Deletion from reference (‘pull’) of bases causing subsequent bases in the read to be shifted to the left in alignment 
				     */
				}					
				int flag= csb.getFlags();
				set_FlagCode.add(flag); //SAVING FLAGCODES
				// Reference names are recorded in the order they are first met, whatever name the
				// record reports.
				if (! set_Contigs.contains(csb.getReferenceName())) {
					ref_array_Contigs.add(csb.getReferenceName());
					set_Contigs.add(csb.getReferenceName());

				}

				// Each record is credited to at most one target through the break, and the
				// LinkedHashMap makes the first matching target, in file order, win. Without a
				// mapping file (none given or empty) the lower-cased name must equal the target.
				if (targetFileName != null && !targetFileName.isEmpty()) {
					for (String k: Hits_per_A_Chromosome.keySet()) 
						if (!All_contigs.isEmpty() && All_contigs.get(csb.getReferenceName()).equals(k)
								|| (All_contigs.isEmpty() && csb.getReferenceName().toLowerCase().equals(k) )) {
							Hits_per_A_Chromosome.put(k, Hits_per_A_Chromosome.get(k)+1);
							// Per target, MAPQ 0 or 1 and MAPQ 2..mapq_threshold form two separate
							// buckets.
							if (csb.getMappingQuality()==0 || csb.getMappingQuality()==1)
								MapQZ_per_A_Chromosome.put(k, MapQZ_per_A_Chromosome.get(k)+1);
							else if (csb.getMappingQuality() <= mapq_threshold)									
								MapQB2Q_per_A_Chromosome.put(k, MapQB2Q_per_A_Chromosome.get(k)+1);
							break;
						}								
				}

				// 0x900 is 0x100 | 0x800, so a record counts as primary only when neither the
				// secondary nor the supplementary bit is set.
				if ((0x900 & flag) ==0) {//0x100 Secondary alignment, 0x800 Supplementary
					All_records[5]= All_records[5]+1;
				}

				if((0x100 & flag) ==0x100) { //Secondary Alignment, NOT primary line of the read in the SAM file. Each line contains a redundant alignment of the read
					num_of_secondary++;
				}

				if((0x800 & flag) ==0x800) { //Supplementary(A supplementary alignment is a portion of the read that aligns nicely to one place in the genome but it’s other pieces map elsewhere.)
					num_of_supplementary++;
				}
				// The sum and the sum of squares give the population SD after the loop: MAPQs 0
				// and 60 give mean 30 and E[q²] 1800, so the variance is 1800 - 900 = 900 and the
				// SD is 30.
				All_records[6]= All_records[6]+csb.getMappingQuality(); 		//Sum of MAPQ
				All_records[9]= All_records[9]+ csb.getMappingQuality() * csb.getMappingQuality();	//Sum of Square (MAPQ)

				Integer TagI=null, TagX=null, TagN=null;
				// The three tags are read in one try, NM first, so an XS that is not a number
				// (a strand character) leaves XS null but NM still read.
				try { //threw by getIntegerAttribute
					TagN= csb.getIntegerAttribute("NM");							
					TagI= csb.getIntegerAttribute("AS");
					TagX= csb.getIntegerAttribute("XS");							
				} catch (Exception e) {

				}

				// MAX_MIS_MATCH is a short, so the largest NM value is narrowed by the cast.
				if (TagN != null) {
					MIS_MATCH=MIS_MATCH +TagN;
					if (TagN > MAX_MIS_MATCH) 
						MAX_MIS_MATCH=(short)TagN.intValue();
				}
				// The value from Helper.seqNNum for the read bases is added to totalN, and a
				// positive value also counts the read in num_ReadswithN.
				int MM=Helper.seqNNum(csb.getReadString());
				if (MM>0)
					num_ReadswithN +=1;
				totalN=totalN+ MM;
				if (csb.getMappingQuality() == 0  ) {
					mapQZero=mapQZero+1;
				}
				else if (csb.getMappingQuality() == 1  ) {
					mapQOne=mapQOne+1;
				}


				// The MAPQ 0 or 1 block gathers the low-quality subsets: secondary, supplementary,
				// soft-clipped, missing XS, XS below AS, and NM equal to 0.
				if (csb.getMappingQuality() == 0  || csb.getMappingQuality() ==1 ) {
					if((0x100 & flag) ==0x100) { //Secondary Alignment
						num_of_secondary_lowMAPQ++;
					}
					if((0x800 & flag) ==0x800) { //Supplementary(A supplementary alignment is a portion of the read that aligns nicely to one place in the genome but it’s other pieces map elsewhere.)
						num_of_supplementary_lowMAPQ++;
					}

					mapQOrZero=mapQOrZero+1;
					if (softClip_N) {
						noMapqZero_softclip+=1;
					}

					if (TagX == null)
						XSNotSet++;
					else  if (TagX < TagI)
						XSLessthanAS++;
					if (TagN != null && TagN == 0) 
						NoMisMatch++;
				}
				else if (csb.getMappingQuality() <= mapq_threshold  ) {
					mapQWithinR=mapQWithinR+1;
				}
				if (TagI !=null ) 
					AS+=1;
				if (TagX !=null ) 
					XS+=1;

				// The sum of read lengths is the denominator for the base-level percentages and
				// the average read length.
				All_records[7]= All_records[7]+csb.getReadLength();


				if (csb.getDuplicateReadFlag() ) {
					All_records[8]++;
				}


				// These counters count every unpaired or paired record, and
				// they act as the denominators of the single-end and paired sections.
				if (!csb.getReadPairedFlag() ) { //single End
					singleEndRecords++;

					if (csb.getDuplicateReadFlag())
						numberOfSingleEnd[0]+=1;

					if (csb.getNotPrimaryAlignmentFlag())
						numberOfSingleEnd[1]+=1;

					if (csb.getReadFailsVendorQualityCheckFlag())
						numberOfSingleEnd[2]+=1;

					if (csb.getReadNegativeStrandFlag())
						numberOfSingleEnd[3]+=1;

					if (csb.getReadUnmappedFlag())
						numberOfSingleEnd[4]+=1;

					if (csb.getSupplementaryAlignmentFlag())
						numberOfSingleEnd[5]+=1;

					// Unlike the overall counters, MAPQ 1 falls into the 1..threshold bucket for
					// single-end records.
					if (csb.getMappingQuality() == 0 ) 
						numberOfSingleEnd[6]+=1;
					else if (csb.getMappingQuality() <= mapq_threshold ) 
						numberOfSingleEnd[7]+=1;
				}
				else { //Paired End
					pairedEndRecords++;

					// A paired record with neither first nor second flag set is counted in
					// pairedEndRecords only.
					if (csb.getFirstOfPairFlag()) { //First in Pair
						numberOfPairedEnd[0]+=1;
						if (!csb.getReadUnmappedFlag()) {
							numberOfPairedEnd[2]+=1;

							if (csb.getProperPairFlag())
								numberOfPairedEnd[3]+=1;	

							if (csb.getReadNegativeStrandFlag())
								numberOfPairedEnd[4]+=1;

							if (csb.getNotPrimaryAlignmentFlag())
								numberOfPairedEnd[5]+=1;
							if (csb.getSupplementaryAlignmentFlag()) 
								numberOfPairedEnd[6]+=1;

							// Opposite strands on the same contig add |TLEN| to insertSizeList. A
							// mate on another contig goes to index 23. The last branch is reached
							// only when the strands match on the same contig, and it counts index
							// 8 plus the mate contig. Example: both negative gives XOR false, so
							// sameStrand is true.
							if (!csb.getMateUnmappedFlag()) { //Mate mapped
								numberOfPairedEnd[7]+=1;
								//WRONG ORIENTATION if both mate and reference are on the same strand OR Mate reference are on different contigs
								boolean sameStrand = !(csb.getReadNegativeStrandFlag() ^ csb.getMateNegativeStrandFlag()); //After XOR if both have negative strand it becomes FALSE
								//--> Return True if strand of read and mate are the same
								boolean mateOnOtherContig = !(csb.getMateReferenceName().equals(csb.getReferenceName())); //Not on the same Chromsoome
								if (sameStrand == false && mateOnOtherContig == false) {
									insertSizeList.add(Double.valueOf(Math.abs(csb.getInferredInsertSize())));
								} else if (mateOnOtherContig) { //But Mate is on a different Chromsoome
									numberOfPairedEnd[23]+=1;	
								} else if (sameStrand) { // MATE OFF the corect orientation but Mate MAPPED ON THE SAME CHROMOSOME
									numberOfPairedEnd[8]+=1;
									(new MapUtil<String>()).increment (All_contigs_MateMapped,csb.getMateReferenceName());
								}
							}
							// Mapped first-in-pair records split into MAPQ 0 (index 9) and MAPQ
							// 1..threshold (index 21).
							if (csb.getMappingQuality() == 0 ) 
								numberOfPairedEnd[9]+=1;
							else if (csb.getMappingQuality() <= mapq_threshold ) 
								numberOfPairedEnd[21]+=1;
						} 
					}
					else if (csb.getSecondOfPairFlag()) {//Second in Pair
						numberOfPairedEnd[1]+=1;
						if (!csb.getReadUnmappedFlag()) {
							numberOfPairedEnd[10]+=1;

							if (csb.getProperPairFlag()) //Mapped at the right distance and orientation from each other
								numberOfPairedEnd[11]+=1;

							if (csb.getReadNegativeStrandFlag())
								numberOfPairedEnd[12]+=1;

							if (csb.getNotPrimaryAlignmentFlag())
								numberOfPairedEnd[13]+=1;

							if (csb.getSupplementaryAlignmentFlag())
								numberOfPairedEnd[14]+=1;

							// Same classification as the first-in-pair branch, into indexes 24 and
							// 16, but second-in-pair records add nothing to insertSizeList or to
							// All_contigs_MateMapped.
							if (!csb.getMateUnmappedFlag()) {
								numberOfPairedEnd[15]+=1;
								//WRONG ORIENTATION if both mate and reference are on the same strand OR Mate reference are on different contigs
								boolean sameStrand = !(csb.getReadNegativeStrandFlag() ^ csb.getMateNegativeStrandFlag()); //After XOR if both have negative strand it becomes FALSE
								boolean mateOnOtherContig = !(csb.getMateReferenceName().equals(csb.getReferenceName())); //Not on the same Chromsoome
								if (sameStrand == false && mateOnOtherContig == false) {
									int isize=Math.abs(csb.getInferredInsertSize());

								} else if (mateOnOtherContig) { //But Mate is on a different Chromsoome
									numberOfPairedEnd[24]+=1;	
								} else if (sameStrand) { // MATE OFF the corect orientation but Mate MAPPED ON THE SAME CHROMOSOME
									numberOfPairedEnd[16]+=1;
								}
							}

							if (csb.getMappingQuality() == 0 ) 
								numberOfPairedEnd[17]+=1;

							else if (csb.getMappingQuality() <= mapq_threshold ) 
								numberOfPairedEnd[18]+=1;
						} 
					}
				}
			}


			//-------------------------------------END OF READING FILE----------------------------------------

			System.out.println(String.format( "Total Number of Records: %,d", All_records[0]));
			// Integer division truncates the average, and an input with no records makes this line
			// throw, which ends the report through the outer catch. Elsewhere a zero denominator
			// in double arithmetic prints NaN or Infinity.
			System.out.println(String.format( "Average length of reads(bp): %d", All_records[7]/All_records[0]));
			System.out.println(String.format( "Total length of Alignment Match (bp): %,d   %f%% ", All_records[1], All_records[1]*100.0/All_records[7]));
			System.out.println(String.format( "Total length of Alignment Soft Trimmed (bp): %,d   %f%%", All_records[2], All_records[2]*100.0/All_records[7]));
			System.out.println(String.format( "Total Number of reads that have been Soft Trimmed: %,d   %f%%", num_softTrim, num_softTrim*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of reads that have been Soft Trimmed and have QMAP=0: %,d ", noMapqZero_softclip));
			if (num_softTrim > 0 ) {
				System.out.println(String.format( "Min and Max of trimmed bases: %d ,%d:", MIN_softTrim, MAX_softTrim));
			}			
			System.out.println(String.format( "Total Number of reads that have N: %,d   %f%%", num_ReadswithN, num_ReadswithN*100.0/All_records[0]));			
			System.out.println(String.format( "Total length of N (bp): %,d   %f%% ", totalN, totalN*100.0/All_records[7]));
			System.out.println(String.format( "Total length of Mismatches (bp): %,d   %f%% ", MIS_MATCH, MIS_MATCH*100.0/All_records[7]));
			System.out.println(String.format( "Max Mismatches (bp) : %d ", MAX_MIS_MATCH));			
			System.out.println(String.format( "Total Number of reads that have deletion: %,d   %f%%", All_records[4], All_records[4]*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of reads that have insertion: %,d   %f%%", All_records[3], All_records[3]*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of reads that have Codon differences: %,d   %f%%", FoundCodonDiff, FoundCodonDiff*100.0/All_records[0]));
			double mean=All_records[6]*1.0/All_records[0];
			// Population SD of MAPQ, computed as sqrt(E[q²] - mean²).
			double std=Math.sqrt((All_records[9]*1.0/All_records[0]) -mean*mean);
			System.out.println(String.format( "Mean and SD of MAPQ per read: %f, %f", mean, std));	

			System.out.println(String.format( "Total Number of Reads have AS attribute set %,d: ", AS));			
			System.out.println(String.format( "Total Number of Reads have XS attribute set %,d: ", XS));			
			System.out.println(String.format( "Total Number of Reads have map quality zero %,d   %f%%", mapQZero, mapQZero*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of Reads have map quality  One %,d   %f%%", mapQOne, mapQOne*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of Reads have map quality zero or One %,d   %f%%", mapQOrZero, mapQOrZero*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of Reads have  map quality zero or One and XS attribute is not set %,d: ", XSNotSet));			
			System.out.println(String.format( "Total Number of Reads have map quality zero or one and have no mismatch %,d: ", NoMisMatch));			
			System.out.println(String.format( "Total Number of Reads have map quality zero or one and XS is less than AS %,d: ", XSLessthanAS));			
			System.out.println(String.format( "Total Number of Reads have map quality between 2 and %d: %,d   %f%%", mapq_threshold, mapQWithinR, mapQWithinR*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of main reads (not secondary or supplimentary): %,d   %f%%", All_records[5], All_records[5]*100.0/All_records[0]));


			System.out.println(String.format( "Total Number of secondary reads: %,d   %f%%", num_of_secondary, num_of_secondary*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of supplementary reads: %,d   %f%%", num_of_supplementary, num_of_supplementary*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of secondary reads have map quality 0 or 1: %,d   %f%%", num_of_secondary_lowMAPQ, num_of_secondary_lowMAPQ*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of supplementary reads have map quality 0 or 1: %,d   %f%%", num_of_supplementary_lowMAPQ, num_of_supplementary_lowMAPQ*100.0/All_records[0]));


			System.out.println(String.format( "Total Number of duplicated reads : %,d   %f%%", All_records[8], All_records[8]*100.0/All_records[0]));
			System.out.println(String.format( "Total Number of reads that have been Spliced-Mapped: %,d   %f%%", SplicedMapped, SplicedMapped*100.0/All_records[0]));	
			System.out.println(String.format( "Total Number of reads that have been non-cannonical Spliced-Mapped: %,d   %f%%", 
					num_nonCannonicalSplic, num_nonCannonicalSplic*100.0/All_records[0]));	

			if (SplicedMapped >0 ) {
				mean=sum_intronL/(SplicedMapped);
				// The same population formula is applied to intron lengths, so these lines are
				// skipped when no N element was seen.
				std=Math.sqrt((sum_intronL_sq/(SplicedMapped)) -mean*mean);
				System.out.println(String.format( "Mean and SD of Intron length: %.2f, %.2f", mean, std));
				System.out.println(String.format( "Min and Max of Intron length: %d, %d", MIN_intronL, MAX_intronL));
			}
			System.out.println(String.format( "Total Number of Single End Records: %,d   Among them:", singleEndRecords));
			System.out.println(String.format( "\tAre Secondry Alignment: %,d   %f%%", numberOfSingleEnd[1], numberOfSingleEnd[1]*100.0/singleEndRecords));
			System.out.println(String.format( "\tHave Failed Vendor Quality Check: %,d   %f%%", numberOfSingleEnd[2], numberOfSingleEnd[2]*100.0/singleEndRecords));
			System.out.println(String.format( "\tAre on Reverse Strand: %,d   %f%%", numberOfSingleEnd[3], numberOfSingleEnd[3]*100.0/singleEndRecords));
			System.out.println(String.format( "\tAre Unmapped: %,d   %f%%", numberOfSingleEnd[4], numberOfSingleEnd[4]*100.0/singleEndRecords));
			System.out.println(String.format( "\tAre Supplementary (Chimeric) : %,d   %f%%", numberOfSingleEnd[5], numberOfSingleEnd[5]*100.0/singleEndRecords));
			System.out.println(String.format( "\tHave map quality zero %,d   %f%%", numberOfSingleEnd[6], numberOfSingleEnd[6]*100.0/singleEndRecords));
			System.out.println(String.format( "\tHave map quality between 1 and %d: %,d   %f%%",mapq_threshold, numberOfSingleEnd[7], numberOfSingleEnd[7]*100.0/singleEndRecords));

			System.out.println(String.format( "Total Number of Paired-End Records: %,d   Among them:", pairedEndRecords));

			System.out.println(String.format( "\tAre the First in The Pair: %,d  %f%% Among them:", numberOfPairedEnd[0], numberOfPairedEnd[0]*100.0/pairedEndRecords));			
			System.out.println(String.format( "\t\tAre Mapped: %,d  %f%% Among them:", numberOfPairedEnd[2], numberOfPairedEnd[2]*100.0/numberOfPairedEnd[0]));	
			System.out.println(String.format( "\t\t\tHave map quality zero %,d   %f%%", numberOfPairedEnd[9], numberOfPairedEnd[9]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tHave map quality between 1 and %d: %,d   %f%%", mapq_threshold, numberOfPairedEnd[21], numberOfPairedEnd[21]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tAre Concordantly Mapped: %,d  %f%% :", numberOfPairedEnd[3], numberOfPairedEnd[3]*100.0/numberOfPairedEnd[2]));
			// Discordant means mapped but without the proper-pair flag, that is index 2 minus
			// index 3.
			System.out.println(String.format( "\t\t\t*Are Discordantly Mapped: %,d  %f%% :", numberOfPairedEnd[2]-numberOfPairedEnd[3], (numberOfPairedEnd[2]-numberOfPairedEnd[3])*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tAre on Reverese strand: %,d  %f%% :", numberOfPairedEnd[4], numberOfPairedEnd[4]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tAre Secondary(Multi-Mapped): %,d  %f%% :", numberOfPairedEnd[5], numberOfPairedEnd[5]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tAre Supplementary(Chimeric): %,d  %f%% :", numberOfPairedEnd[6], numberOfPairedEnd[6]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\tHave their mate Mapped: %,d  %f%%  Among them:", numberOfPairedEnd[7], numberOfPairedEnd[7]*100.0/numberOfPairedEnd[2]));
			System.out.println(String.format( "\t\t\t\tMate Mapped in the same contig but wrong Orientation: %,d  %f%% :", numberOfPairedEnd[8], numberOfPairedEnd[8]*100.0/numberOfPairedEnd[7]));

			System.out.println(String.format( "\t\t\t\tMate Mapped in Different Contigs: %,d  %f%% :", numberOfPairedEnd[23], numberOfPairedEnd[23]*100.0/numberOfPairedEnd[7]));
			// Only first-in-pair records fill this list. Commons Math returns NaN for an empty
			// array, and its StandardDeviation is the sample (bias-corrected) form, unlike the
			// population SD used for MAPQ.
			double[] array1= new double[insertSizeList.size()];
			for(int i=0; i<array1.length; i++) 
				array1[i] =insertSizeList.get(i);
			System.out.println(String.format( "\t\t\t\tMedian, Mean and SD Inferred Insert Size between Mates (Having right orientation and are in the same contig): %.2f, %.2f, %.2f:"
					, new Median().evaluate(array1)
					, new Mean().evaluate(array1)
					, new StandardDeviation().evaluate(array1)));

			System.out.println(String.format( "\tAre the Second in The Pair: %,d  %f%% Among them:", numberOfPairedEnd[1], numberOfPairedEnd[1]*100.0/pairedEndRecords));			
			System.out.println(String.format( "\t\tAre Mapped: %,d  %f%% Among them:", numberOfPairedEnd[10], numberOfPairedEnd[10]*100.0/numberOfPairedEnd[1]));
			System.out.println(String.format( "\t\t\tHave map quality zero %,d   %f%%", numberOfPairedEnd[17], numberOfPairedEnd[17]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\tHave map quality between 1 and %d: %,d   %f%%", mapq_threshold, numberOfPairedEnd[18], numberOfPairedEnd[18]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\t=Are Concordantly Mapped: %,d  %f%% :", numberOfPairedEnd[11], numberOfPairedEnd[11]*100.0/numberOfPairedEnd[10]));	
			System.out.println(String.format( "\t\t\t*Are Discordantly Mapped: %,d  %f%% :", numberOfPairedEnd[10]-numberOfPairedEnd[11], 
					(numberOfPairedEnd[10]-numberOfPairedEnd[11])*100.0/numberOfPairedEnd[10]));	
			System.out.println(String.format( "\t\t\tAre on Reverse strand: %,d  %f%% :", numberOfPairedEnd[12], numberOfPairedEnd[12]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\tAre Secondary(Multi-Mapped): %,d  %f%% :", numberOfPairedEnd[13], numberOfPairedEnd[13]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\tAre Supplementary(Chimeric): %,d  %f%% :", numberOfPairedEnd[14], numberOfPairedEnd[14]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\t=Have their mate Mapped: %,d  %f%%  Among them:", numberOfPairedEnd[15], numberOfPairedEnd[15]*100.0/numberOfPairedEnd[10]));
			System.out.println(String.format( "\t\t\t\t=Mate Mapped in the same contig but wrong Orientation: %,d  %f%% :", numberOfPairedEnd[16], numberOfPairedEnd[16]*100.0/numberOfPairedEnd[15]));
			System.out.println(String.format( "\t\t\t\t=Mate Mapped in Different Contigs: %,d  %f%% :", numberOfPairedEnd[24], numberOfPairedEnd[24]*100.0/numberOfPairedEnd[15]));


			// The minimum and maximum are taken over the same first-in-pair insert sizes, and are
			// NaN when the list is empty.
			double minarr=(new Min()).evaluate(array1);
			double maxarr=(new Max()).evaluate(array1);

			System.out.println(String.format( "Min and Max Insert Size are:%f, %f", minarr, maxarr));

			System.out.print("\nAll Cigar Operator that has been used:");
			for (CigarOperator c: set_CigarOperators ) {
				System.out.print(c.toString());
			}
			System.out.println();
			System.out.print("All Flags that has been used:");
			for (int s: set_FlagCode ) {
				// Each distinct flag value is printed in hex, in HashSet order.
				System.out.print(String.format( "%x, ", s));
			}

			tmpInt=ref_array_Contigs.size();
			System.out.println();

			System.out.println(String.format( "Total number of Contigs that has been used:%,d",tmpInt));



			// The else pairs with the inner if: up to 100 names are listed; beyond that only the
			// first and last names in first-seen order are shown.
			if (tmpInt > 0 )
				if (tmpInt <=100) 
					for (String c: ref_array_Contigs) {
						System.out.print(String.format( "%s,", c));		   	 
					}
				else {
					System.out.println(String.format( "Contigs start from %s and ends up to %s",  ref_array_Contigs.get(0), ref_array_Contigs.get(tmpInt-1)));
				}
			System.out.println();
			if (SplicedMapped>0 )
				System.out.println("All Introns that has been used:");

			// Printed only when a target file was given. Targets with no hits are skipped in the
			// detailed lines but still appear in the uniquely-mapped list.
			if (TargetFile !=null) {
				System.out.println("Statistics Related to the Chromosomes:");
				for (String kk: Hits_per_A_Chromosome.keySet()) {
					if (Hits_per_A_Chromosome.get(kk)>0) {
						System.out.println(String.format( "Number of Records Mapped to the Chromosome %s: %,d %f%% , of these: ", kk, Hits_per_A_Chromosome.get(kk), Hits_per_A_Chromosome.get(kk)*100.0/All_records[0]));
						System.out.println(String.format( "\tHaving Quality Zero: %,d %f%% ", MapQZ_per_A_Chromosome.get(kk), MapQZ_per_A_Chromosome.get(kk)*100.0/Hits_per_A_Chromosome.get(kk)));
						System.out.println(String.format( "\tHaving Quality between 1 and %d: %,d   %f%%", mapq_threshold, MapQB2Q_per_A_Chromosome.get(kk), MapQB2Q_per_A_Chromosome.get(kk)*100.0/Hits_per_A_Chromosome.get(kk)));
					}
				}

				System.out.println("Chromosomes having uniquely mapped reads:");
				long sum=0;
				for (String kk: Hits_per_A_Chromosome.keySet()) {
					tmpInt= Hits_per_A_Chromosome.get(kk);
					sum=sum+tmpInt;
					// Uniquely mapped means hits minus the MAPQ 0/1 bucket, shown as a fraction of
					// all records. Example: 120 hits, 20 low and 1000 records print 100[0.1000].
					System.out.print(String.format( "%s\t%,d[%.4f]\t",kk,tmpInt - MapQZ_per_A_Chromosome.get(kk), tmpInt >0 ? (tmpInt - MapQZ_per_A_Chromosome.get(kk))*1.0/All_records[0] : 0));
				}
				System.out.println();
				System.out.println("Sum of all records mapped to all the chromosomes: " + sum);
			}
			System.out.println();
			for (String kk: All_contigs_MateMapped.keySet()) {
				// One line per mate contig: name, a tab, then the count.
				buf_WrongOrientationContigs.write(String.format( "%s\t%d\n",kk,All_contigs_MateMapped.get(kk)));
			}



			buf_WrongOrientationContigs.close();
			buf_CodonDiffs.close();

			if (TargetFile !=null)
				TargetFile.close();
			inputBAM.close();
		} catch(Exception ex) {
			System.out.println("Error:" + ex.getMessage());
		}

	} // End of printInfo



	/**
	 * Counts records per reference name in one pass, then writes name, reference length from the
	 * FASTA index and count as tab-separated rows. The rows come from a HashMap, so their order
	 * follows no sort. Failures are rethrown wrapped in RuntimeException.
	 */
	public void generateMappingDistribution(String bamPath, String referenceFiles, String index, String outputFile) {
		IndexedFastaSequenceFile reference=null;
		FileWriter f=null;
		Map<String,Integer> internal_Counts_per_A_Chromosome = new HashMap<String,Integer>();


		int tmpInt; //Temporory Integer
		SamReader inputBAM= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT).open(new File(bamPath));
		Iterator<SAMRecord> it= inputBAM.iterator();

		try {
			f= new FileWriter(outputFile);
			while(it.hasNext()) {
				SAMRecord csb= null;
				// The same .sam/.bam suffix rule as in printInfo applies here.
				if (bamPath.toLowerCase().endsWith(".sam")) 
					csb= it.next(); //returns SAMRecord Object
				else if (bamPath.toLowerCase().endsWith(".bam")) 
					csb= (BAMRecord) it.next(); //returns SAMRecord Object

				(new MapUtil<String>()).increment (internal_Counts_per_A_Chromosome,csb.getReferenceName());
			}


			FastaSequenceIndex fastaIndex = new FastaSequenceIndex(new File(index));
			reference = new IndexedFastaSequenceFile(new File(referenceFiles), fastaIndex);

			Iterator<Map.Entry<String, Integer>> iterator = internal_Counts_per_A_Chromosome.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();
				String refName= entry.getKey();
				tmpInt= entry.getValue();
				// A name the index lacks, such as * for unmapped records, is written with length 0.
				f.write(String.format("%s\t%d\t%d\n", refName,fastaIndex.hasIndexEntry(refName)?fastaIndex.getIndexEntry(refName).getSize():0,tmpInt));
			}
		} catch(Exception ex) {
			throw new RuntimeException(ex);
		}
		finally
		{
			try { f.close(); reference.close(); inputBAM.close(); } catch (IOException e) {}
		}

	}

	/**
	 * Prints up to number records with MAPQ 0, each as four lines: read name, strand, bases, and
	 * reference name with unclipped start and end. With number 0 or below the decrement never
	 * reaches 0, so every MAPQ 0 record is printed.
	 */
	public void getMAPQZeroRecords(String bamPath, int number) {
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		SamReader inputBAM= srf.open(new File(bamPath));
		Iterator<SAMRecord> it= inputBAM.iterator();
		try {

			while(it.hasNext()) {
				SAMRecord csb= null;
				if (bamPath.toLowerCase().endsWith(".sam")) 
					csb= it.next(); //returns SAMRecord Object
				else if (bamPath.toLowerCase().endsWith(".bam")) 
					csb= (BAMRecord) it.next(); //returns SAMRecord Object
				if (csb.getMappingQuality() == 0) {
					System.out.println(csb.getReadName());
					System.out.println(csb.getReadNegativeStrandFlag() ? "(-)" : "(+)");
					System.out.println(csb.getReadString());
					System.out.println(csb.getReferenceName()+"\t"+csb.getUnclippedStart()+"\t"+csb.getUnclippedEnd());
					number--;
					if (number == 0)
						break;
				}
			}
			inputBAM.close();
		} catch(Exception ex) {
			ex.getMessage();
		}
	}

	/**
	 * Read names must contain '_'; the text before the last underscore is the group name. The two
	 * most recent distinct names are held in lastprevious (newer) and lastEx (older). When a name
	 * outside that window appears, the one pushed out is added to names, and the count rises if it
	 * was already there. Example: groups A,B,C,A,D,E flag A when E pushes it out a second time.
	 * The BAMRecord cast limits input to BAM.
	 */
	public void checkContigNameOrder(String bamPath) {
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		SamReader inputBAM= srf.open(new File(bamPath));
		Set<String> names= new HashSet<String>();
		Iterator<SAMRecord> it= inputBAM.iterator();
		String previous="", lastprevious="",lastEx="",name="";
		int count=0;
		while (it.hasNext()) {
			BAMRecord b=(BAMRecord) it.next();
			name=b.getReadName();
			name=name.substring(0, name.lastIndexOf('_'));
			if (!name.equals(previous)  && !name.equals(lastEx) && !name.equals(lastprevious)) {
				String oldest=lastEx;
				lastEx=lastprevious;
				lastprevious=name;
				if (!oldest.isEmpty() && !names.add(oldest)) {
					count++;
					System.out.println("oops, how many time you process contig :" + previous);
				}
			}
			previous=name;

		}
		System.out.println("Number of times order was not right :" +count);
	}


	/**
	 * Prints the SAM text line of every record whose reference name equals contigName exactly,
	 * case included. The BAMRecord cast limits input to BAM.
	 */
	public void printRecords(String bamPath, String contigName) {
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		SamReader inputBAM= srf.open(new File(bamPath));
		Iterator<SAMRecord> it= inputBAM.iterator();

		while (it.hasNext()) {
			BAMRecord b=(BAMRecord) it.next();
			if (b.getReferenceName().equals(contigName) )
				System.out.println(b.getSAMString());

		}
	}


	/**
	 * Prints records whose last CIGAR element is an insertion. The format ends in \n and println
	 * adds another, so entries are separated by a blank line.
	 */
	public void check_insertion_start(String bamPath) {
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		SamReader inputBAM= srf.open(new File(bamPath));
		Iterator<SAMRecord> it= inputBAM.iterator();
		String name="";
		while (it.hasNext()) {
			BAMRecord b=(BAMRecord) it.next();
			name=b.getReferenceName();
			// A CIGAR of length 0 has no last element, so such records are skipped before
			// getCigarElement is called.
			if (b.getCigarLength() == 0) continue; // unmapped
			if (b.getCigar().getCigarElement(b.getCigarLength()-1).getOperator().equals(CigarOperator.I))
				System.out.println(String.format("Cigar:%s Contig:%s Alignment Start:%d Alignment End:%d Read:%s \n", 
						b.getCigarString(), b.getReferenceName(),  b.getAlignmentStart(), b.getAlignmentEnd(), b.getReadString()));
		}

	}

	/**
	 * Prints details of the first reverse-strand record and then stops, and prints nothing if no
	 * such record exists. The BAMRecord cast limits input to BAM.
	 */
	public void check_orientation(String bamPath) {
		SamReaderFactory srf= SamReaderFactory.makeDefault().enable(Option.INCLUDE_SOURCE_IN_RECORDS).validationStringency(ValidationStringency.LENIENT);
		SamReader inputBAM= srf.open(new File(bamPath));
		Iterator<SAMRecord> it= inputBAM.iterator();
		while (it.hasNext()) {
			BAMRecord b=(BAMRecord) it.next();
			if (b.getReadNegativeStrandFlag()) {
				System.out.println(b.getContig());
				System.out.println("First of Pair:"+b.getFirstOfPairFlag());
				System.out.println(b.getReadName());
				System.out.println(b.getReadString());
				System.out.println(b.getAlignmentStart());
				System.out.println(b.getAlignmentEnd());
				System.out.println(b.getBaseQualityString());
				break;
			}
		}
	}


} //End of class
