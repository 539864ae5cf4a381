package htsjdk.common;

import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMRecordIterator;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import talrerel.algorithm.SNP;

/**
 * Builds Pileups from samtools mpileup lines, and PileupTriplets from the reads of an indexed
 * BAM, for the calls of Pileup and BedProcessor.
 */
public class PileupProcessor {

	/**
	 * One mpileup line, "contig\tpos\tref" then "depth\tbases\tbaseQ" per sample (with a fourth
	 * column, the MAPQs, when mapq is true, as samtools mpileup -s writes it). Triplet i is
	 * sample i, so the control comes first.
	 */
	public Pileup getPileup(String line, boolean mapq) {
		String[] record=line.split("\t");
		Pileup pileup=new Pileup();
		pileup.chr_id=record[0];
		pileup.pos=Integer.parseInt(record[1]);
		// Only the first character of the reference column is used.
		pileup.ref_nt=Helper.nt_to_i(record[2].charAt(0));
		pileup.srcLine=line;
		// A trailing sample without all three columns is dropped; with mapq each sample needs all
		// four.
		for(int i=3; i+2<record.length; i+=mapq ? 4 : 3) {
			PileupTriplet triplet=new PileupTriplet(pileup);
			triplet.depth=Integer.parseInt(record[i]);
			triplet.varStr=record[i+1];
			triplet.qualStr=record[i+2];
			if(mapq) triplet.mapqStr=record[i+3];
			// 0-based, so the control is 0.
			triplet.sample_idx=pileup.triplets.size();
			pileup.triplets.add(triplet);
		}
		return pileup;
	}

	/**
	 * One triplet per position start..end (1-based) of the contig from the reads of the BAM:
	 * varStr holds their bases ('*' for a deletion) and mapqStr the base qualities (the MAPQ for
	 * a deletion). Reads below minMapQ, bases below minBaseQ and bases closer than window to either
	 * end of a read's alignment are left out.
	 */
	private PileupTriplet[] getTriplets(SamReader reader, String contig, int start, int end, int minMapQ, int minBaseQ, int window) {
		// Indexed by pos-start, so end must not be below start.
		StringBuilder[] bases=new StringBuilder[end-start+1], quals=new StringBuilder[end-start+1];
		for(int i=0; i<bases.length; i++) {
			bases[i]=new StringBuilder();
			quals[i]=new StringBuilder();
		}
		// queryOverlapping needs the BAM's index.
		SAMRecordIterator it=reader.queryOverlapping(contig, start, end);
		while(it.hasNext()) {
			SAMRecord rec=it.next();
			// Unmapped reads and reads under minMapQ add nothing anywhere.
			if(rec.getReadUnmappedFlag() || rec.getMappingQuality()<minMapQ) continue;
			// e.g. alignment 100..200 with window 5 adds only positions 105..195.
			for(int pos=Math.max(start, rec.getAlignmentStart()+window); pos<=Math.min(end, rec.getAlignmentEnd()-window); pos++) {
				// htsjdk gives 0 for a position in a deletion of the read, else a 1-based read
				// position.
				int rp=rec.getReadPositionAtReferencePosition(pos);
				if(rp==0) {
					bases[pos-start].append('*');
					// A deletion has no base quality, so the read's MAPQ is written instead, as
					// Phred+33.
					quals[pos-start].append((char)(rec.getMappingQuality()+33));
				} else if(rec.getBaseQualities()[rp-1]>=minBaseQ) {
					bases[pos-start].append((char)rec.getReadBases()[rp-1]);
					quals[pos-start].append((char)(rec.getBaseQualities()[rp-1]+33));
				}
			}
		}
		it.close();
		// All triplets share one empty Pileup as parent.
		Pileup pileup=new Pileup();
		PileupTriplet[] triplets=new PileupTriplet[bases.length];
		for(int i=0; i<bases.length; i++) {
			triplets[i]=new PileupTriplet(pileup);
			triplets[i].depth=bases[i].length();
			triplets[i].varStr=bases[i].toString();
			// The qualities go in mapqStr; qualStr is left unset.
			triplets[i].mapqStr=quals[i].toString();
		}
		return triplets;
	}

	/**
	 * The most likely base (by the base qualities, PileupTriplet.getBaseOrDeletionMAPQ) at each
	 * position start..end of the contig, D for a deletion. A position with fewer than minCoverage
	 * reads gives N, or the reference base in lower case when a reference is given.
	 */
	public String getMLESampleSequenceUsingIndex(String samFile, String faidxFile, int minCoverage, int minMappingQuality, int minBaseQuality,
			String contig, int start, int end, int windowSize, IndexedFastaSequenceFile reference) throws Exception {
		// end is clamped to the contig length listed in the .fai.
		end=(int)Math.min(end, new FastaSequenceIndex(new File(faidxFile)).getIndexEntry(contig).getSize());
		StringBuilder mle=new StringBuilder();
		try(SamReader reader=SamReaderFactory.makeDefault().open(new File(samFile))) {
			PileupTriplet[] triplets=getTriplets(reader, contig, start, end, minMappingQuality, minBaseQuality, windowSize);
			for(int i=0; i<triplets.length; i++) {
				triplets[i].countAll(true);
				// -1 marks too little coverage, and a -1 base is handled the same way.
				byte b=triplets[i].depth<minCoverage ? -1 : triplets[i].getBaseOrDeletionMAPQ();
				// Called bases come in upper case; start+i is the 1-based reference position of a
				// filled-in base.
				if(b!=-1) mle.append(Helper.Base_String(b));
				else if(reference!=null) mle.append(new String(reference.getSubsequenceAt(contig, start+i, start+i).getBases()).toLowerCase());
				else mle.append('N');
			}
		}
		return mle.toString();
	}

	/**
	 * Marks as deleted each SNP that at least minCoverage reads cover farther than window from
	 * their ends while none of them shows a non-reference allele of its genotype: the allele is
	 * seen only near read ends, where aligners misplace bases.
	 */
	public void detectAlignerArtifactSNP(FastaSequenceIndex index, IndexedFastaSequenceFile sequenceFile, String samFile, String faFile,
			String contig, List<SNP> snps, int minCoverage, int windowSize) throws IOException {
		try(SamReader reader=SamReaderFactory.makeDefault().open(new File(samFile))) {
			for(SNP snp : snps) {
				// Quality filters are off here (0, 0); only the window applies, and start==end
				// yields one triplet.
				PileupTriplet triplet=getTriplets(reader, contig, snp.position, snp.position, 0, 0, windowSize)[0];
				String ref=new String(sequenceFile.getSubsequenceAt(contig, snp.position, snp.position).getBases()).toUpperCase();
				// Removes '/' and every reference base; e.g. A/G with reference A leaves "G".
				String alt=StringUtils.replaceChars(snp.genotype.toUpperCase(), "/"+ref, "");
				// containsAny with an empty alt is false, so a covered all-reference genotype is
				// always marked deleted.
				if(triplet.depth>=minCoverage && !StringUtils.containsAny(triplet.varStr.toUpperCase(), alt)) snp.deleted=true;
			}
		}
	}

	/**
	 * Phases the heterozygous SNPs of solid (in position order) from read pairs: each pair, by
	 * read name, shows the alleles of its two reads at the SNPs (bases closer than window to a read
	 * end left out). A SNP that fewer than minCoverage pairs show goes to undefined; one with an
	 * allele of its genotype that no pair shows goes to artifacts. Each heterozygous SNP is joined
	 * to the one before by the pairs showing both: cis (the first alleles together) against
	 * trans. Prints each join and the two haplotypes; fewer than minCoverage joining pairs break
	 * the haplotype.
	 */
	public void phaseHaplotypesPaired(List<SNP> artifacts, List<SNP> undefined, FastaSequenceIndex index, IndexedFastaSequenceFile sequenceFile,
			String samFile, String faFile, String contig, List<SNP> solid, int minCoverage, int windowSize) throws BrokenHaplotypeException, IOException {
		Map<String, Map<Integer, Character>> pairs=new HashMap<String, Map<Integer, Character>>();
		try(SamReader reader=SamReaderFactory.makeDefault().open(new File(samFile))) {
			// solid must be non-empty and in position order; the query spans its first to last
			// SNP.
			SAMRecordIterator it=reader.queryOverlapping(contig, solid.get(0).position, solid.get(solid.size()-1).position);
			while(it.hasNext()) {
				SAMRecord rec=it.next();
				for(SNP snp : solid) {
					// Unlike getTriplets, no mapping- or base-quality filter applies here.
					if(rec.getReadUnmappedFlag() || snp.position<rec.getAlignmentStart()+windowSize || snp.position>rec.getAlignmentEnd()-windowSize) continue;
					int rp=rec.getReadPositionAtReferencePosition(snp.position);
					if(rp==0) continue;
					// Mates share a read name, so one map holds the pair's bases; a later read at
					// the same SNP overwrites.
					pairs.computeIfAbsent(rec.getReadName(), k -> new HashMap<Integer, Character>()).put(snp.orderID, Character.toUpperCase((char)rec.getReadBases()[rp-1]));
				}
			}
			it.close();
		}
		StringBuilder h1=new StringBuilder(), h2=new StringBuilder();
		SNP prev=null;
		for(SNP snp : solid) {
			String alleles=StringUtils.remove(snp.genotype.toUpperCase(), '/');
			StringBuilder seen=new StringBuilder();
			// seen counts pairs: each pair gives at most one base per SNP.
			for(Map<Integer, Character> pair : pairs.values())
				if(pair.containsKey(snp.orderID)) seen.append(pair.get(snp.orderID));
			if(seen.length()<minCoverage) {
				System.out.println(String.format("(%d,%d) undefined", snp.orderID, snp.position));
				undefined.add(snp);
				continue;
			}
			// True only when every genotype allele is in seen; e.g. A/G with seen "AAA" is an
			// artifact.
			if(!StringUtils.containsOnly(alleles, seen.toString())) {
				System.out.println(String.format("(%d,%d) artifact", snp.orderID, snp.position));
				artifacts.add(snp);
				continue;
			}
			char a=alleles.charAt(0), b=alleles.charAt(alleles.length()-1);
			if(a==b) continue; // homozygous, on both haplotypes
			if(prev!=null) {
				// The alleles of prev on each haplotype.
				char p1=h1.charAt(h1.length()-1), p2=h2.charAt(h2.length()-1);
				int cis=countPairs(pairs, prev, p1, snp, a)+countPairs(pairs, prev, p2, snp, b);
				int trans=countPairs(pairs, prev, p1, snp, b)+countPairs(pairs, prev, p2, snp, a);
				System.out.println(String.format("(%d,%d)-(%d,%d) cis:%d trans:%d", prev.orderID, prev.position, snp.orderID, snp.position, cis, trans));
				// Pairs showing other bases count toward neither cis nor trans.
				if(cis+trans<minCoverage)
					throw new BrokenHaplotypeException(String.format("Haplotype breaks between SNP %d and %d", prev.orderID, snp.orderID));
				// A tie keeps cis.
				if(cis<trans) {
					a=b;
					b=alleles.charAt(0);
				}
			}
			// Only heterozygous SNPs get here, so each haplotype gets one char per phased SNP.
			h1.append(a);
			h2.append(b);
			prev=snp;
		}
		System.out.println("Haplotype 1:"+h1);
		System.out.println("Haplotype 2:"+h2);
	}

	// the read pairs showing base x at SNP s1 and base y at SNP s2
	private int countPairs(Map<String, Map<Integer, Character>> pairs, SNP s1, char x, SNP s2, char y) {
		int n=0;
		for(Map<Integer, Character> pair : pairs.values())
			if(Character.valueOf(x).equals(pair.get(s1.orderID)) && Character.valueOf(y).equals(pair.get(s2.orderID))) n++;
		return n;
	}
}
