package htsjdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import talrerel.algorithm.MapUtil;
import talrerel.stattest.HypergeometricTest;

import org.biojava3.alignment.Alignments;

public class Pileup {
	
	public final byte minEvidenceCnt4Control=1;
	public final byte minEvidenceCnt4Sample=1;
	public final byte minCoverage4Control=10;
	public final byte minCoverage4Sample=10;
	/**
	 * Each probability is scaled by its depth over maxDepth when the depth is below maxDepth, and
	 * depths at or above it keep a factor of 1. Example: probs 0.8 and 0.5, depths 5 and 20,
	 * maxDepth 10 give 0.5*0.8*1*0.5 = 0.2.
	 */
	private double normalizeProduct(double prob1, double prob2,int totalDepth1, int totalDepth2, int maxDepth)
	{
		double r1=1, r2=1;
		if(totalDepth1<maxDepth) r1=(double)totalDepth1/maxDepth;
		if(totalDepth2<maxDepth) r2=(double)totalDepth2/maxDepth;
		return  r1*prob1*r2*prob2;
	}
	public String chr_id=null;
	public int pos=0;
	public byte ref_nt=-1;
	public List<PileupTriplet> triplets=new ArrayList<PileupTriplet>();
	public String srcLine;
	
	public Set<Byte> getTopTwoGenotypesSet(int index, double threshold)
	{
		PileupTriplet et=this.triplets.get(index) ; //should be the trio of interest.
		Set<Byte> withTrioGenotypeSet= et.getTopTwoAllelesSet(threshold);
		if(withTrioGenotypeSet.size()>1) return withTrioGenotypeSet;
		//withTrioGenotypeSet size is 1
		Set<Byte> withoutTrioGenotypeSet= et.getAllGenotypeSet(0.0);
		if(withoutTrioGenotypeSet.size()==1) return withTrioGenotypeSet; //nothing to add because already majority of pops
		//add the rest of pops leaving trio pops
		PileupTriplet t2= new PileupTriplet(this);
		for(int j=0; j<this.triplets.size(); j++)
		{
			if(j==index) continue;
			t2.mergeCounts(this.triplets.get(j));
		}
		withTrioGenotypeSet.addAll(t2.getTopTwoAllelesSet(threshold));
		return withTrioGenotypeSet;
	}
	
	/**
	 * Same as normalizeProduct but with a square-root penalty. Example: depth 25 with maxDepth 100
	 * gives a factor of 0.5 instead of 0.25.
	 */
	private double normalizeProduct2(double prob1, double prob2,int totalDepth1, int totalDepth2, int maxDepth)
	{
		double r1=1, r2=1;
		if(totalDepth1<maxDepth) r1=Math.sqrt((double)totalDepth1/maxDepth);
		if(totalDepth2<maxDepth) r2=Math.sqrt((double)totalDepth2/maxDepth);
		return  r1*prob1*r2*prob2;
	}
	
	//adjust control group genotype calls
	public void adjustCtrlGenotypePerSample(int start, int end)
	{
		int[] counts={0,0,0,0};
		int[] counts2={0,0,0,0}; //if the number of samples that counts[i] is not zero>=2 then the allele is valid
		Map<String, Integer> map=new HashMap<String, Integer>(); //key->insertion str, val->count
		Map<String, Integer> map1=new HashMap<String, Integer>(); //key->insertion str, val->number of samples
		int deleted=0;
		int deleted2=0;
		for(int i=start; i<=end; i++)
		{
			PileupTriplet c= this.triplets.get(i);
			deleted+=c.deleted;
			if(c.deleted>0) deleted2++;
			for(int j=0; j<4; j++) {counts[j]+=c.counts[j]; if(c.counts[j]>0) counts2[j]++;}
			
			MapUtil<String> mutil=new MapUtil<String>();
			mutil.merge(map, c.insertmap);
			mutil.increment(map1, c.insertmap.keySet());
		}
		//manipulate the control genotype (create pseudo genotype)
		//keep the first control as an accumulation of others
		PileupTriplet c= this.triplets.get(0);
		// The deleted reads count toward depth too, so the probabilities below stay shares of one
		// total.
		if(deleted2>1 && c.deleted==0) { c.deleted+=deleted; c.depth+=deleted;}
		for(byte i=0; i<4; i++)
		{
			if(counts2[i]>1 && c.counts[i]==0) {c.counts[i]+=counts[i]; c.depth+=counts[i];} 
		}
		//incorporate insertmap
		Set<String> s;
		// Insertions are folded in only while the control still has a base genotype.
		if(c.getGenotypeSet(0.0).size()>0) //valid ref genotype
		{
			s=map.keySet();
			for(String key : s)
			{
				if(map1.get(key)>1 && !c.insertmap.containsKey(key))
				{
					c.insertmap.put(key, map.get(key));
				}
			}
		}
		//update probabilities for the control.
		if(c.depth>0)
		{
			c.deletionProb = (double)c.deleted/c.depth;
			for(byte i=0; i<4; i++)  c.probs[i]=(double)c.counts[i]/c.depth;
		}
		
		
	}
	
	/**
	 * Like the per-sample version, but individual i pools triplets i and i+individual. instep
	 * records how far it got, for the error message.
	 */
	public void adjustCtrlGenotypePerIndividual(int individual)
	{
		int[] counts={0,0,0,0};
		int[] counts2={0,0,0,0}; //if the number of samples that counts[i] is not zero>=2 then the allele is valid
		int deleted=0;
		int deleted2=0;
		Map<String, Integer> map=new HashMap<String, Integer>(); //key->insertion str, val->count
		Map<String, Integer> map1=new HashMap<String, Integer>(); //key->insertion str, val->number of samples
		int instep=0;
		try{
		for(int i=1; i<=individual; i++)
		{
			PileupTriplet c= this.triplets.get(i);
			PileupTriplet d= this.triplets.get(i+individual);
			deleted+=(c.deleted+d.deleted);
			if(c.deleted+d.deleted>0) deleted2++;
			
			for(int j=0; j<4; j++)
			{
				counts[j]+=(c.counts[j]+d.counts[j]); 
				if(c.counts[j]+d.counts[j]>0) counts2[j]++;
			}
			
			MapUtil<String> mutil=new MapUtil<String>();
			Map<String, Integer> mapi=mutil.merge_return(c.insertmap, d.insertmap);
			mutil.merge(map, mapi);
			mutil.increment(map1, mapi.keySet());
		}
		instep=1;
		//	manipulate the control genotype (create pseudo genotype)
		PileupTriplet c= this.triplets.get(0); //the first trio is the accumulated triplets of control individual
		if(deleted2>1 && c.deleted==0) { c.deleted+=deleted; c.depth+=deleted;}
		instep=2;
		for(byte i=0; i<4; i++)
		{
			if(counts2[i]>1 && c.counts[i]==0) {c.counts[i]+=counts[i]; c.depth+=counts[i];} 
		}
		//incorporate insertmap
		Set<String> s;
		instep=3;
		if(c.getGenotypeSet(0.0).size()>0) //valid ref genotype
		{
			s=map.keySet();
			for(String key : s)
			{
				if(map1.get(key)>1 && !c.insertmap.containsKey(key))
				{
					c.insertmap.put(key, map.get(key));
				}
			}
		}
		instep=4;
		//update probabilities for the control.
		if(c.depth>0)
		{
			c.deletionProb = (double)c.deleted/c.depth; //deletion probability
		for(byte i=0; i<4; i++)  
		{
			c.probs[i]=(double)c.counts[i]/c.depth;
		}
		
		}
		instep=5;
		}
		catch(Exception er)
		{System.out.println("Error occured:"+er.getMessage()+instep); System.out.println(this.srcLine);}
		
		
	}
	
	
	/**
	 * Calls mutations for each sample triplet from sampleStart to sampleEnd against triplet 0, the
	 * control. Triplets 1..controlEnd are recounted first. sample_names is indexed from triplet 1,
	 * so name i-1 belongs to triplet i. Returns null when the control has no depth or nothing is
	 * found. Any exception is printed with the current step, and the mutations gathered so far are
	 * still returned.
	 */
	public Set<Mutation> callMutationsPerSample(int sampleStart, int sampleEnd, int controlEnd, boolean normalized, int maxDepth,
			List<String> sample_names) throws Exception
	{
		Set<Mutation> mutations=new HashSet<Mutation>();
		PileupTriplet et=this.triplets.get(0);
		// countAll must run before getGenotypeSet, depth and probs are read, since those values
		// come from the counting.
		et.countAll(false);
		for(int i=1; i<=controlEnd; i++)
		{
			this.triplets.get(i).countAll(false);
		}
		Set<Byte> baseSet=et.getGenotypeSet(0.0);
		// baseSet is taken before this check. With zero control depth no ratio against et.depth
		// can be formed, so the method stops here.
		if(et.depth==0) return null; //means that trio position is not base position
		
		Map<String, Integer> baseInsertMap= et.insertmap;
		int step=1;
		try
		{
			for(int i=sampleStart; i<=sampleEnd; i++)
			{
				PileupTriplet ct= this.triplets.get(i); //candidate group.
				if(ct.depth==0) continue; //if no reads then no mutation could be detected.
				step=2;
				//deletion val ==0 means the reference group has no deletion so that could be caused deletion mutation
				if(et.deletionProb==0 && ct.deletionProb>0)
				{
					//deletion mutation
					Mutation mt=new Mutation();
					mt.type=1; mt.subtype=4;
					mt.oldBase=et.getHighestProbBase();
					if(normalized) 
						mt.prob=this.normalizeProduct(et.probs[mt.oldBase],ct.deletionProb, et.depth,ct.depth, maxDepth);
					else
						mt.prob=et.probs[mt.oldBase]*ct.deletionProb;
					mt.zygosity=this.getMutationZygosity2(et, ct, (byte)1, (byte)-1);
					mt.read_depth=ct.depth;
					mt.sample_id=i;
					mt.sample_name=sample_names.get(i-1);
					mt.refBase=ct.parent.ref_nt;
					// HashSet.add keeps the element already present when an equal mutation exists.
					// Removing it and adding the new one stores this call's fields, marked as not
					// unique.
					if(!mutations.add(mt))
					{
						mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
					}
				}
				step=3;
				// The control has insertions and the candidate has none. Each nucleotide of every
				// control insertion string is credited with that string's read count, once per
				// occurrence. Example: {"AC":3, "A":2} gives A=5 and C=3.
				if(baseInsertMap.size()>0 && ct.insertmap.size()==0)
				{
					//reference has insertions which are missing in the candidate
					//find out the nt which should be removed from ref
					Map<Byte, Integer> ntCounts=new HashMap<Byte, Integer>();
					Set<String> keys=baseInsertMap.keySet();
					String key;
					byte bt;
					for(Iterator<String> it=keys.iterator(); it.hasNext();)
					{
						key=it.next();
						for(int j=0; j<key.length(); j++)
						{
							bt=Helper.nt_to_i(key.charAt(j));
							Integer count=ntCounts.get(bt);
							if(count==null)	ntCounts.put(bt, baseInsertMap.get(key));
							else ntCounts.put(bt, count+baseInsertMap.get(key));
						}
																										
					}
					
					for(byte key1 : ntCounts.keySet())
					{
						Mutation mt=new Mutation();
						mt.type=1; mt.subtype=2 ;mt.oldBase=key1;
						// The share of control reads carrying this nucleotide in an insertion. The
						// candidate side is taken as 1.
						double cc= (double)ntCounts.get(key1)/et.depth;
						if(normalized) mt.prob=this.normalizeProduct(cc, 1, et.depth, ct.depth, maxDepth);
						else mt.prob=cc;
						mt.read_depth=ct.depth;
						mt.offset=0;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
						
					}				
				}
				//candidate has insertions which are missing in the reference
				step=4;
				// Only candidate insertions exist, so each one is reported with its share of
				// candidate depth.
				if(baseInsertMap.size()==0 && ct.insertmap.size()>0)
				{
					for(Iterator<String> it=ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String key=it.next();
						Mutation mt=new Mutation();
						mt.type=2; mt.subtype=4 ;mt.insertStr=key;
						double cc= (double)ct.insertmap.get(key)/ct.depth;
						if(normalized) mt.prob=this.normalizeProduct(1, cc, et.depth, ct.depth, maxDepth);
						else mt.prob=cc;
						mt.read_depth=ct.depth;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
					}
				}
				step=5;
				// An empty control base set with deleted reads means the control shows a gap here.
				// Every candidate genotype is then reported as an insertion.
				if(baseSet.size()==0 && et.deleted>0)
				{
					//create mutation for each genotype
					for(Iterator<Byte> it=ct.getGenotypeSet(0.0).iterator(); it.hasNext();)
					{
						byte b=it.next();
						Mutation mt=new Mutation();
						mt.type=2; mt.subtype=1 ;
						
						if(normalized) mt.prob=this.normalizeProduct(1, ct.probs[b], et.depth, ct.depth, maxDepth);
						else mt.prob=ct.probs[b];
						mt.read_depth=ct.depth;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						mt.insertStr=Helper.Base_String(b);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
						
					}
					
				}
				step=6;
				if(baseSet.size()>0)
				{
					//traverse current triplet genotypeset and compare with et baseset. if candidate contains unseen nt
					
					Set<Byte> newGenotypeSet= ct.getGenotypeSet(0.0);
					// getGenotypeSet returns a fresh set here, since removeAll changes it. Only
					// these new alleles are kept out of the control's candidate old base.
					newGenotypeSet.removeAll(baseSet);//remove gt genotypes which are in reference (pileup triplet) for avoiding duplicatefor replacement
					if(newGenotypeSet.size()>0)
					{
						for(Iterator<Byte> it=newGenotypeSet.iterator(); it.hasNext();)
						{
							byte b=it.next();
							Mutation mt=new Mutation();
							mt.type=3;
							mt.oldBase=et.getBaseCandidateForEMSMutation(b, newGenotypeSet);
							mt.newBase=b;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase],ct.probs[mt.newBase], et.depth,ct.depth, maxDepth);
							else mt.prob=et.probs[mt.oldBase]*ct.probs[mt.newBase];
							mt.zygosity=this.getMutationZygosity2(et, ct, (byte)3, mt.newBase);
							mt.read_depth=ct.depth;
							mt.sample_id=i;
							mt.sample_name=sample_names.get(i-1);
							mt.refBase=ct.parent.ref_nt;					
							if(!mutations.add(mt))
							{
								mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
							}
							
						}
					}
				}
				step=7;
					//DD._find Heterozygous mutations. case 1: mono morphic base detected in reference group is heterozygousbase in minority in variant counterpart
											//case 2: the dissimilarity rate between alleles is between lower and upper ratios
				Set<Byte> alleleSet=et.getTopTwoAllelesSet(0.1); //top two alleles of the reference group
				if(alleleSet.size()==2)
				{
					byte b=ct.getBaseOrDeletion();
					// -1 means the candidate gave no single base or deletion. -2 stands for the
					// deletion allele, as the branches below show.
					if(b!=-1 && alleleSet.contains(b))//only when a base/deletion is found at the candidate trio
					{
					
					boolean mono, rmet;
					rmet=false;
					
					mono=ct.isMonoMorphic(b);
					if(!mono)
					{
						rmet=ct.isRatioMet(b, (byte)4, (byte)3);
					}
					if(mono || rmet)
					{
						Mutation mt=new Mutation();
						alleleSet.remove(b);
						// After b is removed, a two-element set leaves exactly one element.
						Byte b1=(Byte)alleleSet.toArray()[0]; //there should be one element
						
						if(b==-2) //missing candidate
						{
							mt.type=1;
							mt.subtype=5;
							mt.oldBase=b1;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], 1-ct.probs[mt.oldBase],et.depth,ct.depth, maxDepth);
							else mt.prob=et.probs[mt.oldBase]*(1-ct.probs[mt.oldBase]);
						}
						else if(b1==-2) //missing ref
						{
							mt.type=2;
							mt.subtype=5;
							mt.insertStr=Helper.Base_String(b);
							mt.offset=0;
							if(normalized) mt.prob=this.normalizeProduct(et.deletionProb,1- ct.deletionProb,et.depth,ct.depth,maxDepth);
							else mt.prob=et.deletionProb*(1- ct.deletionProb);
						}
						else //regular snv
						{
							mt.type=3;
							mt.subtype=5;
							mt.oldBase=b1;
							mt.newBase=b;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], 1-ct.probs[mt.oldBase], et.depth, ct.depth,maxDepth); 
							else mt.prob=et.probs[mt.oldBase]*(1-ct.probs[mt.oldBase]);
						}
						
						// A monomorphic candidate gets zygosity 1 and a met ratio gets 2.
						// isRatioMet is only evaluated when the candidate is not monomorphic.
						if(mono) mt.zygosity= 1;
						else if(rmet) mt.zygosity=2;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
					}
					}
					
				}
				step=8;
				//if insertion containsKeys are not the same then do alignment
				if(baseInsertMap.size()>0 && ct.insertmap.size()>0 && !baseInsertMap.keySet().containsAll(ct.insertmap.keySet()))
				{
					List<String> insertseqs= new ArrayList<String>();
					for(Iterator<String> it= baseInsertMap.keySet().iterator(); it.hasNext();) insertseqs.add(it.next());
					for(Iterator<String> it= ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String tg=it.next();
						if(!baseInsertMap.containsKey(tg)) insertseqs.add(tg);
					}
					
					//do a multiple alignment across reference and candidate insertions
					//then retrieve the nt of each column for reference and candidate insertions
					 int c0=baseInsertMap.size();
					 List<String> aligned=null;
					 
					 aligned= Alignments.getMultipleSequenceAlignment(insertseqs);
					 int columns=aligned.get(0).length();
					 List<Byte> arraycolumn; 
					 for(int j=0; j<columns; j++)
					 {
						 Map<String, Byte> map1=new HashMap<String, Byte>();
						 Map<String, Byte> map2=new HashMap<String, Byte>();
						 //get realigned columns for each element
						 arraycolumn=Helper.getProfileColumn(aligned, j);
						 
						 for(int k=0; k<c0; k++) map1.put(insertseqs.get(k), arraycolumn.get(k));
						 for(int k=c0; k<arraycolumn.size(); k++) map2.put(insertseqs.get(k), arraycolumn.get(k));
						
						List<Mutation> mutation1=this.detectMutationAtInsertionColumn(map1, map2, et, ct, normalized, maxDepth);
						for(Iterator<Mutation> it1=mutation1.iterator(); it1.hasNext();)
						{
							Mutation mt=it1.next();
							// Column offsets are 1-based within the insertion. Offset 0 marks
							// mutations at the insertion site itself.
							mt.offset=j+1;
							mt.read_depth=ct.depth;
							mt.sample_id=i;
							mt.sample_name=sample_names.get(i-1);
							if(!mutations.add(mt))
							{
								mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
							}
						
						}
						
					 }
					
				 }
				
			}
		}
		catch(Exception e)
		{
		
			System.out.println("Error Occured at step "+step+" Error:"+e.getMessage());
			System.out.println(this.srcLine);
		
		}
		if(mutations.size()==0)	return null;
		return mutations;
	}
	
	/**
	 * Each candidate allele not in the control set is paired with every control allele except
	 * itself and -2. Zygosity is 2 when the diploid string is longer than one character.
	 * read_depth is the count of the new allele, or of deleted reads for -2.
	 */
	public List<Mutation> callMutationsPerSample2(int individual, int genotype_option, double probThreshold) throws Exception {
		List<Mutation> mutations = new ArrayList<Mutation>();
		PileupTriplet et = this.triplets.get(0);
		et.countAll(false);
		for (int i = 1; i <= individual; i++) {
			this.triplets.get(i).countAll(false);
		}

		// this genotypeSet is for base and not diploid
		Set<Byte> baseSet = et.getGenotypeSet(genotype_option);
		if (et.depth == 0)
			return mutations; // means that trio position is not base position

		Map<String, Integer> baseInsertMap = et.insertmap;
		int step = 1;
		try {
			for (int i = 1; i <= individual; i++) {
				PileupTriplet ct = this.triplets.get(i); // candidate group.
				String gt2 = ct.getDiploidGenotype(probThreshold, genotype_option, false);
				if (ct.depth == 0)	continue; // if no reads then no mutation could be detected.

				Set<Byte> ctset = ct.getGenotypeSet(genotype_option);
				ctset.removeAll(baseSet);// remove gt genotypes which are in
													// reference (pileup triplet) for
													// avoiding duplicatefor
													// replacement
				if (ctset.size() > 0) {
					for (Iterator<Byte> it = ctset.iterator(); it.hasNext();) {
						byte b = it.next();
						for (Iterator<Byte> it1 = baseSet.iterator(); it1.hasNext();) {
							byte b2 = it1.next();
							if (b2 == b || b2 == -2)
								continue;
							Mutation mt = new Mutation();
							mt.sample_id = i;
							mt.refBase = ct.parent.ref_nt;
							mt.oldBase = b2;
							if (gt2.length() > 1) {
								mt.zygosity = 2;
							} else
								mt.zygosity = 1;

							if (b == -2) {
								mt.type = 1;
								mt.read_depth = ct.deleted;
							} else {
								mt.type = 3;
								mt.newBase = b;
								mt.read_depth = ct.counts[b];
							}
							mutations.add(mt);
						}
					}
				}

				step = 8;
			}
		} catch (Exception e) {

			System.out.println("Error Occured at step " + step + " Error:"
					+ e.getMessage());
			System.out.println(this.srcLine);

		}
		return mutations;
	}
	
 	/**
 	 * map1 and map2 hold one alignment column, with the control and candidate strings as keys and
 	 * the column byte as value. Byte 5 is treated as a gap and left out of the allele sets.
 	 */
 	private List<Mutation> detectMutationAtInsertionColumn(Map<String, Byte> map1,
			Map<String, Byte> map2, PileupTriplet et, PileupTriplet ct, boolean normalized,
			int maxDepth) {//map1 holds the reference column, map2 the candidate column
		//create snv mutations for each uniq bytes of map2
		List<Mutation> muts= new ArrayList<Mutation>();
		
		//two key sets
		Set<Byte> s1= new HashSet<Byte>();
		Set<Byte> s2= new HashSet<Byte>();
		for(Iterator<String> it=map1.keySet().iterator(); it.hasNext();)
		{
			String key=it.next();
			if(map1.get(key)!=5) s1.add(map1.get(key));
		}
		for(Iterator<String> it=map2.keySet().iterator(); it.hasNext();)
		{
			String key=it.next();
			if(map2.get(key)!=5) s2.add(map2.get(key));
		}
		s2.removeAll(s1); //distinct elements of v2
		if(s2.size()>0)//only when there are realigned elements, there could be potential mutations
		{
			for(Iterator<Byte> it1=s2.iterator(); it1.hasNext();)
			{
				byte b1=it1.next();
				
				byte old_byte=this.getBestCandidate4EMSMutation(b1, map1);
				if(old_byte==5) continue;
				Mutation mt= new Mutation();
				mt.type=3;
				mt.subtype=2;
				mt.oldBase=old_byte;
				mt.newBase=b1;
				int cnt1=0, cnt2=0;
				for(Iterator<String> it2=map1.keySet().iterator(); it2.hasNext();)
				{
					String key=it2.next();
					
					if(map1.get(key)==old_byte)
					{
						// Counts come from the insertmap of the owning triplet, so every key in
						// map1 must be a key of et.insertmap and every key in map2 a key of
						// ct.insertmap.
						cnt1+=et.insertmap.get(key);
					}
				}
				for(Iterator<String> it2=map2.keySet().iterator(); it2.hasNext();)
				{
					String key=it2.next();
					if(map2.get(key)==b1)
					{
						cnt2+=ct.insertmap.get(key);
					}
				}
				double probv=(double)cnt1/et.depth;
				double probg=(double)cnt2/ct.depth;
				if(normalized) mt.prob=this.normalizeProduct(probv, probg, et.depth, ct.depth,maxDepth);
				else mt.prob=probv*probg;
				
				muts.add(mt);
			}
		}
		// A deletion inside the insertion is reported only when no control string has a gap in
		// this column. Its probability is the candidate gap reads over the candidate depth.
		if(!map1.containsValue((byte)5)) //if reference sequences has no gap then deletion could be detected
		{
			//find the number of gaps in candidate
			int cnt2=0;
			for(Iterator<String> it2=map2.keySet().iterator(); it2.hasNext();)
			{
				String key=it2.next();
				if(map2.get(key)==5)
				{
					cnt2+=ct.insertmap.get(key);
				}
			}
			if(cnt2>0)
			{
				Mutation mt=new Mutation();
				mt.type=1; //deletion
				mt.subtype=2; //mid-position insertion
				for(Iterator<String> it1=map1.keySet().iterator(); it1.hasNext();)
				{
					String key=it1.next();
					if(map1.get(key)!=5)
					{
						// oldBase takes the first non-gap control byte in HashMap iteration order,
						// so the pick is arbitrary when the control column holds several bases.
						mt.oldBase=map1.get(key);
						break;
					}
				}
				double prob= (double)cnt2/ct.depth;
				if(normalized) mt.prob=this.normalizeProduct(1, prob, et.depth, ct.depth,maxDepth);
				else mt.prob=prob;
				muts.add(mt);
			}
		}
		return muts;
	}

	
	/**
	 * Picks the control byte to pair with newBase. For newBase 3 it prefers 1, for newBase 0 it
	 * prefers 2, and otherwise it takes any non-gap byte. It returns 5 when the column holds only
	 * gaps, and the caller then skips the mutation.
	 */
	private byte getBestCandidate4EMSMutation(byte newBase, Map<String, Byte> map1)
	{
		if(newBase==3)
			for(Iterator<String> it=map1.keySet().iterator(); it.hasNext();)
			{
				String key1=it.next();
				if(map1.get(key1)==1) return 1;
			}
		if(newBase==0)
			for(Iterator<String> it=map1.keySet().iterator(); it.hasNext();)
			{
				String key1=it.next();
				if(map1.get(key1)==2) return 2;
			}
		
		for(Iterator<String> it=map1.keySet().iterator(); it.hasNext();)
		{
			String key1=it.next();
			if(map1.get(key1)!=5) return map1.get(key1); //any nucleotide can be replaced by the new base
		}
		return 5; //no base candidate found
		
	}
	
	//candidate i is merged with triplet i+individual
	public Set<Mutation> callMutationsPerIndividual(int individual, int tripletEnd,  boolean normalized, int maxDepth, List<String> sample_names) throws Exception
	{
		Set<Mutation> mutations=new HashSet<Mutation>();
		PileupTriplet et=this.triplets.get(0);
		et.countAll(false);
		for(int i=1; i<=tripletEnd; i++)
		{
			this.triplets.get(i).countAll(false);
		}
		Set<Byte> baseSet=et.getGenotypeSet(0.0);
		if(et.depth==0) return null; //means that trio position is not base position
		Map<String, Integer> baseInsertMap= et.insertmap;
		int step=1;
		try
		{
			//construct sample trio
			for(int i=1; i<=individual; i++)
			{
				PileupTriplet ct= this.triplets.get(i); //candidate group.
				ct.mergeCounts(this.triplets.get(i+individual));
				if(ct.depth==0) continue;
				
				step=2;
				//deletion val ==0 means the reference group has no deletion so that could be caused deletion mutation
				if(et.deletionProb==0 && ct.deletionProb>0)
				{
					//deletion mutation
					Mutation mt=new Mutation();
					mt.type=1; mt.subtype=4 ;
					mt.oldBase=et.getHighestProbBase();
					if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase],ct.deletionProb, et.depth,ct.depth, maxDepth);
					else mt.prob=et.probs[mt.oldBase]*ct.deletionProb;
					mt.zygosity= this.getMutationZygosity2(et, ct, (byte)1, (byte)-1);
					mt.read_depth=ct.depth;
					mt.sample_id=i;
					mt.sample_name=sample_names.get(i-1);
					mt.refBase=ct.parent.ref_nt;
					if(!mutations.add(mt))
					{
						mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
					}
				}
				step=3;
				if(baseInsertMap.size()>0 && ct.insertmap.size()==0)
				{
					//reference has insertions which are missing in the candidate
					//find out the nt which should be removed from ref
					Map<Byte, Integer> ntCounts=new HashMap<Byte, Integer>();
					Set<String> keys=baseInsertMap.keySet();
					String key;
					byte bt;
					for(Iterator<String> it=keys.iterator(); it.hasNext();)
					{
						key=it.next();
						for(int j=0; j<key.length(); j++)
						{
							bt=Helper.nt_to_i(key.charAt(j));
							Integer count=ntCounts.get(bt);
							if(count==null)	ntCounts.put(bt, baseInsertMap.get(key));
							else ntCounts.put(bt, count+baseInsertMap.get(key));
						}
																										
					}
					
					for(byte key1 : ntCounts.keySet())
					{
						Mutation mt=new Mutation();
						mt.type=1; mt.subtype= 2 ;mt.oldBase=key1;
						double cc= (double)ntCounts.get(key1)/et.depth;
						if(normalized) mt.prob=this.normalizeProduct(cc, 1, et.depth, ct.depth, maxDepth);
						else mt.prob=cc;
						mt.read_depth=ct.depth;
						mt.offset=0;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
						
					}				
				}
				//candidate has insertions which are missing in the reference
				step=4;
				if(baseInsertMap.size()==0 && ct.insertmap.size()>0)
				{
					for(Iterator<String> it=ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String key=it.next();
						Mutation mt=new Mutation();
						mt.type=2; mt.subtype=4 ;mt.insertStr=key;
						double cc= (double)ct.insertmap.get(key)/ct.depth;
						if(normalized) mt.prob=this.normalizeProduct(1, cc, et.depth, ct.depth, maxDepth);
						else mt.prob=cc;
						mt.read_depth=ct.depth;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
					}
				}
				step=5;
				// Unlike the per-sample method, this branch does not require control deletions.
				// Any empty control base set triggers insertion calls.
				if(baseSet.size()==0) //without reference sample
				{
					//create mutation for each genotype
					for(Iterator<Byte> it=ct.getGenotypeSet(0.0).iterator(); it.hasNext();)
					{
						byte b=it.next();
						Mutation mt=new Mutation();
						mt.type=2; mt.subtype=1 ;
						
						if(normalized) mt.prob=this.normalizeProduct(1, ct.probs[b], et.depth, ct.depth, maxDepth);
						else mt.prob=ct.probs[b];
						mt.read_depth=ct.depth;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						mt.insertStr=Helper.Base_String(b);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
						
					}
					
				}
				step=6;
				if(baseSet.size()>0)
				{
					//traverse current triplet genotypeset and compare with et baseset. if candidate contains unseen nt
					
					Set<Byte> newGenotypeSet= ct.getGenotypeSet(0.0);
					newGenotypeSet.removeAll(baseSet);//remove gt genotypes which are in reference (pileup triplet) for avoiding duplicatefor replacement
					if(newGenotypeSet.size()>0)
					{
						for(Iterator<Byte> it=newGenotypeSet.iterator(); it.hasNext();)
						{
							byte b=it.next();
							Mutation mt=new Mutation();
							mt.type=3;
							mt.oldBase=et.getBaseCandidateForEMSMutation(b, newGenotypeSet);
							mt.newBase=b;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], ct.probs[mt.newBase], et.depth,ct.depth, maxDepth);
							else mt.prob=et.probs[mt.oldBase]*ct.probs[mt.newBase];
							mt.zygosity=this.getMutationZygosity2(et, ct, (byte)3, mt.newBase);
							mt.read_depth=ct.depth;
							mt.sample_id=i;
							mt.sample_name=sample_names.get(i-1);
							mt.refBase=ct.parent.ref_nt;					
							if(!mutations.add(mt))
							{
								mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
							}
							
						}
					}
				}
				step=7;
					//DD._find Heterozygous mutations. case 1: mono morphic base detected in reference group is heterozygousbase in minority in variant counterpart
											//case 2: the dissimilarity rate between alleles is between lower and upper ratios
				Set<Byte> alleleSet=et.getTopTwoAllelesSet(0.1); //top two alleles of the reference group
				if(alleleSet.size()==2)
				{
					byte b=ct.getBaseOrDeletion();
					if(b!=-1 && alleleSet.contains(b))//only when a base/deletion is found at the candidate trio
					{
					
					boolean mono, rmet;
					rmet=false;
					
					mono=ct.isMonoMorphic(b);
					if(!mono)
					{
						rmet=ct.isRatioMet(b, (byte)4, (byte)3);
					}
					if(mono || rmet)
					{
						Mutation mt=new Mutation();
						alleleSet.remove(b);
						Byte b1=(Byte)alleleSet.toArray()[0]; //there should be one element
						
						if(b==-2) //missing candidate
						{
							mt.type=1;
							mt.subtype=5;
							mt.oldBase=b1;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], 1-ct.probs[mt.oldBase],et.depth,ct.depth, maxDepth);
							else mt.prob=et.probs[mt.oldBase]*(1-ct.probs[mt.oldBase]);
						}
						else if(b1==-2) //missing ref
						{
							mt.type=2;
							mt.subtype=5;
							mt.insertStr=Helper.Base_String(b);
							mt.offset=0;
							if(normalized) mt.prob=this.normalizeProduct(et.deletionProb,1-ct.deletionProb,et.depth,ct.depth,maxDepth);
							else mt.prob=et.deletionProb*(1-ct.deletionProb);
						}
						else //regular snv
						{
							mt.type=3;
							mt.subtype=5;
							mt.oldBase=b1;
							mt.newBase=b;
							if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], 1-ct.probs[mt.oldBase], et.depth, ct.depth,maxDepth); 
							else mt.prob=et.probs[mt.oldBase]*(1-ct.probs[mt.oldBase]);
						}
						
						if(mono) mt.zygosity= 1;
						else if(rmet) mt.zygosity=2;
						mt.sample_id=i;
						mt.sample_name=sample_names.get(i-1);
						if(!mutations.add(mt))
						{
							mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
						}
					}
					}
					
				}
				step=8;
				//if insertion containsKeys are not the same then do alignment
				if(baseInsertMap.size()>0 && ct.insertmap.size()>0 && !baseInsertMap.keySet().containsAll(ct.insertmap.keySet()))
				{
					List<String> insertseqs= new ArrayList<String>();
					for(Iterator<String> it= baseInsertMap.keySet().iterator(); it.hasNext();) insertseqs.add(it.next());
					for(Iterator<String> it= ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String tg=it.next();
						if(!baseInsertMap.containsKey(tg)) insertseqs.add(tg);
					}
					
					//do a multiple alignment across reference and candidate insertions
					//then retrieve the nt of each column for reference and candidate insertions
					 int c0=baseInsertMap.size();
					 List<String> aligned=null;
					 
					 aligned= Alignments.getMultipleSequenceAlignment(insertseqs);
					 int columns=aligned.get(0).length();
					 List<Byte> arraycolumn; 
					 for(int j=0; j<columns; j++)
					 {
						 Map<String, Byte> map1=new HashMap<String, Byte>();
						 Map<String, Byte> map2=new HashMap<String, Byte>();
						 //get realigned columns for each element
						 arraycolumn=Helper.getProfileColumn(aligned, j);
						 
						 for(int k=0; k<c0; k++) map1.put(insertseqs.get(k), arraycolumn.get(k));
						 for(int k=c0; k<arraycolumn.size(); k++) map2.put(insertseqs.get(k), arraycolumn.get(k));
						
						List<Mutation> mutation1=this.detectMutationAtInsertionColumn(map1, map2, et, ct, normalized, maxDepth);
						for(Iterator<Mutation> it1=mutation1.iterator(); it1.hasNext();)
						{
							Mutation mt=it1.next();
							mt.offset=j+1;
							mt.sample_id=i;
							mt.sample_name=sample_names.get(i-1);
							mt.read_depth=ct.depth;
							if(!mutations.add(mt))
							{
								mutations.remove(mt); mt.unique=false; mutations.add(mt); //remove and re-add
							}
						}
						
					 }
					
				 }
				
			}
		}
		catch(Exception e)
		{
			System.out.println("Error Occured at step "+step);
			System.out.println(this.srcLine);
		}
		if(mutations.size()==0)	return null;
		return mutations;
	}
	
	
	
	/**
	 * The counts are checked against hypergeometric tests of 4 and 4, 4 and 2, then 4 and 1 over
	 * depth, at p>=0.05. The first that passes decides 1, 1 or 2, and 0 means none passed. A
	 * single-allele SNV or a deletion with an empty genotype set returns 1 at once.
	 */
	public byte getMutationZygosity(PileupTriplet refTrio, PileupTriplet varTrio, byte type, byte newBase) //type==1 (deletion), type==3(snv)
	{
		if(type==3 && varTrio.getGenotypeSet(0.0).size()==1) //nonheterozygous
			return 1;
		if(type==1 && varTrio.getGenotypeSet(0.0).size()==0) return 1;
		int total_count=0;
		if(type==3) total_count=varTrio.counts[newBase];
		else if(type==1) total_count=varTrio.deleted;
		
		HypergeometricTest hgt21=new HypergeometricTest(4,4,varTrio.depth);
		double dAA11=hgt21.get_p_value(total_count);
		if(dAA11>=0.05)  return 1;
		
		hgt21=new HypergeometricTest(4,2,varTrio.depth);
		double dAa11=hgt21.get_p_value(total_count);		
		if(dAa11>=0.05) return 1;

		hgt21=new HypergeometricTest(4,1,varTrio.depth);
		double daa11=hgt21.get_p_value(total_count);
		if(daa11>=0.05) return 2;
		
		return 0;
	}
	
	/**
	 * Returns 2 when 3^(depth-count)/2^depth >= 1 and otherwise 1. Example: depth 4 with count 4
	 * gives 1/16, so 1. Depth 4 with count 0 gives 81/16, so 2. Above depth 1023 both powers are
	 * Infinity, the ratio is NaN and the result is 1.
	 */
	public byte getMutationZygosity2(PileupTriplet refTrio, PileupTriplet varTrio, byte type, byte newBase) //type==1 (deletion), type==3(snv)
	{
		int tot_ct=0;
		if(type==3) tot_ct=varTrio.counts[newBase];
		else if(type==1) tot_ct=varTrio.deleted;
		
		
		double v0=Math.pow(3, varTrio.depth-tot_ct)/Math.pow(2, varTrio.depth);
		
		if(v0>=1) return 2; 
		
		else return 1;
	}
	
	
	/**
	 * controlIndex, testStart and testEnd are 1-based. sample_id is set back to the 1-based
	 * number.
	 */
	public List<Variant> callVariantPerSample(int controlIndex, int testStart, int testEnd, boolean normalized, int maxDepth) throws Exception
	{
		List<Variant> variants=new ArrayList<Variant>();
		PileupTriplet et=this.triplets.get(controlIndex-1);
		et.countAll(false);
		Set<Byte> baseSet=et.getGenotypeSet(0.0);
		if(et.depth==0) return null; //means that trio position is not base position
		
		Map<String, Integer> baseInsertMap= et.insertmap;
		int step=1;
		try
		{
			for(int i=testStart-1; i<testEnd; i++)
			{
				PileupTriplet ct= this.triplets.get(i); //candidate group.
				ct.countAll(false);
				if(ct.depth==0) continue; //if no reads then no mutation could be detected.
				step=2;
				//deletion val ==0 means the reference group has no deletion so that could be caused deletion mutation
				if(et.deletionProb==0 && ct.deletionProb>0)
				{
					//deletion variant
					Variant vt=new Variant();
					vt.type=1; vt.subtype=4 ;
					vt.oldBase=et.getHighestProbBase();
					if(normalized) vt.prob=this.normalizeProduct(et.probs[vt.oldBase],ct.deletionProb, et.depth,ct.depth, maxDepth);
					else vt.prob=et.probs[vt.oldBase]*ct.deletionProb;
					vt.sample_id=i+1;
					variants.add(vt);
				}
				step=3;
				if(baseInsertMap.size()>0 && ct.insertmap.size()==0)
				{
					// Only the most probable control insertion is split into per-nucleotide
					// deletions, with 1-based offsets.
					String refdeleted=et.getHighestProbInsertion(2);
					if(refdeleted!=null)
					{
						double pi=(double)et.insertmap.get(refdeleted)/et.depth;
						for(int j=0; j<refdeleted.length(); j++)
						{
							byte bt=Helper.nt_to_i(refdeleted.charAt(j));
							Variant vt= new Variant();
							vt.type=1;
							vt.subtype=2;
							vt.oldBase=bt;
							vt.offset=j+1;
							vt.sample_id=i+1;
							if(normalized) vt.prob=this.normalizeProduct(pi, 1, et.depth, ct.depth,maxDepth);
							else vt.prob=pi;
							variants.add(vt);
							
						}
					}
				}				
				step=4;
				if(baseInsertMap.size()==0 && ct.insertmap.size()>0)
				{
					for(Iterator<String> it=ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String key=it.next();
						Variant vt=new Variant();
						vt.type=2; vt.subtype=4 ;
						vt.insertStr=key;
						double cc= (double)ct.insertmap.get(key)/ct.depth;
						if(normalized) vt.prob=this.normalizeProduct(1, cc, et.depth, ct.depth, maxDepth);
						else vt.prob=cc;
						vt.sample_id=i+1;
						variants.add(vt);
					}
				}
				step=5;
				if(baseSet.size()==0 && et.deletionProb>0)
				{
					//create variant for the most probable base of the candidate
					byte insert_ct= ct.getHighestProbBase();
					if(insert_ct!=-1)
					{
						Variant vt=new Variant();
						vt.type=2; vt.subtype= 1 ;
						vt.insertStr=Helper.Base_String(insert_ct);
						if(normalized) vt.prob=this.normalizeProduct(1, ct.probs[insert_ct], et.depth, ct.depth, maxDepth);
						else vt.prob=ct.probs[insert_ct];
						vt.sample_id=i+1;
						variants.add(vt);
					}
					
				}
				step=6;
				if(baseSet.size()>0)
				{
					//traverse current triple genotypeset and compare with et baseset. if candidate contains unseen nt
					Set<Byte> newGenotypeSet= ct.getGenotypeSet(0.0);
					newGenotypeSet.removeAll(baseSet);//remove gt genotypes which are in reference (pileup triplet)
					if(newGenotypeSet.size()>0)
					{
						//take the most probable new base of the candidate
						byte newbase=ct.getHighestProbBase(newGenotypeSet);
						Variant mt=new Variant();
						mt.type=3; mt.subtype=4;
						mt.oldBase=et.getHighestProbBase(); mt.newBase=newbase;
						if(normalized) mt.prob=this.normalizeProduct(et.probs[mt.oldBase], ct.probs[mt.newBase],et.depth, ct.depth, maxDepth);
						else mt.prob=et.probs[mt.oldBase]*ct.probs[mt.newBase];
						mt.sample_id=i+1;
						variants.add(mt);
					}
					
					
				}
				step=7;
				//if insertion containsKeys are not the same then do alignment
				if(baseInsertMap.size()>0 && ct.insertmap.size()>0 && !baseInsertMap.keySet().containsAll(ct.insertmap.keySet()))
				{
					List<String> insertseqs= new ArrayList<String>();
					for(Iterator<String> it= baseInsertMap.keySet().iterator(); it.hasNext();) insertseqs.add(it.next());
					for(Iterator<String> it= ct.insertmap.keySet().iterator(); it.hasNext();)
					{
						String tg=it.next();
						if(!baseInsertMap.containsKey(tg)) insertseqs.add(tg);
					}
					
					//do a multiple alignment across reference and candidate insertions
					//then retrieve the nt of each column for reference and candidate insertions
					 int c0=baseInsertMap.size();
					 List<String> aligned=null;
					 
					 aligned= Alignments.getMultipleSequenceAlignment(insertseqs);
					 int columns=aligned.get(0).length();
					 List<Byte> arraycolumn; 
					 for(int j=0; j<columns; j++)
					 {
						 Map<String, Byte> map1=new HashMap<String, Byte>();
						 Map<String, Byte> map2=new HashMap<String, Byte>();
						 arraycolumn=Helper.getProfileColumn(aligned, j);
						 for(int k=0; k<c0; k++) map1.put(insertseqs.get(k), arraycolumn.get(k));
						 for(int k=c0; k<arraycolumn.size(); k++) map2.put(insertseqs.get(k), arraycolumn.get(k));
						
						List<Variant> variation1=this.detectVariantAtInsertionColumn(map1, map2, et, ct, normalized, maxDepth);
						for(Iterator<Variant> it1=variation1.iterator(); it1.hasNext();)
						{
							Variant vt=it1.next();
							vt.offset=j+1;
							vt.sample_id=i+1;
							variants.add(vt);
						}
						
					 }
					
				 }
				
			}
		}
		catch(Exception e)
		{
			System.out.println("Error Occured at step "+step+"::"+e.getMessage());
			System.out.println(this.srcLine);
			
		}
		if(variants.size()==0)	return null;
		return variants;
	
	}
	
	
	private List<Variant> detectVariantAtInsertionColumn(Map<String, Byte> map1,
			Map<String, Byte> map2, PileupTriplet et, PileupTriplet ct, boolean normalized,
			int maxDepth) {//map1 holds the reference column, map2 the candidate column
		List<Variant> muts= new ArrayList<Variant>();
		
		//two key sets
		Set<Byte> s1= new HashSet<Byte>();
		Set<Byte> s2= new HashSet<Byte>();
		Set<String> s1_set=map1.keySet();
		Set<String> s2_set=map2.keySet();
		for(Iterator<String> it=s1_set.iterator(); it.hasNext();)
		{
			String key=it.next();
			// Bytes 5 and 6 are both left out of the allele sets here. The deletion test below
			// still checks only for 5.
			if(map1.get(key)!=5 && map1.get(key)!=6) s1.add(map1.get(key));
		}
		for(Iterator<String> it=s2_set.iterator(); it.hasNext();)
		{
			String key=it.next();
			if(map2.get(key)!=5 && map2.get(key)!=6) s2.add(map2.get(key));
		}
		s2.removeAll(s1); //distinct elements of v2
		if(s2.size()>0)//only when there are realigned elements, there could be potential variants
		{
			
			// -1 from either side means no base was found and the SNV is skipped.
			byte old_byte=et.getHighestProbBase(s1);
			byte new_byte=ct.getHighestProbBase(s2);
			if(old_byte!=-1 && new_byte!=-1)
			{
					
			Variant mt= new Variant();
			mt.type=3;
			mt.subtype=2;
			mt.oldBase=old_byte;
			mt.newBase=new_byte;
			int cnt1=0, cnt2=0;
			for(Iterator<String> it=s1_set.iterator(); it.hasNext();)
			{
				String key=it.next();
				
				if(map1.get(key)==old_byte)
				{
					cnt1+=et.insertmap.get(key);
				}
			}
			for(Iterator<String> it=s2_set.iterator(); it.hasNext();)
			{
				String key=it.next();
				if(map2.get(key)==new_byte)
				{
					cnt2+=ct.insertmap.get(key);
				}
			}
			double probv=(double)cnt1/et.depth;
			double probg=(double)cnt2/ct.depth;
			if(normalized) mt.prob=this.normalizeProduct(probv, probg, et.depth, ct.depth,maxDepth);
			else mt.prob=probv*probg;
			
			muts.add(mt);
			}
			
		}
		if(!map1.containsValue((byte)5)) //if reference sequences has no gap then deletion could be detected
		{
			//find the number of gaps in candidate
			int cnt2=0;
			for(Iterator<String> it2=s2_set.iterator(); it2.hasNext();)
			{
				String key=it2.next();
				if(map2.get(key)==5)
				{
					cnt2+=ct.insertmap.get(key);
				}
			}
			if(cnt2>0)
			{
				Variant mt=new Variant();
				mt.type=1; //deletion
				mt.subtype=2; //mid-position insertion
				for(Iterator<String> it1=s1_set.iterator(); it1.hasNext();)
				{
					String key=it1.next();
					if(map1.get(key)!=5)
					{
						mt.oldBase=map1.get(key);
						break;
					}
				}
				double prob= (double)cnt2/ct.depth;
				if(normalized) mt.prob=this.normalizeProduct(1, prob, et.depth, ct.depth,maxDepth);
				else mt.prob=prob;
				muts.add(mt);
			}
		}
		return muts;
	}
	
	public String[] callGenotype(int sample_num, int option, double threshold, boolean mapq)
	{
		String[] diploid_genotypes= new String[sample_num];
		
		
		try
		{
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(mapq);
			for(int i=0; i<sample_num; i++)	diploid_genotypes[i]=this.triplets.get(i).getGenotypeZygosity(option, threshold);
			
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return diploid_genotypes;
		
	}
	
	public String[] callGenotype2(int sample_num, int option, double threshold, boolean mapq, boolean heterozygousHidden)
	{
		String[] diploid_genotypes= new String[sample_num];
		String gt2;
		try
		{
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(mapq);
			for(int i=0; i<sample_num; i++)	
			{
				PileupTriplet iTrio= this.triplets.get(i);
				gt2=iTrio.getDiploidGenotype(threshold,option, heterozygousHidden);
				// A bare "|" means no allele was called, and it becomes an empty string.
				if(gt2.equals("|")) gt2="";
				diploid_genotypes[i]=gt2;
			}
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return diploid_genotypes;
		
	}
	
	public String callGenotype2(int option, double threshold, boolean mapq, boolean heterozygousHidden)
	{
		String gt2=null;
		try
		{
			this.triplets.get(0).countAll(mapq);
			gt2=this.triplets.get(0).getDiploidGenotype(threshold,option, heterozygousHidden);
			if(gt2.equals("|")) gt2="";
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return gt2;
		
	}
	public List<Allele> callBaseAlleles(int option, double threshold, boolean mapq)
	{
		List<Allele> diploid_genotypes=null;
		try
		{
			this.triplets.get(0).countAll(mapq);
			diploid_genotypes=this.triplets.get(0).getDiploidAlleles(threshold, option);
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return diploid_genotypes;
		
	}
public List<Allele> callInsertionAlleles(int option, double threshold, boolean mapq)
	{
		List<Allele> diploid_genotypes=null;
		try
		{
			this.triplets.get(0).countAll(mapq);
			diploid_genotypes=this.triplets.get(0).getInsertionAlleles(option, threshold);
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return diploid_genotypes;
		
	}

	
	public String[] callGenotypeString(int sample_num, int option)
	{
		String[] diploid_genotypes= new String[sample_num];
		
		
		try
		{
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(false);
			for(int i=0; i<sample_num; i++)	diploid_genotypes[i]=this.triplets.get(i).getGenotypeStr(option);
			
				
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step:: "+e.getMessage());
			System.out.println(this.srcLine);
		}
		return diploid_genotypes;
		
	}
	public byte[] callPolymorphicPopulation(int sample_num, boolean mapq, int threshold)
	{
		int step=1;
		try
		{
			
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(false);
			
			//merge all chunks to create a background
			PileupTriplet et= new PileupTriplet(this.triplets.get(0));
			et.countAll(false);
			for(int i=1; i<sample_num; i++)
			{
				et.mergeCounts(this.triplets.get(i));
			}
			if(et.depth<threshold) return null;
			//normalize each sample triplet by the background triplet
			for(int i=0; i<sample_num; i++) this.triplets.get(i).normalizeProbs(et);
			Set<Byte> set= new HashSet<Byte>();
			byte[] bts=new byte[sample_num];
			for(int i=0; i<sample_num; i++)
			{
				byte bt= this.triplets.get(i).getHighestProbBase();
				bts[i]=bt;
				if(bt==-1) continue;
				set.add(bt);		
				
			}			
			// The calls are returned only when at least two samples differ. -1 entries take no
			// part.
			if(set.size()>1) return bts;
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step "+step+"::"+e.getMessage());
			System.out.println(this.srcLine);
			
		}
		return null;
		
		
	}
	
	public byte[] callPolymorphicPopulation2(int sample_num, boolean mapq, int threshold)
	{
		int step=1;
		try
		{
			
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(false);
			
			Set<Byte> set= new HashSet<Byte>();
			// Slot 0 holds ref_nt and ref_nt is in the set, so one sample differing from the
			// reference is enough. Samples below threshold stay -1.
			byte[] bts=new byte[sample_num+1]; //first is the reference base
			bts[0]=this.ref_nt;
			set.add(this.ref_nt);
			for(int i=0; i<sample_num; i++)
			{
				bts[i+1]=-1;
				if(this.triplets.get(i).depth<threshold) continue;
				byte bt2= this.triplets.get(i).getHighestProbBase(0.95);
				bts[i+1]=bt2;
				if(bt2==-1) continue;
				set.add(bt2);		
				
			}			
			if(set.size()>1) return bts;
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step "+step+"::"+e.getMessage());
			System.out.println(this.srcLine);
			
		}
		return null;
		
		
	}
	
	public byte[] callPolymorphicPopulation3(int sample_num, int threshold)
	{
		int step=1;
		try
		{
			int sd=0;
			for(int i=0; i<sample_num; i++) sd+=this.triplets.get(i).depth;
			// Depth is summed before countAll(true) runs, so it reflects the depth the triplets
			// already hold.
			if(sd<threshold) return null;
			step=2;
			for(int i=0; i<sample_num; i++) this.triplets.get(i).countAll(true);//use MAPQ
			step=3;
			Set<Byte> set= new HashSet<Byte>();
			byte[] bts=new byte[sample_num];
			for(int i=0; i<sample_num; i++)
			{
				byte bt= this.triplets.get(i).getBaseOrDeletionMAPQ();
				bts[i]=bt;
				if(bt==-1) continue;
				set.add(bt);					
			}			
			step=4;
			if(set.size()>1) return bts;
		}
		catch(Exception e)
		{
			
			System.out.println("Error Occured at step "+step+"::"+e.getMessage());
			System.out.println(this.srcLine);
			
		}
		return null;
		
		
	}
	
	/**
	 * Merges triplets start+1..end into the triplet at start itself, which is changed in place and
	 * returned.
	 */
	public PileupTriplet getSuperTriplet(int start, int end) throws Exception
	{
		PileupTriplet et=this.triplets.get(start);
		et.countAll(false);
		for(int i=start+1; i<=end; i++)
		{
			this.triplets.get(i).countAll(false);
			et.mergeCounts(this.triplets.get(i));
		}
		return et;
	}
	
	/**
	 * Merges into the triplet at indices[0] in place. An empty array throws.
	 */
	public PileupTriplet getSuperTriplet(int[] indices) throws Exception
	{
		PileupTriplet et=this.triplets.get(indices[0]);
		et.countAll(false);
		for(int i=1; i<indices.length; i++)
		{
			this.triplets.get(indices[i]).countAll(false);
			et.mergeCounts(this.triplets.get(indices[i]));
		}
		return et;
	}

}
