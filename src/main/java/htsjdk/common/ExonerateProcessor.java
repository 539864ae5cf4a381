/*
 * Reads an Exonerate output file and uses its next "vulgar" alignment line to look up the target
 * contig in an indexed FASTA reference and a genotype file. The constructor opens the reader,
 * which later calls share and advance. visualizeTargetSequence strips the "vulgar:" prefix and
 * splits the rest on whitespace. It takes field 4 as the target contig name and field 5 plus one
 * as the end coordinate, then splits the name into a chromosome part and a position part.
 */
package htsjdk.common;

import htsjdk.samtools.reference.FastaSequenceIndex;
import htsjdk.samtools.reference.IndexedFastaSequenceFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ExonerateProcessor {
	BufferedReader reader = null;

	public ExonerateProcessor(String fileName) {
		try {
			reader = new BufferedReader(new FileReader(fileName));
		} catch (Exception e) {
			System.out.println("Error Creating Buffered Reader!" + e.getMessage());
		}
	}

	/**
	 * Skips and consumes lines until one starts with "vulgar", returning it, or null at end of
	 * file or after a read error.
	 */
	private String getNextVulgar() {
		String line = null;
		try {
			line = reader.readLine();
			while (line != null) {
				if (line.startsWith("vulgar"))
					break;
				line = reader.readLine();
			}
		} catch (Exception e) {
			System.out.println("Error reading next line!" + e.getMessage());
		}
		return line;
	}

	public void visualizeTargetSequence(String refPath,
										String dictPath,
										String genotypePath,
										String genotypeIndexPath) {
		String vulgarLine = getNextVulgar();
		vulgarLine = vulgarLine.substring("vulgar:".length()).trim();
		FastaSequenceIndex refIndex = new FastaSequenceIndex(new File(dictPath));
		IndexedFastaSequenceFile astrocyteRef = new IndexedFastaSequenceFile(new File(refPath), refIndex);
		String[] vulgars = vulgarLine.split("\\s");
		int genome_end = Integer.parseInt(vulgars[5]);
		genome_end += 1;
		String targetContigName = vulgars[4];
		// Splitting at the last underscore keeps earlier underscores in the chromosome part, so
		// "ctg_7_250" gives "ctg_7" and "250".
		int underscore = targetContigName.lastIndexOf('_');
		String chromNum = targetContigName.substring(0, underscore);
		String chromPos = targetContigName.substring(underscore + 1);
		GenotypeFileReader bgiReader = new GenotypeFileReader(genotypePath, genotypeIndexPath);
		bgiReader.gotoContig(chromNum);
		astrocyteRef.getSequence(targetContigName);
	}

}
