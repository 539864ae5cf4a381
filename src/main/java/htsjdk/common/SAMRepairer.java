/*
 * Repairs soft-clipped read alignments in SAM/BAM files against an indexed FASTA reference, and
 * separately tallies soft-clip boundary positions across several samples. Each realign method
 * streams records from one input file to one output file. Where the reference bases next to a
 * record's end clips can explain them, it rewrites the record's start, CIGAR and MD, by plain
 * extension or, in re_align_gaps, by a match plus a single deleted or inserted base. Each record
 * is then written, whether or not it changed. MD fragments for the moved bases come from
 * estimateMDString and are merged into the existing tag by joinMD, addLeftNumberToMD and
 * addRightNumberToMD. The reference fields are set only by the two-argument constructor, and the
 * realign methods dereference them whenever a clip qualifies.
 */
package htsjdk.common;

import htsjdk.samtools.BAMRecord;
import htsjdk.samtools.Cigar;
import htsjdk.samtools.CigarElement;
import htsjdk.samtools.CigarOperator;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.TextCigarCodec;
import htsjdk.samtools.ValidationStringency;
import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;
import htsjdk.samtools.reference.ReferenceSequence;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import talrerel.algorithm.ClusterPositions;
import talrerel.algorithm.SequencePosition;

public class SAMRepairer {
	/**
	 * Random-access reader over the reference FASTA, used to fetch the reference bases that
	 * clipped read bases are compared against.
	 */
	private IndexedFastaSequenceFile ifsi = null;
	/**
	 * FAI index of the reference; besides backing ifsi, its entry sizes give the contig lengths
	 * that cap any extension past an alignment end.
	 */
	FastaSequenceIndex fsi = null;

	/**
	 * The index is built first because the indexed reader is opened with it.
	 */
	public SAMRepairer(String reference_fasta, String reference_fai_index) {
		fsi= new FastaSequenceIndex(new File(reference_fai_index));
		ifsi = new IndexedFastaSequenceFile(new File(reference_fasta), fsi);
	}

	/**
	 * Leaves both reference fields null; detectConsensusTrimmedPositions uses neither, but the
	 * other methods reach them on some paths.
	 */
	public SAMRepairer() {
	}

	/**
	 * Takes a comma-separated list of SAM/BAM paths, each path treated as one sample numbered by
	 * its position in the list.
	 */
	public void detectConsensusTrimmedPositions(String inputPath) {

		SamReaderFactory sfc = SamReaderFactory.makeDefault()
				.enable(SamReaderFactory.Option.INCLUDE_SOURCE_IN_RECORDS)
				.validationStringency(ValidationStringency.LENIENT);
		SamReader sin = null;
		FileWriter output = null;
		ClusterPositions cps = new ClusterPositions(10);

		try {
			// Output goes to insertion_points.txt in the working directory, one tab-separated line
			// per collected position: contig, position, count and getSetSamples.
			output = new FileWriter( "insertion_points.txt");

			String[] inputs = inputPath.split(",");
			for (int i = 0; i < inputs.length; i++) {
				// Set before the file is read, so every insert below happens under sample index i.
				cps.setCurrentSampleID(i);
				sin = sfc.open(new File(inputs[i]));
				Iterator it = sin.iterator();
				while (it.hasNext()) {
					SAMRecord sr = null;
					// The record type is chosen from the path's extension; only .sam and .bam are
					// handled.
					if (inputs[i].toLowerCase().endsWith(".sam"))
						sr = (SAMRecord) it.next();
					else if (inputs[i].toLowerCase().endsWith(".bam"))
						sr = (BAMRecord) it.next();

					Cigar c = sr.getCigar();
					int s = c.getCigarElements().size();
					if (s == 0) continue; // unmapped
					// A leading soft clip records the alignment start and a trailing one the
					// alignment end; with a one-element CIGAR, f and l are the same element.
					CigarElement f = c.getCigarElement(0);
					CigarElement l = c.getCigarElement(s - 1);

					if (f.getOperator().equals(CigarOperator.S))
						cps.insert(new SequencePosition(sr.getReferenceName(),
								sr.getAlignmentStart(), inputs.length));

					if (l.getOperator().equals(CigarOperator.S))
						cps.insert(new SequencePosition(sr.getReferenceName(),
								sr.getAlignmentEnd(), inputs.length));
				}
				sin.close();
			}

			for (SequencePosition p : cps.positions) 
				output.write(String.format("%s\t%d\t%d\t%d\n", p.contig,p.pos,p.count,p.getSetSamples()));
		
		}
		catch (Exception ex) { throw new RuntimeException(ex); }
		
		finally {
			// Closing in finally also covers a failure part-way through; sin may already have been
			// closed inside the loop.
			try {
				if (output != null)
					output.close();
				if (sin != null)
					sin.close();
			} catch (IOException e) { }
		}

		
	}
	

	
	/**
	 * Extends each alignment over soft clips of at most maxTrimmedLength bases by treating the
	 * clipped bases as aligned to the adjacent reference, mismatches included, and records those
	 * mismatches in MD.
	 */
	public void re_align_trimmed(String inputPath, String outputPath,int maxTrimmedLength) {
		SamReaderFactory sfc = SamReaderFactory
				.makeDefault()
				.enable(SamReaderFactory.Option.INCLUDE_SOURCE_IN_RECORDS)
				.validationStringency(ValidationStringency.LENIENT);
		SamReader sin = sfc.open(new File(inputPath));
		// The writer reuses the input header, false says records are not presorted, and SAM or BAM
		// output is chosen from the output file name.
		SAMFileWriter sout = new SAMFileWriterFactory().makeSAMOrBAMWriter(
				sin.getFileHeader(), false, new File(outputPath));
		try {
			Iterator it = sin.iterator();
			while (it.hasNext()) {
				SAMRecord sr = (SAMRecord) it.next();

				int alignUpdated = 0;
				try {
					Cigar c = sr.getCigar();
					int s = c.getCigarElements().size();
					String md = sr.getStringAttribute("MD");

					int[] gapInfo = new int[3];
					gapInfo[0] = 0;
					gapInfo[1] = 0;
					gapInfo[2] = 0;
					CigarElement f = c.getCigarElement(0);
					CigarElement l = c.getCigarElement(s - 1);
					String leftString = "";
					String rightString = "";
					// gapInfo holds the left clip, the bases moved from it and the right clip.
					if (f.getOperator().equals(CigarOperator.S))
						gapInfo[0] = f.getLength();
					// s > 1 keeps a single soft-clip element from being counted as both clips.
					if (s > 1 && l.getOperator().equals(CigarOperator.S))
						gapInfo[2] = l.getLength();
					// Read before the start is moved, because the right extension must begin just
					// after the original aligned end.
					int alignEnd = sr.getAlignmentEnd();
					if (gapInfo[0] > 0
							&& gapInfo[0] <= maxTrimmedLength) {
						alignUpdated = 1;

						// Update the first alignment position
						int afterShift = sr.getAlignmentStart();
						int currLen = gapInfo[0];
						// Example: start 3 with a 5-base clip leaves only 2 reference bases, so
						// the start becomes 1, currLen becomes 2 and 3 bases stay clipped.
						if (sr.getAlignmentStart() > gapInfo[0])
							sr.setAlignmentStart(sr.getAlignmentStart()
									- gapInfo[0]);
						else {
							sr.setAlignmentStart(1);
							currLen = afterShift - 1;
						}

						// The moved bases are the last currLen bases of the clip, the ones next to
						// the aligned part.
						String reseq = sr.getReadString().substring(
								gapInfo[0] - currLen, gapInfo[0]);

						ReferenceSequence rs = ifsi.getSubsequenceAt(
								sr.getReferenceName(), sr.getAlignmentStart(),
								sr.getAlignmentStart() + currLen - 1);
						leftString = estimateMDString(
								new String(rs.getBases(), "UTF-8"), reseq);

						gapInfo[1] += currLen;
						gapInfo[0] -= currLen;
					}

					if (gapInfo[2] > 0
							&& gapInfo[2] <= maxTrimmedLength) {
						alignUpdated = 1;

						int start = alignEnd + 1;
						int currLen1 = gapInfo[2];
						// The contig length caps the extension; e.g. contig 100, alignEnd 98 and a
						// 4-base clip give start 99, currLen1 2, and 2 bases stay clipped.
						int gLen = (int) fsi.getIndexEntry(sr
								.getReferenceName()).getSize();
						if (gLen - start + 1 < gapInfo[2])
							currLen1 = gLen - start + 1;
						int readStart = sr.getReadString().length()
								- gapInfo[2];
						// On the right the first currLen1 clipped bases move, the ones next to the
						// aligned end.
						String reseq = sr.getReadString().substring(readStart,
								readStart + currLen1);
						ReferenceSequence rs = ifsi.getSubsequenceAt(
								sr.getReferenceName(), start, start + currLen1
										- 1);
						rightString = estimateMDString(
								new String(rs.getBases(), "UTF-8"), reseq);
						gapInfo[2] -= currLen1;
					}
					if (alignUpdated == 1) {
						// MD becomes left fragment, old MD, right fragment in read order; a
						// record without MD keeps none.
						if (md != null)
							sr.setAttribute("MD", joinMD(joinMD(leftString, md), rightString));

						// The moved bases join the elements next to the clips; the elements
						// between the clips are kept.
						Cigar c1 = new Cigar();
						if (gapInfo[0] > 0)
							c1.add(new CigarElement(gapInfo[0],
									CigarOperator.S));
						// The moved bases lengthen the neighbour element whatever its operator.
						// Example: 2S10M3S at start 100, both clips within the limit and room on
						// the contig, gives start 98, gapInfo 0,2,0 and a single 15M. A clip over
						// the limit keeps its S and adds nothing to its neighbour.
						int first = f.getOperator().equals(CigarOperator.S) ? 1 : 0;
						int last = s - 1 - (s > 1 && l.getOperator().equals(CigarOperator.S) ? 1 : 0);
						for (int i = first; i <= last; i++)
							c1.add(new CigarElement(c.getCigarElement(i).getLength()
									+ (i == first ? gapInfo[1] : 0)
									+ (i == last && last < s - 1 ? l.getLength() - gapInfo[2] : 0),
									c.getCigarElement(i).getOperator()));
						if (gapInfo[2] > 0)
							c1.add(new CigarElement(gapInfo[2],
									CigarOperator.S));
						sr.setCigar(c1);
					}
				}

				catch (Exception e) {
					// The record is still written after an exception, carrying whatever changes
					// were made before it, such as a moved start.
					System.out.println("Exception happened in Alignment:"
							+ sr.getReadName() + "because of " + e.getMessage());
				}
				sout.addAlignment(sr);
			}
		} finally {
			try {
				sout.close();
				sin.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Performs the same extension over short soft clips as re_align_trimmed, but edits a mutable
	 * copy of the CIGAR and then drops elements whose length reaches zero.
	 */
	public void re_align_trimmed_g(String inputPath, String outputPath, int maxTrimmedLength) {
		SamReaderFactory sfc = SamReaderFactory
				.makeDefault()
				.enable(SamReaderFactory.Option.INCLUDE_SOURCE_IN_RECORDS)
				.validationStringency(ValidationStringency.LENIENT);
		SamReader sin = sfc.open(new File(inputPath));
		SAMFileWriter sout = new SAMFileWriterFactory().makeSAMOrBAMWriter(
				sin.getFileHeader(), false, new File(outputPath));
		try {
			Iterator it = sin.iterator();
			while (it.hasNext()) {
				SAMRecord sr = (SAMRecord) it.next();

				int alignUpdated = 0;
				try {
					Cigar c = sr.getCigar();
					int s = c.numCigarElements();
					// Proxies hold a length and an operator so lengths can be shifted between
					// neighbours; an empty CIGAR makes ces[0] throw, and the record is written
					// unchanged.
					CigarElementProxy[] ces = new CigarElementProxy[s];
					for(int i=0;i<s;i++)
					   ces[i] = new CigarElementProxy(c.getCigarElement(i).getLength(),c.getCigarElement(i).getOperator());
					
					String md = sr.getStringAttribute("MD");

					String leftString = "";
					String rightString = "";
					int alignEnd = sr.getAlignmentEnd();
					// A soft clip always has positive length, so no lower bound is checked; the
					// moved bases go to ces[1], so the CIGAR needs a second element.
					if (ces[0].co.equals(CigarOperator.S) && ces[0].len <= maxTrimmedLength) {
						alignUpdated = 1;

						// Update the first alignment position
						int afterShift = sr.getAlignmentStart();
						int currLen = ces[0].len;
						if (sr.getAlignmentStart() > ces[0].len)
							sr.setAlignmentStart(sr.getAlignmentStart()
									- ces[0].len);
						else {
							sr.setAlignmentStart(1);
							currLen = afterShift - 1;
						}

						String reseq = sr.getReadString().substring(
								ces[0].len - currLen, ces[0].len);

						ReferenceSequence rs = ifsi.getSubsequenceAt(
								sr.getReferenceName(), sr.getAlignmentStart(),
								sr.getAlignmentStart() + currLen - 1);
						leftString = estimateMDString(
								new String(rs.getBases(), "UTF-8"), reseq);

						ces[0].len = ces[0].len - currLen;
						ces[1].len = ces[1].len + currLen;
					}

					if (ces[s-1].co.equals(CigarOperator.S) && ces[s-1].len <= maxTrimmedLength) {
						alignUpdated = 1;

						int start = alignEnd + 1;
						int currLen1 = ces[s-1].len;
						int gLen = (int) fsi.getIndexEntry(sr
								.getReferenceName()).getSize();
						// The contig length from the index caps how many bases can move right.
						if (gLen - start + 1 < ces[s-1].len)
							currLen1 = gLen - start + 1;
						int readStart = sr.getReadString().length()
								- ces[s-1].len;
						String reseq = sr.getReadString().substring(readStart,
								readStart + currLen1);
						ReferenceSequence rs = ifsi.getSubsequenceAt(
								sr.getReferenceName(), start, start + currLen1
										- 1);
						rightString = estimateMDString(
								new String(rs.getBases(), "UTF-8"), reseq);
						// The moved bases join ces[s-2], the element just before the trailing
						// clip.
						ces[s-2].len +=  currLen1;
						ces[s-1].len -= currLen1;
					}
					if (alignUpdated == 1) {
						if (md != null)
							sr.setAttribute("MD", joinMD(joinMD(leftString, md), rightString));

						Cigar c1 = new Cigar();
						// Zero-length elements, such as a fully absorbed clip, are left out; e.g.
						// 2S10M3S at start 100 with room on the contig becomes 15M.
						for(int i=0;i<s;i++)
							if(ces[i].len>0)
								c1.add(new CigarElement(ces[i].len,ces[i].co));
						sr.setCigar(c1);
					}
				}

				catch (Exception e) {
					System.out.println("Exception happened in Alignment:"
							+ sr.getReadName() + "because of " + e.getMessage());
				}
				sout.addAlignment(sr);
			}
		} finally {
			try {
				sout.close();
				sin.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	
	/**
	 * Tries to explain each end soft clip as aligned bases separated from the alignment by one
	 * deleted reference base, or failing that by one inserted read base. At least two bases must
	 * match next to the gap. Start, CIGAR and MD are rewritten when either end succeeds.
	 */
	public void re_align_gaps(String inputPath, String outputPath) {
		SamReaderFactory sfc = SamReaderFactory
				.makeDefault()
				.enable(SamReaderFactory.Option.INCLUDE_SOURCE_IN_RECORDS)
				.validationStringency(ValidationStringency.LENIENT);
		SamReader sin = sfc.open(new File(inputPath));
		SAMFileWriter sout = new SAMFileWriterFactory().makeSAMOrBAMWriter(
				sin.getFileHeader(), false, new File(outputPath));
		try {
			Iterator it = sin.iterator();
			while (it.hasNext()) {
				SAMRecord sr = (SAMRecord) it.next();

				int leftUpdated = 0;
				int rightUpdated = 0;
				
				try {
					
					
					Cigar c = sr.getCigar();
					int s = c.numCigarElements();
					// Lengths of the end elements, used as clip lengths only when those elements
					// are soft clips.
					int gapLeft = c.getCigarElement(0).getLength();
					int gapRight = c.getCigarElement(s-1).getLength();
					
					String md = sr.getStringAttribute("MD");

					String leftString = "";
					String rightString = "";
					Cigar leftCigar = null;
					Cigar rightCigar = null;
					if (c.getCigarElement(0).getOperator()
							.equals(CigarOperator.S)) {
						// Deletion case: the reference base at start-1 is taken as deleted, so the
						// clip is compared with reference ending at start-2.
						if (gapLeft >= 1 && sr.getAlignmentStart()>=3) {
							int rightExtention = 0;
							int leftExtention = -1;
							
							int highestPosition = sr.getAlignmentStart()-2;
							
							int lowestPosition = 1;
							int len = 0;
							 
							// When the clip is longer than the reference before start-1,
							// rightExtention leading clipped bases stay clipped; otherwise
							// lowestPosition is start-gapLeft-1 and len equals gapLeft.
							if(gapLeft >= highestPosition+1){
								lowestPosition = 1;
								rightExtention = gapLeft - highestPosition;
							}
							else
								lowestPosition = sr.getUnclippedStart()-1;
							
							len = highestPosition - lowestPosition + 1;

								// One extra base is fetched at highestPosition+1, the candidate
								// deleted base; it is dropped before comparing and reused in MD.
								ReferenceSequence rs = ifsi.getSubsequenceAt(
										sr.getReferenceName(), lowestPosition, 
										highestPosition+1);
								String strFrom = new String(rs.getBases(),
										"UTF-8");
								int strFromLen = strFrom.length();
								String reseq = sr.getReadString().substring(
										rightExtention, rightExtention + len);
								leftCigar = updateLeftCigarWithGap(
										strFrom.substring(0, strFromLen - 1),
										reseq, CigarOperator.D, rightExtention);
								if (leftCigar != null) {
									leftUpdated = 1;

									// Example: start 100 with 5S whose last 3 bases match
									// reference 96..98 gives 2S3M1D, new start 96, and an MD
									// prefix of 3^ followed by the base at 99.
									leftString = String.format(
											"%d^%c",
											leftCigar
													.getCigarElement(leftCigar
															.numCigarElements() - 2)
													.getLength(),
											strFrom.charAt(strFrom.length() - 1));
								}
						}

						if (leftUpdated == 0) {
							// In case there has been no soft clip
							// match.
							if (gapLeft >= 2 && sr.getAlignmentStart() >=2) {
								int rightExtention = 0;
								int leftExtention = 0;
								int highestPosition = sr.getAlignmentStart()-1;
								int lowestPosition = 1;
								int len = 0;
								if(gapLeft > highestPosition){
									lowestPosition = 1;
									rightExtention = gapLeft - highestPosition-1;
								}
								else
									lowestPosition = sr.getUnclippedStart()+1;
								
								len = highestPosition - lowestPosition+1;

								ReferenceSequence rs = ifsi.getSubsequenceAt(
										sr.getReferenceName(), lowestPosition,highestPosition);
								String strFrom = new String(rs.getBases(),"UTF-8");
								leftCigar = updateLeftCigarWithGap(
										strFrom.substring(0, strFrom.length()),
										sr.getReadString().substring(rightExtention,rightExtention + len), CigarOperator.I,rightExtention);
								if (leftCigar != null) {
									leftUpdated = 1;

									// Example: start 100 with 4S whose first 3 bases match
									// reference 97..99 gives 3M1I, new start 97, and 3 added to
									// MD's leading number.
									leftString = String
											.valueOf(leftCigar
													.getCigarElement(leftCigar
															.numCigarElements() - 2)
													.getLength());
								}
							}
						}

					}

					if (c.getCigarElement(s-1).getOperator()
							.equals(CigarOperator.S)) {
						int len = 0;
						int contigSize = (int) fsi.getIndexEntry(sr.getReferenceName()).getSize();
						// Right deletion case: reference base alignEnd+1 is taken as deleted and
						// the clip is compared from alignEnd+2, so that position must exist on the
						// contig.
						if (gapRight >= 1 && contigSize >= sr.getAlignmentEnd() + 2) {
							int lowestPosition = sr.getAlignmentEnd() + 2;
							int rightExtention = -1;
							int leftExtention =  0;
								
							int highestPosition = contigSize;
							// Clipped bases that would run past the contig end are counted in
							// leftExtention and stay clipped.
							if(sr.getUnclippedEnd()<contigSize)
								highestPosition = sr.getUnclippedEnd()+1;
							else
								leftExtention = sr.getUnclippedEnd()-contigSize+1;
	
							len = highestPosition - lowestPosition + 1;

							// The fetch starts one base early, so strFrom's first character is the
							// deleted base used in rightString.
							ReferenceSequence rs = ifsi.getSubsequenceAt(sr.getReferenceName(),lowestPosition-1,highestPosition);
							String strFrom = new String(rs.getBases(), "UTF-8");
							int readFrom = sr.getReadLength() - gapRight;
							String reseq = sr.getReadString().substring(
									readFrom, readFrom + len);
							rightCigar = updateRightCigarWithGap(strFrom.substring(1), reseq,CigarOperator.D, leftExtention);
							if (rightCigar != null) {
								rightUpdated = 1;
								// Example: alignEnd 200 with 3S matching reference 202..204 gives
								// 1D3M and an MD suffix of ^, the base at 201, then 3.
								rightString = String.format("^%c%d",
										strFrom.charAt(0), rightCigar.getCigarElement(1).getLength());
							}
						}
						// Right insertion case: the first clipped base is the inserted one, so the
						// read is compared from readLength-gapRight+1 with reference from
						// alignEnd+1.
						if (rightUpdated == 0 && gapRight >= 2 && contigSize >= sr.getAlignmentEnd() + 1) {
							int lowestPosition = sr.getAlignmentEnd() + 1;
							int rightExtention =  0;
							int leftExtention = 0;
							int highestPosition = sr.getUnclippedEnd()-1;
							
							// If the clip minus the inserted base overruns the contig, the excess
							// is counted in leftExtention and stays clipped.
							if(gapRight>(contigSize-sr.getAlignmentEnd())){
								highestPosition = contigSize;
								leftExtention = gapRight-contigSize+sr.getAlignmentEnd()-1;
							}
							
							len= highestPosition - lowestPosition + 1;
							
							ReferenceSequence rs = ifsi.getSubsequenceAt(sr.getReferenceName(),lowestPosition,highestPosition);
							String strFrom = new String(rs.getBases(), "UTF-8");
							int readFrom = sr.getReadLength() - gapRight+1;
							rightCigar = updateRightCigarWithGap(strFrom,sr.getReadString().substring(readFrom, readFrom + len),CigarOperator.I,leftExtention);
							if (rightCigar != null) {
								rightUpdated = 1;
								rightString = String.valueOf(rightCigar
										.getCigarElement(1).getLength());
							}
						}
					}
					if (leftUpdated == 1 || rightUpdated == 1) {
						Cigar c1 = new Cigar();
						// Every reference position above was computed from the old start and end,
						// so moving the start only now keeps them consistent.
						int startAlignment=sr.getAlignmentStart();
						if (leftUpdated == 1) {
							int startExtension =0;
							// The start moves back by the new M length, and by one more for a
							// deletion, since D consumes the reference base just before the old
							// start.
							if(leftCigar.getCigarElement(0).getOperator().equals(CigarOperator.M))
								startExtension = leftCigar.getCigarElement(0).getLength();
								
							else if(leftCigar.getCigarElement(1).getOperator().equals(CigarOperator.M))
								startExtension = leftCigar.getCigarElement(1).getLength();
							
							if(leftCigar.getCigarElement(leftCigar.numCigarElements()-1).getOperator().equals(CigarOperator.D))
							   startAlignment=startAlignment-startExtension-1;
							else startAlignment=startAlignment-startExtension;
							
							
							for (CigarElement ce : leftCigar.getCigarElements())
								c1.add(ce);
					    }
						else c1.add(c.getCigarElement(0));
						
						// Elements between the two end elements are copied unchanged.
						for(int i=1;i<s-1;i++)
						 c1.add(c.getCigarElement(i));
						
						if (rightUpdated == 1) {
							for (CigarElement ce : rightCigar.getCigarElements())
								c1.add(ce);
						}
						else c1.add(c.getCigarElement(s-1));
						 sr.setAlignmentStart(startAlignment);
						 sr.setCigar(c1);
						// Deletion fragments are prepended whole; insertion fragments are a bare
						// count added to MD's leading number, since inserted bases have no place
						// in MD.
						if (leftUpdated == 1 && md != null) {
							int index = leftString.indexOf('^');
							if (index >= 0) {
								leftString += md;
								md = leftString;
							} else
								md = addLeftNumberToMD(md, leftString);
						}
						// Mirrors the left side: a deletion fragment is appended, and an insertion
						// count is added to MD's trailing number.
						if (rightUpdated == 1 && md != null) {
							int index = rightString.indexOf('^');
							if (index >= 0)
								md += rightString;

							else
								md = addRightNumberToMD(md, rightString);
						}
						sr.setAttribute("MD", md);
					}
				}

				catch (Exception e) {
					System.out.println("Exception happened in Alignment:"
							+ sr.getReadName() + " Cigar " + sr.getCigarString() + " because of " + e.getMessage());
				}
				sout.addAlignment(sr);
			}
		} finally {
			try {
				sout.close();
				sin.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Adds leftNum to the number that opens md; e.g. md 5T3 and leftNum 2 give 7T3. Throws when md
	 * does not start with a digit.
	 */
	private String addLeftNumberToMD(String md, String leftNum)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		int lNum = Integer.parseInt(leftNum);

		int i = 0;
		int addition = 0;
		for (i = 0; i < md.length()
				&& Character.isDigit(md.charAt(i)); i++) {
			sb.append(md.charAt(i));
		}

		if (sb.length() == 0)
			throw new Exception(
					"Error: MD string must start with a number");

		addition = lNum + Integer.parseInt(sb.toString());

		if (i == md.length())
			return String.valueOf(addition);
		else
			return String.valueOf(addition) + md.substring(i);
	}

	// Joins two MD strings, adding the number that ends the first to the one that starts the second.
	private String joinMD(String a, String b) throws Exception {
		if (a.isEmpty() || b.isEmpty())
			return a + b;
		// i is the length of a without its trailing digits; e.g. a 1C2 and b 5T0 give 1C plus 7T0,
		// that is 1C7T0. If either side is empty, the other is returned.
		int i = a.replaceAll("\\d+$", "").length();
		return a.substring(0, i) + addLeftNumberToMD(b, a.substring(i));
	}

	/**
	 * Adds rightNum to the number that closes md, collecting digits backwards and reversing them;
	 * e.g. 5T3 and 4 give 5T7.
	 */
	private String addRightNumberToMD(String md, String rightNum)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		int rNum = Integer.parseInt(rightNum);

		int i = md.length() - 1;
		int addition = 0;
		while (i >= 0 && Character.isDigit(md.charAt(i))) {
			sb.append(md.charAt(i));
			i--;
		}

		if (sb.length() == 0)
			throw new Exception(
					"Error: MD string must end with a number");

		addition = rNum + Integer.parseInt(sb.reverse().toString());

		if (i == -1)
			return String.valueOf(addition);
		else
			return md.substring(0,i+1) + String.valueOf(addition);
	}

	public String cigar_update_test(String c, int start, String refSeq) {
		return cigar_update_test(TextCigarCodec.decode(c), start, refSeq);
	}

	/**
	 * Applies the CIGAR moves of re_align_trimmed_g with a limit of 1, without reads or MD, and
	 * returns the new CIGAR text. start caps both the left and the right move, and a trailing clip
	 * needs fsi from the two-argument constructor. Example: 1S5M1S at start 10 on a long contig
	 * gives 7M.
	 */
	public String cigar_update_test(Cigar c, int  start, String refSeq ){
		
		
		int s = c.numCigarElements();
		CigarElementProxy[] ces = new CigarElementProxy[s];
		for(int i=0;i<s;i++)
		   ces[i] = new CigarElementProxy(c.getCigarElement(i).getLength(),c.getCigarElement(i).getOperator());
		

		
		
		if (ces[0].co.equals(CigarOperator.S) && ces[0].len <= 1) {
			int currLen = ces[0].len;
			// At start 1 no reference base lies before the read, so currLen becomes 0 and the clip
			// stays.
			if(start<=ces[0].len)
				currLen = start-1;
			
			ces[0].len = ces[0].len - currLen;
			ces[1].len = ces[1].len + currLen;
		}

		if (ces[s-1].co.equals(CigarOperator.S) && ces[s-1].len <= 1) {
			int currLen = ces[s-1].len;
			int  gLen = (int) fsi.getIndexEntry(refSeq).getSize();
			if(gLen-start+1<ces[s-1].len)
				currLen = gLen-start+1;

			 
			ces[s-2].len  = ces[s-2].len  +  currLen;
			ces[s-1].len = ces[s-1].len - currLen;
		}
		

		Cigar c1 = new Cigar();
		for(int i=0;i<s;i++)
			if(ces[i].len>0)
				c1.add(new CigarElement(ces[i].len,ces[i].co));
		
		return c1.toString();
	}
	
	/**
	 * Builds an MD string from two equal-length strings; e.g. ref ACGT, seq AGGA gives 1C1T0.
	 * Throws on unequal length.
	 */
	public String estimateMDString(String ref, String seq) throws Exception {
		StringBuffer sb = new StringBuffer();

		int len = ref.length();
		if (len != seq.length())
			throw new Exception(
					"Error: Length of input strings for estimating MD is not equal");

		int number = 0;
		char base;
		for (int i = 0; i < len; i++) {
			base = ref.charAt(i);
			if (base == seq.charAt(i))
				number++;
			else {
				// Each base follows a number, 0 when bases are next to each other.
				sb.append(number);
				number = 0;
				sb.append(base);
			}
		}
		// The final count is always appended, so the result ends with a number, which joinMD
		// relies on when it merges fragments.
		sb.append(number);

		return sb.toString();
	}

	/**
	 * Compares equal-length reference and read strings from the right. Returns null unless at
	 * least 2 trailing bases match; otherwise returns an optional S, the M and then one co element
	 * for the gap.
	 */
	private Cigar updateLeftCigarWithGap(String ref, String seq,
			CigarOperator co, int extraClip) throws Exception {
		Cigar c = new Cigar();

		int i = ref.length();
		if (i != seq.length())
			throw new Exception(
					"Error: Length of input strings for comparison is not equal");
		i--;
		// Count the matching bases from the end
		while (i >= 0 && ref.charAt(i) == seq.charAt(i))
			i--;

		// match is the number of trailing positions where both strings agree.
		int match = ref.length() - i - 1;
		if (match <= 1)
			return null;

		if (match == ref.length()) {
			// On a full match only the caller's extra count can be clipped, and it is added only
			// when positive.
			if (extraClip > 0)
				c.add(new CigarElement(extraClip, CigarOperator.S));
			c.add(new CigarElement(match, CigarOperator.M));
		} else {
			// Unmatched leading bases plus the caller's extra count become one soft clip; e.g. ref
			// length 6, match 4, extraClip 2 gives 4S4M then the gap.
			c.add(new CigarElement(ref.length() - match + extraClip,
					CigarOperator.S));
			c.add(new CigarElement(match, CigarOperator.M));
		}

		c.add(new CigarElement(1, co));

		return c;
	}

	/**
	 * Mirrors updateLeftCigarWithGap from the left: the co element comes first, then the matching
	 * M, then the unmatched bases plus extraClip as one S. Returns null when fewer than 2 leading
	 * bases match.
	 */
	private Cigar updateRightCigarWithGap(String ref, String seq,
			CigarOperator co, int extraClip) throws Exception {
		Cigar c = new Cigar();

		int i = 0;
		if (ref.length() != seq.length())
			throw new Exception(
					"Error: Length of input strings for comparison is not equal");

		// Count the matching bases from the start
		while (i < ref.length() && ref.charAt(i) == seq.charAt(i))
			i++;

		int match = i;
		if (match <= 1)
			return null;

		c.add(new CigarElement(1, co));

		if (match == ref.length()) {
			c.add(new CigarElement(match, CigarOperator.M));

			if (extraClip > 0)
				c.add(new CigarElement(extraClip, CigarOperator.S));
		} else {
			c.add(new CigarElement(match, CigarOperator.M));
			c.add(new CigarElement(ref.length() - match + extraClip,
					CigarOperator.S));
		}

		return c;
	}
	
}
