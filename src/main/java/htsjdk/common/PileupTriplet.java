package htsjdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import talrerel.algorithm.MapUtil;
import talrerel.stattest.HypergeometricTest;

import org.apache.commons.lang.StringUtils;
import org.biojava3.alignment.Alignments;

/**
 * Contains count and frequency information for a single sample.
 * A sample could have a pool of individuals.
 *
 */
public class PileupTriplet{
	public Pileup parent; // Pileup data parent

	public int sample_idx=0, individual_idx=0; // The location of this sample in Header

	public int depth=0;
	public String varStr=null;
	public String qualStr=null;
	public String mapqStr=null;
	
	public int deleted=0; //deleted positions that are present as a '*' in var string.
	public double deletionProb=0;
	private int nextBaseDeleted=0;// next position is deleted?
	
	// $ and * are dropped
	// a[0], c[1], g[2], t[3] frequency respectively
	public int[] counts={0,0,0,0};
	List<Double>[] prob_counts=null; // probs of each base
	List<Double> prob_deleted=null; // probs of deletion
	double[] error_probs=null;
	double[] weights=null;
	// Frequency of nucleotide in varstr at the current position
	public double[] probs={0,0,0,0};
	// The possible type of zygosity (currently ONLY for diploid) that based on allele frequency
	// 1: Homozygous, 2: Heterozygous, 0: Unknown
	public byte zygosity=0;
	// Store the counts of insertions in this pileup sequence
	public Map<String,Integer> insertmap=new HashMap<String, Integer>();
	public Map<String,Integer> delmap=new HashMap<String, Integer>();
	
	public PileupTriplet(Pileup parent){
		this.parent=parent;
	}
	
	public PileupTriplet(){}
	
	public PileupTriplet(PileupTriplet other){
		parent=other.parent;
		varStr=other.varStr;
		qualStr=other.qualStr;
		mapqStr=other.mapqStr;
		depth=other.depth;
		sample_idx=other.sample_idx;
		individual_idx=other.individual_idx;
	}
	
	/**
	 * Process the insertions and deletions
	 * varStr, mapqStr string should be already set.
	 * @param estimateErrorProbs
	 * @return The modified varStr string processed.
	 * @throws Exception if the processed varStr length doesn't match the mapq string length.
	 *  this means there is a problem with the mapqstr and varstr
	 */
	private String processInDels(boolean estimateErrorProbs) throws Exception{
		StringBuffer varModified=new StringBuffer(varStr);
        Pattern p=Pattern.compile("(\\+|\\-)[0-9]+");
        Matcher m=p.matcher(varStr);
        while(m.find()){
        	// The number after + or - is the indel length; the next len characters are the
        	// inserted or deleted sequence, e.g. "+2AG" gives len 2 and seq "AG".
        	int len=Integer.parseInt(varStr.substring(m.start()+1, m.end()));
        	String seq=varStr.substring(m.end(),m.end()+len).toUpperCase();
        	// Assumes the strand information is dropped out, therefore directionality info no longer exists
        	if(varStr.charAt(m.start())=='+'){ // incrememt by one
        		Integer count=insertmap.get(seq);
        		if(count!=null)insertmap.put(seq, count+1);
        		else insertmap.put(seq, 1);
        	}else if(varStr.charAt(m.start())=='-'){ // deletion, increment by one
        		Integer count=delmap.get(seq);
        		if(count!=null)delmap.put(seq, count+1);
        		else delmap.put(seq, 1);
        	}
        	// replace all indel related nucleotides with ~
        	// ~ will be later replaced with an empty character
        	varModified.replace(m.start(), m.end()+len,
        			StringUtils.repeat("~", (m.end()+len)-m.start()));
        }
        // remove all ~ and start read position symbol ^
        // \\^. matches any char after ^ and $ and > < are deleted
        String varProcessed=varModified.toString().replaceAll("~", "").replaceAll("\\^.", "").replaceAll("\\$|<|>", "");
        // After stripping, each remaining character must be one read base aligned one-to-one with
        // a MAPQ character, because error_probs is indexed by the same position.
        if(estimateErrorProbs && mapqStr.length()!=varProcessed.length()){ // Drop out this data because we can't use this data due to a possible error
        	throw new Exception("varStr string has unknown character that is not matched to the MAPQ:"+mapqStr);
        }
        // Now count '*'
        for(int i=0;i<varProcessed.length();i++)
			if(varProcessed.charAt(i)=='*'){
				deleted++;
				// error_probs[i] lines up with varProcessed position i only because the length
				// check above passed; that check runs only when estimateErrorProbs is true, the
				// same condition that guards this lookup.
				if(estimateErrorProbs)prob_deleted.add(error_probs[i]);
			}
        // With depth zero deletionProb keeps its previous value rather than being reset.
        if(depth>0)deletionProb=(double)deleted/depth;
        return varProcessed;
	}
	
	/**
	 * One weight per MAPQ character, scaled by Helper.getMAPQScale with a factor of 1.
	 */
	private void estimateWeightArr(){
		int len=mapqStr.length();
		weights=new double[len];
		for(int i=0;i<len;i++)
			weights[i]=Helper.getMAPQScale(mapqStr.charAt(i), 1);
	}
	
	/**
	 * Estimates the error probabilities for each base
	 * @throws Exception
	 */
	private void estimateErrorProbs() throws Exception{
		// Now, store the probabilities of qualities
		if(mapqStr==null||mapqStr.length()==0)throw new Exception("MAPQ String is not set");
		int len=mapqStr.length();
		error_probs=new double[len];
		for(int i=0;i<len;i++)
			error_probs[i]=Helper.getMAPQ(mapqStr.charAt(i));
		// Index order matches counts: 0 A, 1 C, 2 G, 3 T; each list holds the error probability of
		// every read supporting that base.
		prob_counts=new List[4]; // a counts, c counts, g counts, t counts
		prob_counts[0]=new ArrayList<Double>();
		prob_counts[1]=new ArrayList<Double>();
		prob_counts[2]=new ArrayList<Double>();
		prob_counts[3]=new ArrayList<Double>();
		// Filled by processInDels for each '*' position, so it must exist before processInDels
		// runs.
		prob_deleted=new ArrayList<Double>();
	}
	
	/**
	 * Initialize all the counts to zero
	 */
	private void resetCounts(){
		// deletionProb and probs are not reset here; countAll recomputes probs at the end, and
		// processInDels sets deletionProb only when depth is above zero.
		for(int j=0;j<4;j++)
			this.counts[j]=0;
		// reset deleted
		this.deleted=0;
		// Reset the insert counts
		this.insertmap.clear();
		// Reset the deletion count
		this.delmap.clear();
	}
	
	public void countAll(boolean estimateErrorProbs) throws Exception{
		// Zero depth returns before resetCounts, so counts and maps keep whatever they held
		// before.
		if(depth==0)return; // this is a deletion region
		// Initialize the counts to zero
		resetCounts();
		// Must run before processInDels, which appends into prob_deleted and reads error_probs.
		if(estimateErrorProbs)estimateErrorProbs();
		// Find insertion positions
		String varProcessed=processInDels(estimateErrorProbs);
		for(int i=0;i<varProcessed.length();i++){
			switch(varProcessed.charAt(i)){
			case '*':
				// deleted base, do nothing. already counted
				break;
			case '.': // reference sense base
			case ',': // reference sense complement base
				// '.' and ',' both count toward the reference base; parent.ref_nt must be 0..3 or
				// this indexes out of range.
				counts[this.parent.ref_nt]++;
				if(estimateErrorProbs)prob_counts[this.parent.ref_nt].add(error_probs[i]);
				break;
			case 'a':
			case 'A':
				counts[0]++;
				if(estimateErrorProbs)prob_counts[0].add(error_probs[i]);
				break;
			case 'c':
			case 'C':
				counts[1]++;
				if(estimateErrorProbs)prob_counts[1].add(error_probs[i]);
				break;
			case 'g':
			case 'G':
				counts[2]++;
				if(estimateErrorProbs)prob_counts[2].add(error_probs[i]);
				break;
			case 't':
			case 'T':
				counts[3]++;
				if(estimateErrorProbs)prob_counts[3].add(error_probs[i]);
				break;
				
			}
		}
		
		// probs divide by depth, not by the sum of counts, so reads that are '*', N or other
		// characters lower every base frequency; e.g. depth 10 with 6 A gives probs[0]=0.6.
		for(int i=0;i<4;i++){
			// Ignore the counts of N.
			if(this.depth>0)
				this.probs[i]=(double)counts[i]/this.depth;
			else this.probs[i]=0;
		}
	}
	
	/**
	 * Return all the bases that are above a certain frequency
	 * @param min_freq
	 * @return
	 */
	public String getGenotypeStr(double min_freq){
		// The small offset turns >= into a strict > against the caller's threshold, so a base
		// exactly at min_freq is excluded despite floating rounding.
		min_freq+=1e-6;
		StringBuffer gen=new StringBuffer();
		// Put bases that are equally possible
		for(byte i=0;i<4;i++)
			if(probs[i]>=min_freq)gen.append(Helper.Base_String(i));
		// 'D' marks the deletion allele when deletionProb reaches the same threshold as the bases.
		if(deletionProb>=min_freq)gen.append('D');
		return gen.toString();
	}
	
	/**
	 * Returns the bases that could co-exist, min_freq represents that
	 * 	the minimum frequency of bases to find other base's supporters
	 * @param min_freq
	 * @return
	 */
	public Set<Byte> getGenotypeSet(double min_freq){
		min_freq+=1e-6;
		Set<Byte> bases=new HashSet<Byte>();
		for(byte i=0;i<4;i++)
			if(probs[i]>=min_freq)bases.add(i);
		return bases;
	}
	
	public Set<Byte> getGenotypeSet(int min_support){
		Set<Byte> bases=new HashSet<Byte>();
		for(byte i=0;i<4;i++)
			if(i==this.parent.ref_nt || counts[i]>=min_support)bases.add(i);
		if(deleted>=min_support)
			bases.add((byte)-2);
		return bases;
	}
	
	public Set<Byte> getAllGenotypeSet(double min_freq){
		min_freq+=1e-6;
		Set<Byte> bases=new HashSet<Byte>();
		for(byte i=0;i<4;i++)
			if(probs[i]>=min_freq)bases.add(i);
		if(deletionProb>=min_freq)bases.add((byte)-2);
		return bases;
	}
	
	/**
	 * Get the top two base's name
	 * @return
	 */
	public String getTopTwoAlleles(double min_freq){
      // Both slots start at the threshold, so a base must exceed min_freq to be reported; on a tie
      // with the current value only the reference base wins.
      min_freq+=1e-6;
      double top_prob=min_freq,second_top_prob=min_freq;
      StringBuffer both_bases=new StringBuffer();
      byte top=-1,second_best=-1;
      for(byte i=0;i<4;i++){
          // When a new top is found, the old top moves down to second place so the two are kept in
          // order.
          if(probs[i]>top_prob || (parent.ref_nt==i && probs[i]==top_prob)){
        	  second_top_prob=top_prob;
        	  second_best=top;
              top_prob=probs[i];
              top=i;
          }else if(probs[i]>second_top_prob || (parent.ref_nt==i && probs[i]==second_top_prob)){
        	  second_top_prob=probs[i];
        	  second_best=i;
          }
      }
      // Deletion is considered after the four bases and can displace either slot; -2 is passed to
      // Helper.Base_String as the deletion code.
      if(deletionProb>top_prob){
          second_top_prob=top_prob;
          second_best=top;
          top_prob=deletionProb;
          top=-2;
      }else if(deletionProb>second_top_prob){
    	  second_top_prob=deletionProb;
          second_best=-2;
      }
      // Only append top and second best bases if they have a frequency higher than the min_freq
      if(top!=-1)both_bases.append(Helper.Base_String(top));
      if(second_best!=-1)both_bases.append(Helper.Base_String(second_best));
      return (both_bases.toString());
    }
	
	/**
	 * Get the bases that could be a true potential candidate
	 * Freq will be adjusted for low depth locations
	 * @param min_freq
	 * @param min_depth
	 * @return
	 */
	public String getTopTwoAlleles(double min_freq,int min_depth){
      // The required support is the larger of min_freq*depth and min_depth; e.g. depth 50,
      // min_freq 0.1, min_depth 3 gives 5.
      double min_base=min_freq*depth;
      if(min_base<min_depth)min_base=min_depth;
      // Subtracting 0.1 from the floored count lets a count equal to the floor pass the strict >
      // comparison; e.g. min_base 5 gives start 4.9 so a count of 5 qualifies.
      double top_count=Math.floor(min_base)-0.1,second_top_count=top_count;
      StringBuffer both_bases=new StringBuffer();
      byte top=-1,second_best=-1;
      for(byte i=0;i<4;i++){
    	  // Non-reference bases below the required support are skipped; the reference is still
    	  // compared but needs a count above top_count to be chosen.
    	  if(i!=parent.ref_nt && counts[i]<min_base)continue;
          if(counts[i]>top_count || (parent.ref_nt==i && counts[i]==top_count)){
              // Update the second top
        	  second_top_count=top_count;
        	  second_best=top;
              // set the new top
              top_count=counts[i];
              top=i;
          }else if(counts[i]>second_top_count || (parent.ref_nt==i && counts[i]==second_top_count)){
        	  second_top_count=counts[i];
        	  second_best=i;
          }
      }
      // Deletions must reach the same support as bases before they can take a slot.
      if(deleted>=min_base){
          if(deleted>top_count){
              // Update the second top
        	  second_top_count=top_count;
        	  second_best=top;
              // set the new top
        	  top_count=deleted;
        	  top=-2;
          }
          else if(deleted>second_top_count){
        	  second_top_count=deleted;
        	  second_best=-2;
          }
      }
      // Only append top and second best bases if they have enough support
      if(top!=-1)both_bases.append(Helper.Base_String(top));
      if(second_best!=-1)both_bases.append(Helper.Base_String(second_best));
      return (both_bases.toString());
    }
	/**
	 * Get top two alleles in 2-pooling where there is no possibility to have multiple alleles
	 * I don't calculate probabilities
	 * @return
	 */
	public String getTopTwoAlleles(int min_count){
      // Slots start at zero, so only bases with at least one read are reported; the reference wins
      // ties only when its count is non-zero.
      int top_count=0,second_top_count=0;
      StringBuffer both_bases=new StringBuffer();
      byte top=-1,second_best=-1;
      for(byte i=0;i<4;i++){
    	  if(i!=parent.ref_nt && counts[i]<min_count)continue;
          if(counts[i]>top_count || (counts[i]>0 && parent.ref_nt==i && counts[i]==top_count)){
              // Update the second top
        	  second_top_count=top_count;
        	  second_best=top;
              // set the new top
              top_count=counts[i];
              top=i;
          }else if(counts[i]>second_top_count || (counts[i]>0 && parent.ref_nt==i && counts[i]==second_top_count)){
                  second_top_count=counts[i];
                  second_best=i;
          }
      }
      if(deleted>=min_count){
          if(deleted>top_count){
              // Update the second top
        	  second_top_count=top_count;
        	  second_best=top;
              // set the new top
        	  top_count=deleted;
        	  top=-2;
          }
          else if(deleted>second_top_count){
        	  second_top_count=deleted;
        	  second_best=-2;
          }
      }
      // Output is decided by the counts rather than -1 checks, so a slot with zero count never
      // prints.
      if(top_count>0)both_bases.append(Helper.Base_String(top));
      if(second_top_count>0)both_bases.append(Helper.Base_String(second_best));
      return (both_bases.toString());
    }
	
	public String getDiploidGenotype(double freq_thr,int min_count,boolean include_counts){
		byte top=-1,second_best=-1;
      	double top_prob=0,second_top_prob=0;
      	int top_count=0,second_top_count=0;
      	StringBuffer genotype=new StringBuffer();
      	StringBuffer counts_str=new StringBuffer();
      	// Try to find top two bases
      	for(byte i=0;i<4;i++){
      		// Filtering by min_count happens before ranking; the reference is ranked even below
      		// min_count.
      		if(i!=parent.ref_nt && counts[i]<min_count)continue;
      		if(probs[i]>top_prob || (probs[i]>0 && parent.ref_nt==i && probs[i]==top_prob)){
      			// Update the second top
      			second_top_prob=top_prob;
            	second_best=top;
            	second_top_count=top_count;
              // set the new top
              top_prob=probs[i];
              top=i;
              top_count=counts[i];
          }else if(probs[i]>second_top_prob || (probs[i]>0 && parent.ref_nt==i && probs[i]==second_top_prob)){
        	  second_top_prob=probs[i];
        	  second_top_count=counts[i];
        	  second_best=i;
          }
      	}
      	// Check deletion base
      	if(deleted>=min_count){
	      	if(deletionProb>top_prob){
	            // Update the second top
	      		second_top_prob=top_prob;
	          	second_best=top;
	          	second_top_count=top_count;
	            // set the new top
	            top_prob=deletionProb;
	            top_count=deleted;
	            top=-2;
	        }else if(deletionProb>second_top_prob){
	      	  second_top_prob=deletionProb;
	      	  second_top_count=deleted;
	          second_best=-2;
	        }
      	}
      	// Heterozygous needs the top frequency at most 1-freq_thr and the second at least
      	// freq_thr; e.g. freq_thr 0.2 with 0.7/0.3 gives 2. Homozygous needs the second below
      	// freq_thr.
      	if(top_prob>0 && top_prob<=1-freq_thr && second_top_prob>=freq_thr)
      		zygosity=2;
      	else if(top_prob>0 && second_top_prob<freq_thr)
      		zygosity=1;
      	
      	// zygosity is a field and is only overwritten when one of the two rules matches, so an
      	// earlier value can carry over.
      	if(zygosity==1){
      		genotype.append(Helper.Base_String(top));
      		counts_str.append(top_count);
      	}
      	else if(zygosity==2){
      		genotype.append(Helper.Base_String(top)+Helper.Base_String(second_best));
      		counts_str.append(top_count+","+second_top_count);
      	}
      	// Try to reports all different types of insertions as heterozygotic alleles other than top bases
      	String ins=getInsertionGenotype(min_count,freq_thr,include_counts);
      	// "+" from getInsertionGenotype means no insertion allele passed, so nothing is appended.
      	if(!ins.equals("+"))
      		genotype.append("/"+ins);
      	
      	// Counts follow a '|' in the same order as the bases, e.g. "AG|12,8".
      	if(include_counts)return genotype.toString()+"|"+counts_str.toString();
      	else return genotype.toString();
	}
	
	/**
	 * Same ranking and zygosity rules as getDiploidGenotype, returned as Allele objects without
	 * insertions.
	 */
	public List<Allele> getDiploidAlleles(double freq_thr,int min_count){
		byte top=-1,second_best=-1;
      	double top_prob=0,second_top_prob=0;
      	int top_count=0,second_top_count=0;
      	List<Allele> all=new ArrayList<Allele>(); 
      	// Try to find top two bases
      	for(byte i=0;i<4;i++){
      		if(i!=parent.ref_nt && counts[i]<min_count)continue;
      		if(probs[i]>top_prob || (probs[i]>0 && parent.ref_nt==i && probs[i]==top_prob)){
      			// Update the second top
      			second_top_prob=top_prob;
            	second_best=top;
            	second_top_count=top_count;
              // set the new top
              top_prob=probs[i];
              top=i;
              top_count=counts[i];
          }else if(probs[i]>second_top_prob || (probs[i]>0 && parent.ref_nt==i && probs[i]==second_top_prob)){
        	  second_top_prob=probs[i];
        	  second_top_count=counts[i];
        	  second_best=i;
          }
      	}
      	// Check deletion base
      	if(deleted>=min_count){
	      	if(deletionProb>top_prob){
	            // Update the second top
	      		second_top_prob=top_prob;
	          	second_best=top;
	          	second_top_count=top_count;
	            // set the new top
	            top_prob=deletionProb;
	            top_count=deleted;
	            top=-2;
	        }else if(deletionProb>second_top_prob){
	      	  second_top_prob=deletionProb;
	      	  second_top_count=deleted;
	          second_best=-2;
	        }
      	}
      	if(top_prob>0 && top_prob<=1-freq_thr && second_top_prob>=freq_thr)
      		zygosity=2;
      	else if(top_prob>0 && second_top_prob<freq_thr)
      		zygosity=1;
      	if(zygosity==1)all.add(new Allele(Helper.Base_String(top), top_count));
      	else if(zygosity==2){
      		all.add(new Allele(Helper.Base_String(top), top_count));
      		all.add(new Allele(Helper.Base_String(second_best), second_top_count));
      	}
      	
      	return all;
	}
	
	public String getGenotypeZygosity(int min_depth,double thr){
		// null means no reads; "n" means covered but below min_depth.
		if(depth==0)return(null);
		else if(depth<min_depth)return("n");
		StringBuffer genotype=new StringBuffer();
		// Prob of top, second and third
		double top_probs=0.000001, sec_probs=0.000001, third_probs=0.000001;
		int support_third=0;
		byte top=-1, sec=-1, third=-1;
		int zygosity=0; // 1: homozygous, 2: heterozygous, 0: unknown
		// Obtain top two bases with maximum probabilities
		// A displaced second moves down to third, with its support.
		for(byte i=0;i<4;i++)
			if(probs[i]>top_probs || (parent.ref_nt==i && probs[i]==top_probs)){
				if(sec!=-1){ third_probs=sec_probs; third=sec; support_third=counts[sec]; }
				sec_probs=top_probs;
				sec=top;
				top_probs=probs[i];
				top=i;
			}else if(probs[i]>sec_probs || (parent.ref_nt==i && probs[i]==sec_probs)){
				if(sec!=-1){ third_probs=sec_probs; third=sec; support_third=counts[sec]; }
				sec_probs=probs[i];
				sec=i;
			}else if(probs[i]>third_probs || (parent.ref_nt==i && probs[i]==third_probs)){
				third_probs=probs[i];
				third=i;
				support_third=counts[i];
			}
		
		// Check the deletion base, too
		if(deletionProb>top_probs){
			if(sec!=-1){ third_probs=sec_probs; third=sec; support_third=counts[sec]; }
			sec_probs=top_probs;
			sec=top;
			top_probs=deletionProb;
			top=-2;
		}else if(deletionProb>sec_probs){
			if(sec!=-1){ third_probs=sec_probs; third=sec; support_third=counts[sec]; }
			sec_probs=deletionProb;
			sec=-2;
		}else if(deletionProb>third_probs){
			third_probs=deletionProb;
			third=-2;
			support_third=deleted;
		}
		if(top==-1)return(null);
		
		String more_info="";
		boolean is_alt_allele=false;
		// Check thresholds for two bases
		if(sec_probs==0.000001)zygosity=1;
		else if(top_probs<=0.6 && sec_probs>=0.4)zygosity=2;
		else if(sec_probs<=thr){
			is_alt_allele=true;
			zygosity=1;
		}
		// Ambigiuous
		else{
			// Check if a lot of support exist from a third base indicating that this sample/individual is not seq right
			if(support_third>=2){
				return("N");
			}else{ // There is not a lot support from third base
				if(sec_probs>thr && sec_probs<0.4){ 
					zygosity=0;
					int top_support=0,sec_support=0;
					if(top==-2)top_support=this.deleted;
					else top_support=counts[top];
					if(sec==-2)sec_support=this.deleted;
					else sec_support=counts[sec];
					// Reports the supporting counts as e.g. "err:3T:15A" when the second allele
					// lies between thr and 0.4.
					more_info = String.format("err:%d%s:%d%s", sec_support,Helper.Base_String(sec),top_support,Helper.Base_String(top));
				}
			}
		}
		if(zygosity==1){
			if(!is_alt_allele)
				genotype.append(Helper.Base_String(top));
			else genotype.append(Helper.Base_String(top).toLowerCase());
		}else if(zygosity==2){ // Heterozygous allele
			genotype.append(Helper.Base_String(top)+"/"+Helper.Base_String(sec));
		}else if(zygosity==0) // Compelx, error
			genotype.append(more_info);
		// Report one insertion as heterozygotic allele
		String ins=getBestInsertion(0.4);
		if(!ins.isEmpty())
			genotype.append(ins);
		
		return(genotype.toString());
	}

	
	/**
	 * Get the bases that could be a true potential candidate using their counts rather than probability
	 * @param min_suptors
	 * @return
	 */
	public String getGenotypeStr(int min_suptors){
        StringBuffer all_bases=new StringBuffer();
        for(byte i=0;i<4;i++){
        	// The reference base is listed whenever it has any read; others need min_suptors
        	// reads.
        	if(i!=parent.ref_nt && counts[i]<min_suptors)continue;
        	if(counts[i]>0)
                all_bases.append(Helper.Base_String(i));
        }
        if(deleted>=min_suptors)all_bases.append('D');
        return(all_bases.toString());
    }
	
	public Set<Byte> getTopTwoAllelesSet(double min_freq){
		// Uses a larger offset (0.0001) than the string versions, so the exact cut-off differs
		// slightly.
		min_freq+=0.0001;
		double top_prob=min_freq,second_top_prob=min_freq;
	    Set<Byte> bases=new HashSet<Byte>(); 
	    byte top=-1,second_best=-1;
	    for(byte i=0;i<4;i++){
	      if(probs[i]>top_prob || (parent.ref_nt==i && probs[i]==top_prob)){
	    	  second_top_prob=top_prob;
	    	  second_best=top;
	          top_prob=probs[i];
	          top=i;
	      }else if(probs[i]>second_top_prob || (parent.ref_nt==i && probs[i]==second_top_prob)){
	    	  second_top_prob=probs[i];
	    	  second_best=i;
	      }
	    }
	    if(deletionProb>top_prob){
	      second_top_prob=top_prob;
	      second_best=top;
	      top_prob=deletionProb;
	      top=-2;
	    }else if(deletionProb>second_top_prob){
	      second_top_prob=deletionProb;
	      second_best=-2;
	    }
	    // Only add top and second best bases if they have a frequency higher than the min_freq
	    if(top!=-1)bases.add(top);
	    if(second_best!=-1)bases.add(second_best);
	    return (bases);
	}
	
	/**
	 * Check if this position has exactly two bases with a frequency above 0.1
	 */
	public boolean isPolymorphic(){
		Set<Byte> bases=getGenotypeSet(0.1);
		if(bases.size()!=2)return(false);
		return(true);
	}
	
	/**
	 * Get the base that is complementary in the list
	 * @return
	 */
	public byte getBaseCandidateForMutation(byte ref){
		byte alt=-1;
		Set<Byte> bases=getGenotypeSet(0.0);
		// Base codes 3 and 0 are paired with 1 and 2 and preferred whenever present, ahead of the
		// frequency ranking.
		if(ref==3 && bases.contains((byte)1)){
			alt=1;
		}
		else if(ref==0 && bases.contains((byte)2)){
			alt=2;
		}else{
			// Otherwise the most frequent non-reference base above zero is chosen; -1 if none.
			bases.remove(ref);
			// select the one that has the highest freq
			double high=0;
			for(Byte b:bases)
				if(probs[b]>high){
					high=probs[b];
					alt=b;
				}
		}
		return(alt);
	}
	
	public boolean isRatioMet(byte mut_base,byte high_coverage,byte low_coverage){
		// The p-value is taken for the count of the tested allele; a p-value of 0.05 or more
		// counts as the ratio being met.
		HypergeometricTest d=new HypergeometricTest(high_coverage,low_coverage,depth);
		int alleleCount=0;
		if(mut_base==-2)
			alleleCount=this.deleted;
		else alleleCount=counts[mut_base];
		if(d.get_p_value(alleleCount)>=0.05)return(true);
		return(false);
	}
	
	public boolean isMonoMorphic(byte base){
		// For a deletion (-2) every base must be absent; for a base all other bases must be
		// absent.
		if(base==-2){
			for(int i=0;i<4;i++)
				if(probs[i]>0)return(false);
		}else{
			for(int i=0;i<4;i++){
				if(i==base)continue;
				if(probs[i]>0)return(false);
			}
		}
		return(true);
	}
	
	/**
	 * Returns the base that has the highest freq (mutation)
	 * @return
	 */
	public byte getHighestProbBase(){
		byte bestBase=-1;
		double highProb=0;
		for(byte i=0;i<4;i++)
			if(probs[i]>highProb){
				highProb=probs[i];
				bestBase=i;
			}
		return(bestBase);
	}
	
	public byte getHighestProbBase(Set<Byte> mut_active_nts){
		byte bestBase=-1;
		double highProb=0;
		for(Byte b:mut_active_nts)
			if(probs[b]>highProb){
				highProb=probs[b];
				bestBase=b;
			}
		return(bestBase);
	}
	
	public byte getHighestProbBase(double min_freq){
		byte bestBase=-1;
		// Uses >=, so among equal frequencies the last base wins, unlike the > versions above.
		double highProb=min_freq;
		for(byte i=0;i<4;i++)
			if(probs[i]>=highProb){
				highProb=probs[i];
				bestBase=i;
			}
		return(bestBase);
	}
	
	/**
	 * Returns the base that has the highest freq (mutation)
	 * @return N (-1) for unknown, D (-2) for deleted
	 */
	public byte getBaseOrDeletion(){
		byte bestBase=-1;
		double highProb=0;
		for(byte i=0;i<4;i++)
			if(probs[i]>highProb){
				highProb=probs[i];
				bestBase=i;
			}
		// Deletion must strictly exceed the best base to win; -1 is returned when all frequencies
		// are zero.
		if(deletionProb>highProb)bestBase=-2;
		return(bestBase);
	}
	
	/**
	 * Returns the base that has the highest freq (mutation)
	 * @return N (-1) for unknown, D (-2) for deleted
	 */
	public byte getBaseOrDeletion(int min_count){
		byte bestBase=-1;
		double highProb=0;
		for(byte i=0;i<4;i++){
			if(i!=parent.ref_nt && counts[i]<min_count)continue;
			if(probs[i]>highProb || (probs[i]>0 && parent.ref_nt==i && probs[i]==highProb)){
				highProb=probs[i];
				bestBase=i;
			}
		}
		if(deleted>=min_count && deletionProb>highProb)
			bestBase=-2;
		return(bestBase);
	}
	
	/**
	 * Calculate the highest likelihood based on MAPQ of each nucleotide
	 * @return
	 */
	public byte getBaseOrDeletionMAPQ(){
		// The arrays in prob_counts exist only after countAll ran with error estimation; this path
		// reads them unguarded.
		if(depth==0)return(-1);
		byte bestBase=-1;
		double highProb=Double.NEGATIVE_INFINITY;
		// Log10 likelihoods: reads agreeing with a candidate add log10(1-e), reads disagreeing add
		// log10(e); index 4 is deletion.
		double[] logLikelihoods=new double[]{0,0,0,0,0};
		// Estimate each nucleotide for ATCG
		for(byte i=0;i<4;i++){
			if(counts[i]>0){
				for(byte j=0;j<4;j++){
					if(j==i)
						for(Double error_prob:prob_counts[j])
							logLikelihoods[i]+=Math.log10(1-error_prob);
					else for(Double error_prob:prob_counts[j])
						logLikelihoods[i]+=Math.log10(error_prob);
				}
				for(Double error_prob:prob_deleted)
					logLikelihoods[i]+=Math.log10(error_prob);
			}
		}
		// Estimate the deletion base probability
		if(deleted>0){
			for(byte j=0;j<4;j++)
				for(Double error_prob:prob_counts[j])
					logLikelihoods[4]+=Math.log10(error_prob);
			for(Double error_prob:prob_deleted)
				logLikelihoods[4]+=Math.log10(1-error_prob);
		}
		for(byte i=0;i<logLikelihoods.length;i++){
			// Zero means the candidate was never scored, since scored sums are negative; skipping
			// avoids picking an unscored slot.
			if(logLikelihoods[i]==0)continue;
			if(logLikelihoods[i]>highProb){
				highProb=logLikelihoods[i];
				bestBase=i;
			}
		}
		if(bestBase>=0 && bestBase<4)return(bestBase); // valid base
		else if(bestBase==4)return(-2); // deletion base
		return(-1); // unknown
	}
	
	/**
	 * Get the insertion string at this position
	 * @return
	 */
	public String getBestInsertion(int min_count){
		if(insertmap.size()==0)return("+");
		int all_counts=0;
		for(String key:insertmap.keySet())
			all_counts+=insertmap.get(key);
		// Reads without any insertion count as support for the reference, the "+" allele; an
		// insertion must beat it to be chosen.
		int highest_count=depth-all_counts; // reference base
		String bestAllele="+";
		// Find the candidate with the maximum support
		for(String key:insertmap.keySet()){
			int count=insertmap.get(key);
			if(count<min_count)continue;
			if(count>highest_count){
				highest_count=count;
				bestAllele=key;
			}
		}
		return(bestAllele);
	}
	
	public String getTopTwoInsertion(int min_count){
		StringBuffer genotype=new StringBuffer();
		if(insertmap.size()==0)return("+");
		int all_counts=0;
		for(String key:insertmap.keySet())
			all_counts+=insertmap.get(key);
		// Sort the insertions based on their counts
		int top_ins_count=depth-all_counts; // reference base
		int second_top_ins_count=0;
		String top_ins="+";
		String second_top_ins=null;
		// Find the candidate with the maximum support
		for(String key:insertmap.keySet()){
			if(insertmap.get(key)<min_count)continue;
			if(insertmap.get(key)>top_ins_count){
				second_top_ins_count=top_ins_count;
				second_top_ins=top_ins;
				top_ins_count=insertmap.get(key);
				top_ins="+"+key;
			}else if(insertmap.get(key)>second_top_ins_count){
				second_top_ins_count=insertmap.get(key);
				second_top_ins="+"+key;
			}
		}
		if(top_ins!=null)genotype.append(top_ins);
		if(second_top_ins!=null)genotype.append("/"+second_top_ins);
		return(genotype.toString());
	}
		
	
	public String getHighestProbInsertion(int min_count){
		if(insertmap.size()==0)return(null);
		String bestAllele=null;
		int highest_count=min_count;
		// Find the candidate with the maximum support
		for(Map.Entry<String,Integer> ent:insertmap.entrySet()){
			if(ent.getValue()>=highest_count){
				highest_count=ent.getValue();
				bestAllele=ent.getKey();
			}
		}
		return(bestAllele);
	}
	
	public String getHighestProbInsertion(int min_count,double min_freq){
		if(insertmap.size()==0)return(null);
		String bestAllele=null;
		int highest_count=min_count;
		// Find the candidate with the maximum support
		for(Map.Entry<String,Integer> ent:insertmap.entrySet()){
			if(((double)ent.getValue()/depth)>=min_freq && ent.getValue()>=highest_count){
				highest_count=ent.getValue();
				bestAllele=ent.getKey();
			}
		}
		return(bestAllele);
	}
	
	/**
	 * Get a string of top insertions
	 * @param min_count
	 * @param min_freq
	 * @return
	 */
	
	public String getInsertionGenotype(int min_count,double min_freq,boolean get_count){
		if(insertmap.size()==0)return("+");
		StringBuffer top_freq_matches=new StringBuffer();
		int all_counts=0;
		for(String key:insertmap.keySet())
			all_counts+=insertmap.get(key);
		// Sort the insertions based on their counts
		int top_ins_count=depth-all_counts; // reference base
		double top_ins_freq=0;
		if(depth>0)top_ins_freq=(double)top_ins_count/depth;
		
		String top_ins=null;
		int top_ins_support=0;
		String second_top_ins=null;
		int second_top_ins_support=0;
		// Find the candidate with the maximum support
		for(String key:insertmap.keySet()){
			int count=insertmap.get(key);
			double freq=0;
			if(depth>0)freq=(double)count/depth;
			// !(freq<min_freq) keeps counts at exactly min_freq.
			if(count>=min_count && !(freq<min_freq)){
				if(count>top_ins_support){
					second_top_ins_support=top_ins_support;
					second_top_ins=top_ins;
					top_ins_support=count;
					top_ins="+"+key;
				}else if(count>second_top_ins_support){
					second_top_ins_support=count;
					second_top_ins="+"+key;
				}
			}
		}
		// Count the reference base if it has a lot of support
		if(top_ins_support>0 && top_ins_freq>=min_freq){
			if(top_ins_count>top_ins_support){
				second_top_ins_support=top_ins_support;
				second_top_ins=top_ins;
				top_ins_support=top_ins_count;
				top_ins="+";
			}else if(top_ins_count>second_top_ins_support){
				second_top_ins_support=top_ins_count;
				second_top_ins="+";
			}
		}
		if(top_ins!=null){
			top_freq_matches.append(top_ins);
		}
		if(second_top_ins!=null){
			top_freq_matches.append("/"+second_top_ins);
		}
		// No passing insertion yields "+", meaning no insertion.
		if(top_freq_matches.toString().isEmpty())return("+");
		return(top_freq_matches.toString());
	}
	
	public List<Allele> getInsertionAlleles(int min_count,double min_freq){
		List<Allele> all=new ArrayList<Allele>();
		if(insertmap.size()==0)return(all);
		int all_counts=0;
		for(String key:insertmap.keySet())
			all_counts+=insertmap.get(key);
		// Sort the insertions based on their counts
		int top_ins_count=depth-all_counts; // reference base
		double top_ins_freq=0;
		if(depth>0)top_ins_freq=(double)top_ins_count/depth;
		
		String top_ins=null;
		int top_ins_support=0;
		String second_top_ins=null;
		int second_top_ins_support=0;
		// Find the candidate with the maximum support
		for(String key:insertmap.keySet()){
			int count=insertmap.get(key);
			double freq=0;
			if(depth>0)freq=(double)count/depth;
			if(count>=min_count && !(freq<min_freq)){
				if(count>top_ins_support){
					second_top_ins_support=top_ins_support;
					second_top_ins=top_ins;
					top_ins_support=count;
					top_ins="+"+key;
				}else if(count>second_top_ins_support){
					second_top_ins_support=count;
					second_top_ins="+"+key;
				}
			}
		}
		// Count the reference base if it has a lot of support
		if(top_ins_support>0 && top_ins_freq>=min_freq){
			if(top_ins_count>top_ins_support){
				second_top_ins_support=top_ins_support;
				second_top_ins=top_ins;
				top_ins_support=top_ins_count;
				top_ins="+";
			}else if(top_ins_count>second_top_ins_support){
				second_top_ins_support=top_ins_count;
				second_top_ins="+";
			}
		}
		if(top_ins!=null){
			all.add(new Allele(top_ins, top_ins_support));
		}
		if(second_top_ins!=null){
			all.add(new Allele(second_top_ins, second_top_ins_support));
		}
		return(all);
	}
	
	
	/**
	 * Aligns the insertions above min_freq and reports the bases seen at each column
	 * @param min_freq
	 * @return
	 */
	public List<String> getInsertionGeneotyp(double min_freq){
		List<String> all_freq_matches= new ArrayList<String>();
		for(String key:insertmap.keySet())
			if((double)insertmap.get(key)/depth>=min_freq)
				all_freq_matches.add(key);
		
		if(all_freq_matches.size()==0)return(null);
		// A single modification, get the info
		List<String> returned_aligned_seq=new ArrayList<String>();
		if(all_freq_matches.size()==1){
			String key=all_freq_matches.get(0);
			for(int i=0;i<key.length();i++)
				returned_aligned_seq.add(key.substring(i,i+1));
		}else{
			// sequence alignment
			List<String> aligned_seq=Alignments.getMultipleSequenceAlignment(all_freq_matches);
			// Get all the columns
			int profile_length=aligned_seq.get(0).length();
			for(int i=0;i<profile_length;i++){
				List<Byte> charac=Helper.getProfileColumn(aligned_seq, i);
				StringBuffer each_sup=new StringBuffer();
				// Deletion
				if(charac.contains((byte)5))each_sup.append("*");
				if(charac.contains((byte)0))each_sup.append(Helper.Base_String(0));
				if(charac.contains((byte)1))each_sup.append(Helper.Base_String(1));
				if(charac.contains((byte)2))each_sup.append(Helper.Base_String(2));
				if(charac.contains((byte)3))each_sup.append(Helper.Base_String(3));
				returned_aligned_seq.add(each_sup.toString());
			}
		}
		
		return(returned_aligned_seq);
	}
	
	public String getBestInsertion(double min_freq){
		double max_freq=0;
		String best_ins=null;
		for(String key:insertmap.keySet()){
			double freq=(double)insertmap.get(key)/depth;
			if(freq>max_freq){
				max_freq=freq;
				best_ins=key;
			}
		}
		if(max_freq>=min_freq){
			// A frequency of 1 means every read carries the insertion and it is written without
			// the '/' separator.
			if(max_freq==1)return("+"+best_ins);
			else return("/+"+best_ins);
		}
		return("");
	}
	
	public String getTopTwoInsertionsString(double min_freq){
		double top_ins_freq=min_freq;
		double second_top_ins_freq=min_freq;
		int all_counts=0;
		for(String key:insertmap.keySet())
			all_counts+=insertmap.get(key);
		// Sort the insertions based on their counts
		int ref_base=depth-all_counts;
		// Both thresholds start at min_freq, so an insertion or the reference must exceed min_freq
		// to be listed.
		double ref_base_freq=(double)ref_base/depth;
		StringBuffer top_freq_matches=new StringBuffer();
		String top_ins=null;
		String second_top_ins=null;
		// Find the candidate with the maximum support
		for(String key:insertmap.keySet()){
			double freq=(double)insertmap.get(key)/depth;
			if(freq>top_ins_freq){
				second_top_ins_freq=top_ins_freq;
				second_top_ins=top_ins;
				top_ins_freq=freq;
				top_ins="+"+key;
			}else if(freq>second_top_ins_freq){
				second_top_ins_freq=freq;
				second_top_ins="+"+key;
			}
		}
		
		// Count the reference base if it has a lot of support
		if(ref_base_freq>top_ins_freq){
			second_top_ins_freq=top_ins_freq;
			second_top_ins=top_ins;
			top_ins_freq=ref_base_freq;
			top_ins="+";
		}else if(ref_base_freq>second_top_ins_freq){
			second_top_ins_freq=ref_base_freq;
			second_top_ins="+";
		}
		
		if(top_ins!=null)
			top_freq_matches.append(top_ins);
		
		if(second_top_ins!=null)
			top_freq_matches.append("/"+second_top_ins);
		
		return(top_freq_matches.toString());
	}
	
	public byte getBaseCandidateForEMSMutation(byte ref,Set<Byte> conflicts){
		byte alt=-1;
		Set<Byte> bases=getGenotypeSet(0.0);
		if(ref==3 && bases.contains((byte)1)){
			alt=1;
		}
		else if(ref==0 && bases.contains((byte)2)){
			alt=2;
		}else{
			// conflicts are excluded before choosing the most frequent remaining base, which may
			// be the reference if it is not in conflicts.
			bases.removeAll(conflicts);
			alt=getHighestProbBase(bases);
		}
		return(alt);
	}
	
	/**
	 * Merged the counts, insertion, deletion information from another PileupTriplet into this class
	 * @param triplet
	 */
	public void mergeCounts(PileupTriplet triplet){
		// delmap is not merged, only insertmap; probs and deletionProb are recomputed from the
		// summed counts.
		this.depth+=triplet.depth;
		this.deleted+=triplet.deleted;
		// Update the number of A,C,G and Ts
		for(int i=0;i<4;i++)
			this.counts[i]+=triplet.counts[i];
		// Update the indel contents
        MapUtil<String> mapUtil=new MapUtil<String>();
		mapUtil.merge(insertmap,triplet.insertmap);
		// Update the frequencies of each base 
		for(int i=0;i<4;i++)
			if(this.depth>0)
				this.probs[i]=(double)counts[i]/this.depth;
			else this.probs[i]=0;
		// With a zero merged depth deletionProb keeps its old value while probs are zeroed.
		if(this.depth>0)
			this.deletionProb=(double)this.deleted/this.depth;
	}
	
	/**
	 * Calculate the probability by element by element multiplication
	 */
	public void normalizeProbs(PileupTriplet other){
		// Multiplies frequencies element by element without rescaling, so the results no longer
		// sum to the base fraction of depth.
		for(int i=0;i<4;i++)
			this.probs[i]*=other.probs[i];
	}
	
}
