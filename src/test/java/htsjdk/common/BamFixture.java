package htsjdk.common;

import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamInputResource;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.ValidationStringency;
import htsjdk.samtools.reference.FastaSequenceIndexCreator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import talrerel.common.JobRunner;

/** Test inputs: a small FASTA with its .fai, and a sorted BAM with its .bai written from SAM fields. */
public class BamFixture {

	/** The reference: contig names and sequences, chr1 and chr10 of 40 bases each. */
	public static final String[] REF = { "chr1", "ACGTTGCAAGGCTTAACCGGTATCGATCCAGTTGACCATG", "chr10",
			"TTTTGGGGCCCCAAAATGCATGCATGCAAACCCGGGTTTA" };

	/** Writes a FASTA of name/sequence pairs, one line each, and its path.fai. */
	public static File fasta(String path, String... nameSeq) throws IOException {
		StringBuilder sb = new StringBuilder();
		// nameSeq must alternate name and sequence; an odd count fails on nameSeq[i + 1].
		for (int i = 0; i < nameSeq.length; i += 2) {
			sb.append('>').append(nameSeq[i]).append('\n').append(nameSeq[i + 1]).append('\n');
		}
		File f = JobRunner.write(path, sb.toString());
		// true lets an existing path.fai be overwritten.
		FastaSequenceIndexCreator.create(f.toPath(), true);
		return f;
	}

	/**
	 * Writes a coordinate-sorted BAM over REF and its index (name.bai). Each record is the first ten
	 * SAM fields and any tags, separated by spaces; the qualities are all 'I'.
	 */
	public static File bam(String path, String... records) throws IOException {
		StringBuilder sb = new StringBuilder("@HD\tVN:1.6\tSO:coordinate\n");
		for (int i = 0; i < REF.length; i += 2) {
			// One @SQ per REF pair, its LN taken from the sequence length, here 40.
			sb.append("@SQ\tSN:" + REF[i] + "\tLN:" + REF[i + 1].length() + "\n");
		}
		for (String r : records) {
			String[] f = r.split(" ");
			// QUAL is appended after SEQ, one 'I' per base (ACGT gives IIII), or '*' for '*'. Tags
			// stay after it.
			f[9] += "\t" + (f[9].equals("*") ? "*" : f[9].replaceAll(".", "I"));
			sb.append(String.join("\t", f)).append('\n');
		}
		File out = JobRunner.write(path, "");
		// presorted is false, so the writer sorts the records itself. The coordinate order is what
		// allows the index to be written.
		try (SamReader in = reader().open(SamInputResource.of(new ByteArrayInputStream(sb.toString().getBytes())));
				SAMFileWriter w = new SAMFileWriterFactory().setCreateIndex(true).makeBAMWriter(in.getFileHeader(),
						false, out)) {
			for (SAMRecord rec : in) {
				w.addAlignment(rec);
			}
		}
		return out;
	}

	/** The records of a BAM as "name pos cigar MD mapq" lines. */
	public static List<String> records(String path) throws IOException {
		List<String> lines = new ArrayList<String>();
		try (SamReader in = reader().open(new File(path))) {
			for (SAMRecord r : in) {
				// A record without an MD tag gives "null" in that field.
				lines.add(r.getReadName() + " " + r.getAlignmentStart() + " " + r.getCigarString() + " "
						+ r.getStringAttribute("MD") + " " + r.getMappingQuality());
			}
		}
		return lines;
	}

	static SamReaderFactory reader() {
		// SILENT keeps validation findings on these hand-built records from stopping the read.
		return SamReaderFactory.makeDefault().validationStringency(ValidationStringency.SILENT);
	}
}
