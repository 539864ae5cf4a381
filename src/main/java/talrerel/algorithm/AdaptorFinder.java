/*
 * Locates an adaptor in a read by comparing characters, allowing a number of mismatches
 * proportional to length and treating N as a wildcard. The end finders try overlaps from the
 * longest possible down to min_length and return the longest that passes sameSequence, which is
 * the number of bases to cut. findInside slides the whole adaptor along the read.
 * findFivePrimeEnd_FullSearch instead runs a BioJava local alignment with the nucleotide matrix
 * loaded in the constructor. Comparisons are case-sensitive, so callers pass upper-cased reads.
 */
package talrerel.algorithm;

import java.util.Random;

import org.biojava3.alignment.Alignments;
import org.biojava3.alignment.SimpleGapPenalty;
import org.biojava3.alignment.SubstitutionMatrixHelper;
import org.biojava3.alignment.template.SequencePair;
import org.biojava3.alignment.template.SubstitutionMatrix;
import org.biojava3.core.sequence.DNASequence;
import org.biojava3.core.sequence.compound.AmbiguityDNACompoundSet;
import org.biojava3.core.sequence.compound.NucleotideCompound;

public class AdaptorFinder {
	String adaptor;
	double mismatch_rate=0.02;
	int min_length=6;
	SubstitutionMatrix<NucleotideCompound> matrix=null;
	
	public AdaptorFinder(String adaptor, double mismatch_rate, int min_length)
	{
		this.adaptor=adaptor; this.mismatch_rate=mismatch_rate; this.min_length=min_length;
		matrix=SubstitutionMatrixHelper.getNuc_mf();		
	}
	
	/**
	 * Matches a read suffix against an adaptor prefix. Example: adaptor length 10, read length 30
	 * and min_length 6 test k=10,9,...,6 and return the first k whose last k read bases match the
	 * first k adaptor bases. A read shorter than min_length returns 0 because the loop never runs.
	 */
	public int findThreePrimeEnd(String read)
	{
		int adaptor_length=adaptor.length();
		int read_length=read.length();
		if(read_length == 0) //empty read
			return 0;
		int min_len=0;
		String s=null;
		if(read_length>=adaptor_length)
		{
			min_len=adaptor_length;
			s=adaptor;
		}
		else
		{
			min_len=read_length;
			s=adaptor.substring(0,read_length);
		}
		
		for(int k=min_len;k>=min_length;k--)
		{
			if(sameSequence(read.substring(read_length-k), s.substring(0,k)))
				return k;
		}	
		return 0;
	}

	/**
	 * Mirror of the 3' search: the first k read bases are compared with the last k adaptor bases.
	 * When the read is shorter than the adaptor, a keeps only the adaptor's last read_length
	 * bases, so a.substring(min_len-k) is still the adaptor's final k bases.
	 */
	public int findFivePrimeEnd(String read)
	{
		int adaptor_length=adaptor.length();
		int read_length=read.length();
		
		int min_len=0;
		String a=null;
		if(read_length>=adaptor_length){
			min_len=adaptor_length;
			a=adaptor;
		}
		else
		{
			min_len=read_length;
			a=adaptor.substring(adaptor_length-read_length);
		}
			
		for(int k=min_len;k>=min_length;k--)
		{
			if(sameSequence(read.substring(0,k), a.substring(min_len-k)))
				return k;
		}	
		return 0;
	}
	
	public int findInside(String read) //one seed finder
	{
		int seed_length=adaptor.length();
		int read_length=read.length();
		if(read_length<seed_length+2) return -1;
		// Window starts run from 1 to read_length-seed_length-2, so a hit at position 0 or one
		// touching the last base is not reported; e.g. a seed of 8 in a 12-base read tests only
		// positions 1 and 2.
		for(int i=1;i<read_length-seed_length-1;i++)
		{
			if(sameSequence(read.substring(i,i+seed_length), adaptor))
				return i;
		}
		return -1;
	}
	

	public boolean sameSequence(String target, String pattern){
		int length=target.length();
		if(length!=pattern.length()) return false;
		
		Random randomGenerator = new Random();
		// 5% of positions, rounded, are sampled first when no mismatch is allowed; any sampled
		// mismatch then rejects at once, as the full scan would.
		int sample_count=(int) Math.round(0.05*length);
		// The mismatch budget scales with length: at rate 0.02, 40 bases allow 0 mismatches and 50
		// bases allow 1.
		int mismatch_treshold=(int) Math.floor(mismatch_rate*length);
		
		//quick check of random positions before the full scan
		for(int i=0;i<sample_count && mismatch_treshold==0;i++)
		{
			int position=randomGenerator.nextInt(length);
			if(!sameBase(target.charAt(position), pattern.charAt(position)))
				return false;
		}
		
		int mutation=0;
		for(int i=0;i<length;i++){
			if(!sameBase(target.charAt(i), pattern.charAt(i)))
				mutation++;
			
			// Stops at the first mismatch over the budget instead of counting the whole string.
			if(mutation>mismatch_treshold)
				return false;
		}
		return true;
	}
	
	private boolean sameBase(char t, char p)
	{
		if(t==p || t=='N' || p=='N') //N on either side matches everything
			return true;
		
		return false;
	}
	
	public int findFivePrimeEnd_FullSearch(String read) throws Exception
	{
		if(read.isEmpty()) return 0;
		int index=0; int length=0; int step=40;
				
		DNASequence target;
		DNASequence query;
		try{
			target = new DNASequence(read, AmbiguityDNACompoundSet.getDNACompoundSet());
			query = new DNASequence(adaptor, AmbiguityDNACompoundSet.getDNACompoundSet());
			step=41;
			SimpleGapPenalty gapP = new SimpleGapPenalty();
			// High gap penalties steer the local alignment away from gaps.
			gapP.setOpenPenalty((short)5000);gapP.setExtensionPenalty((short)5000);

			step=42;
			SequencePair<DNASequence, NucleotideCompound> pair = Alignments.getPairwiseAlignment(query, target,Alignments.PairwiseSequenceAlignerType.LOCAL, gapP, matrix);
			step=44;
			length= pair.getLength();
			if(length<min_length) return 0; //length=0 when there is no alignment
			index=pair.getIndexInTargetAt(1); //0 is ignored 1 consider
			
			if(index>5) return 0; //too much from the first non-N
			
			step=45;
			int mismatch_treshold=(int) Math.floor(mismatch_rate*length);
			// Mismatches are aligned columns not counted as similar, checked against the same
			// floor(rate*length) budget as sameSequence.
			int mutation=length-pair.getNumSimilars();
			if(mutation>mismatch_treshold)
				return 0;
		}
		catch(Exception e){
			// Any failure is rethrown with the last step reached, the read and the adaptor in the
			// message.
			throw new Exception("Sub step"+step+":"+read+":"+adaptor);
		}
		step=46;
		// Returns the target position of the last aligned base, which is the number of leading
		// bases to cut; e.g. an alignment of length 10 starting at target position 3 returns 12.
		return length+index-1; 
	}
	
}
