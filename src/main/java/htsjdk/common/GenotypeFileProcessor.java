package htsjdk.common;

import java.util.Arrays;
import java.util.List;

import talrerel.algorithm.SNP;

/**
 * Applies the genotypes of a genotype file (prefix.gt, indexed by prefix.gt.idx, see
 * GenotypeFileReader) to a reference region.
 */
public class GenotypeFileProcessor {
	// IUPAC codes of the heterozygous pairs, in the order of PAIRS (N for any other mix)
	private static final String PAIRS="AC AG AT CG CT GT", CODES="MRWSYK";

	/**
	 * refSeq holds the bases start..end (1-based) of the contig. Each site there whose genotype
	 * differs from the reference base is added to snps and written into the returned sequence:
	 * its base when homozygous, its IUPAC code when heterozygous.
	 */
	public String buildPolymorphicSequence(String genotypePrefix, String refSeq, String contig, int start, int end, List<SNP> snps) throws Exception {
		// A copy, so refSeq stays untouched and pos-start indexes the same site in both.
		StringBuilder seq=new StringBuilder(refSeq);
		GenotypeFileReader reader=new GenotypeFileReader(genotypePrefix+".gt", genotypePrefix+".gt.idx");
		if(reader.gotoContig(contig))
			for(String[] record=reader.next(); record!=null; record=reader.next()) {
				int pos=Integer.parseInt(record[1]);
				// A contig's sites come by position, so the first one past end ends the scan.
				if(pos>end) break;
				if(pos<start) continue;
				// refSeq must cover start..end, or charAt throws here.
				char ref=Character.toUpperCase(refSeq.charAt(pos-start));
				char[] alleles=record[2].replace("/", "").toUpperCase().toCharArray();
				Arrays.sort(alleles);
				// After sorting, first and last both equal to ref means every allele is the
				// reference.
				if(alleles[0]==ref && alleles[alleles.length-1]==ref) continue;
				SNP snp=new SNP();
				snp.orderID=snps.size()+1;
				snp.position=pos;
				snp.genotype=record[2];
				snps.add(snp);
				// e.g. "A/G" sorts to "AG", found at 3 in PAIRS; 3/3 = 1 gives R.
				int pair=PAIRS.indexOf(new String(alleles));
				seq.setCharAt(pos-start, alleles[0]==alleles[alleles.length-1] ? alleles[0] : pair<0 ? 'N' : CODES.charAt(pair/3));
			}
		reader.close();
		return seq.toString();
	}
}
