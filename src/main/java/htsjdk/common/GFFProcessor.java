/*
 * Reads a tab-separated GFF annotation file, whose path is fixed at construction, and derives
 * other outputs from it: parsed entries, BED intervals, per-gene length tables, FASTA sequences
 * cut from an indexed reference, and a copy sorted by scaffold and start. convertFromGB runs the
 * other way and writes a GFF to that path. The methods share only the path, so they can be called
 * in any order. Most read columns 0, 2, 3, 4, 6 and 8 by position, and most stop at the first
 * empty line. Every method catches any exception and prints its message, so a failure midway
 * leaves a partial output file and the call returns normally.
 */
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GFFProcessor {

    /**
     * Path of the GFF file; every method reads it except convertFromGB, which overwrites it.
     */
    private String gffFile = null;

    public GFFProcessor(String file) {

        this.gffFile = file;
    }

    /**
     * Returns one GFFEntry per non-comment line, read up to end of file or the first empty line;
     * on an error, the entries parsed so far are returned.
     */
    public List<GFFEntry> load() {
        BufferedReader fr = null;
        List<GFFEntry> ens = new ArrayList<GFFEntry>();
        try {
            fr = new BufferedReader(new FileReader(this.gffFile));
            String l = fr.readLine();
            while (l != null && !l.isEmpty()) {
                if (l.startsWith("#")) {
                    l = fr.readLine();
                    continue;
                }
                GFFEntry one = new GFFEntry();
                //chr6A	MIPS_v2.2	transposable_element	3877	4383	.	-	.	ID=TraesCS6A01G000100.1.TE;Final_Annotation=cl572-sub-TraesCS....
                String[] parts = l.split("\t");

                one.seq_id = parts[0].trim();
                one.feature = parts[2].trim();
                one.start = Integer.parseInt(parts[3]);
                one.end = Integer.parseInt(parts[4]);
                // Strand is the first character of column 6, for example '+', '-' or '.'.
                one.strand = parts[6].trim().charAt(0);

                try {
                    // A "." phase makes parseByte throw, and the catch leaves the field at its
                    // default.
                    one.phase = Byte.parseByte(parts[7].trim());
                } catch (Exception nep) {
                    // phase is optional ("."), leave it unset
                }

                // Both keys are located by their first occurrence anywhere in the attribute
                // column, not only at an attribute boundary.
                int id_start = parts[8].indexOf("ID=");
                int parent_start = parts[8].indexOf("Parent=");
                if (id_start >= 0) {
                    int id_end = parts[8].indexOf(';', id_start);
                    if (id_end > 0) {
                        // Skips the three characters of "ID=" and stops at the next ';';
                        // "ID=g1.t1;Parent=g1" gives "g1.t1", and with no ';' after it the rest of
                        // the column is taken.
                        one.id = parts[8].substring(id_start + 3, id_end);
                    } else {
                        one.id = parts[8].substring(id_start + 3);
                    }
                }
                if (parent_start >= 0) {
                    int parent_end = parts[8].indexOf(';', parent_start);
                    if (parent_end > 0) {
                        // Skips the seven characters of "Parent="; in "ID=g1.t1;Parent=g1" no ';'
                        // follows, so the id is "g1".
                        one.parent_id = parts[8].substring(parent_start + 7, parent_end);
                    } else {
                        one.parent_id = parts[8].substring(parent_start + 7);
                    }
                }

                ens.add(one);
                l = fr.readLine();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            try {

                fr.close();
            } catch (IOException ioExp) {
            }
        }
        return ens;
    }

    /**
     * Writes a header row, then one BED row for each line whose column 2 equals feature exactly
     * (case-sensitive). Empty and '#' lines are skipped rather than ending the read.
     */
    public void makeBedFile(String bedFile, String feature) {
        Writer bw = null;
        BufferedReader freader = null;
        int overlappedCount = 0;
        try {

            bw = new FileWriter(bedFile);
            bw.write("contig\tstart\tend\n");

            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();
            while (l != null) {

                if (!l.isEmpty() && !l.startsWith("#")) {
                    String[] tmp = l.split("\t");
                    String contig = tmp[0].trim();
                    // GFF is 1-based and inclusive while BED is 0-based and half-open, so only the
                    // start moves: GFF 3877..4383 becomes BED 3876 4383.
                    int start = Integer.parseInt(tmp[3]) - 1; // bed starts with 0
                    int end = Integer.parseInt(tmp[4]);
                    String id_feature = tmp[2].trim();
                    if (id_feature.equals(feature)) {
                        bw.write(String.format("%s\t%d\t%d\n", contig, start, end));
                        // On BED coordinates end - start is the inclusive GFF length, so
                        // 3877..4383 adds 507.
                        overlappedCount += end - start;
                    }
                }
                l = freader.readLine();
            }
            System.out.println("Total Length of " + feature + " (bp):" + overlappedCount);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    /**
     * Treats each line of the given feature type as opening a record and adds the lengths of the
     * CDS and exon lines that follow it, until the next such line. This relies on child lines
     * coming after their parent. Each row holds id, contig, start, end, CDS length and exon
     * length.
     */
    public void makeGeneFile(String geneFile, String feature) {
        Writer bw = null;
        BufferedReader freader = null;
        int overlappedCount = 0;
        try {

            bw = new FileWriter(geneFile);
            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();

            String gene_id = "";
            String ref = "";

            int gene_start = 0;
            int gene_end = 0;
            int cds_length = 0;
            int exon_length = 0;
            while (l != null) {

                if (!l.isEmpty() && !l.startsWith("#")) {
                    String[] tmp = l.split("\t");
                    String contig = tmp[0].trim();
                    String feature_type = tmp[2].trim();
                    int start = Integer.parseInt(tmp[3]);
                    int end = Integer.parseInt(tmp[4]);

                    if (feature_type.equals(feature)) {
                        // An empty id means no record is open yet, so nothing is flushed before
                        // the first matching line.
                        if (!gene_id.isEmpty()) {
                            bw.write(String.format("%s\t%s\t%d\t%d\t%d\t%d\n", gene_id, ref, gene_start, gene_end, cds_length, exon_length));
                        }

                        gene_id = Helper.extractGeneID(tmp[8]);
                        // CDS or exon lines that come before the first matching line are counted,
                        // but these resets discard them.
                        cds_length = 0;
                        exon_length = 0;
                        ref = contig;
                        gene_start = start;
                        gene_end = end;
                        overlappedCount += end - start + 1;

                    } else if (feature_type.equals("CDS")) {
                        // Lengths are inclusive: a CDS at 100..199 adds 100.
                        cds_length += end - start + 1;
                    } else if (feature_type.equals("exon")) {
                        exon_length += end - start + 1;
                    }
                }

                l = freader.readLine();
            }
            // The last record has no following feature line to flush it, so it is written here. If
            // no line matched, the row has an empty id and contig and holds whatever CDS and exon
            // totals were gathered.
            bw.write(String.format("%s\t%s\t%d\t%d\t%d\t%d\n", gene_id, ref, gene_start, gene_end, cds_length, exon_length));
            System.out.println("Total Length of " + feature + " (bp):" + overlappedCount);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    // create fasta file of features with the id (all features if id is null).
    public void createSequenceFasta(String id, String fastaFile, String indexFile, String outFastaFile, boolean reverse) {

        // The id argument is compared, case-insensitively, with the feature type in column 2, not
        // with the ID attribute. Reading stops at the first empty line.
        Writer bw = null;
        BufferedReader freader = null;
        try {
            FastaSequenceIndex index = new FastaSequenceIndex(new File(indexFile));
            IndexedFastaSequenceFile fastaSeqFile = new IndexedFastaSequenceFile(new File(fastaFile), index);

            bw = new FileWriter(outFastaFile);
            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();

            int count = 1;

            String sequence = "";
            while (l != null && !l.isEmpty()) {
                if(l.startsWith("#")){
                    l = freader.readLine();
                    continue;
                }
                String[] tmp = l.split("\t");
                String contig = tmp[0].trim();
                int start = Integer.parseInt(tmp[3]);
                int end = Integer.parseInt(tmp[4]);
                // The end is clamped to the contig length recorded in the index, so a feature
                // running past the contig end is cut short rather than read out of range.
                int contig_length = (int) index.getIndexEntry(contig).getSize();
                if (end > contig_length) {
                    end = contig_length;
                }
                String feature = tmp[2].trim().toLowerCase();
                String strand = tmp[6].trim();
                String idLine = tmp[8].trim();
                // A null id selects every non-comment line.
                if (id == null || feature.toLowerCase().equals(id.toLowerCase())) {

                    // getSubsequenceAt takes 1-based inclusive coordinates, the same as GFF, so
                    // start and end pass through unchanged.
                    ReferenceSequence seq = fastaSeqFile.getSubsequenceAt(contig, start, end);
                    sequence = new String(seq.getBases(), "UTF-8");
                    // Minus-strand features are reverse-complemented only when the reverse flag is
                    // set; otherwise the forward-strand bases are written.
                    if (strand.equals("-") && reverse) {
                        sequence = Helper.getReverseComplement(sequence);
                    }
                    // For contig chr1, id "gene", counter 3 and range 100..200 the header is
                    // ">chr1_gene_3\t100\t200"; with a null id, String.format writes "null" in
                    // place of the id.
                    bw.write(String.format(">%s_%s_%d\t%d\t%d\n", contig, id, count++, start, end));
                    bw.write(sequence + "\n");
                }

                l = freader.readLine();
            }

        } catch (Exception e) {
            System.out.println("Error:" + e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    /**
     * Writes each line's feature with flanking sequence added, taking bases from the second
     * reference for contigs whose name starts with "Triticum" and from the first for all others.
     * Every line is parsed, including '#' lines, and reading stops at the first empty line.
     * Minus-strand hits are always reverse-complemented.
     */
    public void createSequenceFasta2(String fastaFile, String indexFile, String wheatFile, String wheatIndex, String outFastaFile) {
        Writer bw = null;
        BufferedReader freader = null;
        try {
            FastaSequenceIndex index = new FastaSequenceIndex(new File(indexFile));
            IndexedFastaSequenceFile fastaSeqFile = new IndexedFastaSequenceFile(new File(fastaFile), index);

            FastaSequenceIndex indexWheat = new FastaSequenceIndex(new File(wheatIndex));
            IndexedFastaSequenceFile wheatseqFile = new IndexedFastaSequenceFile(new File(wheatFile), indexWheat);

            bw = new FileWriter(outFastaFile);
            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();

            int count = 1;
            String sequence = "";
            while (l != null && !l.isEmpty()) {

                String[] tmp = l.split("\t");
                String contig = tmp[0].trim();
                int start = Integer.parseInt(tmp[3]);
                int end = Integer.parseInt(tmp[4]);
                // Features longer than 300 by end - start get 100 bases on each side, shorter ones
                // 250: 1000..1200 (difference 200) becomes 750..1450.
                if (end - start > 300) {
                    start = start - 100;
                    end = end + 100;
                } else {
                    start = start - 250;
                    end = end + 250;
                }

                int contig_length = 0;
                // The contig length comes from the same index whose sequence file is read below.
                if (contig.startsWith("Triticum")) {
                    contig_length = (int) indexWheat.getIndexEntry(contig).getSize();
                } else {
                    contig_length = (int) index.getIndexEntry(contig).getSize();
                }

                if (end > contig_length) {
                    end = contig_length;
                }

                // Start is clamped after the flank is added, so a feature at 50..120 becomes
                // 1..370 rather than -200..370.
                if (start < 1) {
                    start = 1;
                }
                String strand = tmp[6].trim();

                // The id is everything after the first '=' in column 8, so later attributes stay
                // in it: "ID=g5;Name=x" gives "g5;Name=x".
                String gene_id = tmp[8].trim().substring(tmp[8].indexOf("=") + 1);

                ReferenceSequence seq = null;
                if (contig.startsWith("Triticum")) {
                    seq = wheatseqFile.getSubsequenceAt(contig, start, end);
                } else {
                    seq = fastaSeqFile.getSubsequenceAt(contig, start, end);
                }

                sequence = new String(seq.getBases(), "UTF-8");
                if (strand.equals("-")) {
                    sequence = Helper.getReverseComplement(sequence);
                }

                bw.write(String.format(">%s_%d\n", gene_id, count++));

                // Every run of uppercase N is removed, so a written sequence can be shorter than
                // its window.
                bw.write(sequence.replaceAll("N+", "") + "\n");

                l = freader.readLine();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }

    }

    /**
     * extract exon sequences based on GFF file
     */
    public void createSequenceFasta3(String fastaFile, String indexFile, String outFastaFile, int shift) {
        // Splits each line on single whitespace characters, so an attribute column that contains
        // spaces is cut into several fields. Each line is widened by shift on both sides and
        // clamped to 1..contig length. Only exon lines whose attribute column ends in ".1" are
        // written.
        Writer bw = null;
        BufferedReader freader = null;

        String sequence = "";
        Set<String> geneIDs = new HashSet<>();
        try {
            FastaSequenceIndex index = new FastaSequenceIndex(new File(indexFile));
            IndexedFastaSequenceFile fastaSeqFile = new IndexedFastaSequenceFile(new File(fastaFile), index);

            bw = new FileWriter(outFastaFile);
            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();
            int geneCount = 0;
            int exonCount = 1;
            while (l != null && !l.isEmpty()) {

                if (l.startsWith("#")) {
                    l = freader.readLine();
                    continue;
                }

                String[] tmp = l.split("\\s");
                String contig = tmp[0].trim();
                int start = Integer.parseInt(tmp[3]) - shift;
                int end = Integer.parseInt(tmp[4]) + shift;

                // The length lookup runs for every non-comment line, not only for the exons that
                // are written, so every contig in the file is looked up in the index.
                int contig_length = (int) index.getIndexEntry(contig).getSize();
                if (end > contig_length) {
                    end = contig_length;
                }

                // With shift 20, an exon at 10..80 first becomes -10..100 and is then clamped to
                // 1..100.
                if (start <= 0) {
                    start = 1;
                }

                String idFeature = tmp[2].trim().toLowerCase();
                String strand = tmp[6].trim();

                String parent_str = tmp[8].trim();
                if (idFeature.toLowerCase().equals("gene")) {
                    geneCount++;
                }

                if (idFeature.toLowerCase().equals("exon") && parent_str.endsWith(".1")) {
                    // The parent is the text between the first '=' and the first '.':
                    // "Parent=g7.1" gives "g7", which removes the transcript suffix.
                    String parent = parent_str.substring(parent_str.indexOf('=') + 1, parent_str.indexOf('.'));

                    // The set collects distinct genes, so several exons of one gene count once.
                    geneIDs.add(parent);
                    ReferenceSequence seq = fastaSeqFile.getSubsequenceAt(contig, start, end);
                    sequence = new String(seq.getBases(), "UTF-8");
                    if (strand.equals("-")) {
                        sequence = Helper.getReverseComplement(sequence);
                    }
                    // Exon 4 of g7 on chr2 at 500..900 gives the header ">chr2_exon4_500_900_g7";
                    // the exon counter runs across all genes.
                    bw.write(String.format(">%s_exon%d_%d_%d_%s\n", contig, exonCount++, start, end, parent));
                    bw.write(sequence + "\n");
                }

                l = freader.readLine();
            }
            // Prints the number of gene lines beside the number of distinct genes that had at
            // least one exon written.
            System.out.println("Gene Number:" + geneCount + " : " + geneIDs.size());

        } catch (Exception e) {
            System.out.println("Error:" + e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    /**
     * convert file to gff file
     */
    public void convertFromGB(String infile) {
        // Reads a whitespace-separated listing in which field 0 names the record and field 1 holds
        // a range such as "101537..102133" or "complement(10..20)". Writes one GFF line per simple
        // range to this.gffFile, replacing its content; the name goes in the third column and the
        // literal CONTIG in the first.
        Writer bw = null;
        BufferedReader freader = null;

        String line = null;

        try {
            //CONTIG	.	chr6A	3423730	3777124	.	+	.	ID=contig
            Pattern pRange = Pattern.compile("\\d+\\.\\.\\d+");

            bw = new FileWriter(this.gffFile);
            freader = new BufferedReader(new FileReader(infile));
            line = freader.readLine();
            int idCount = 1;
            // Each line is trimmed before the test, and reading stops at the first blank line.
            while (line != null && !(line = line.trim()).isEmpty()) {
                //e.g.     multi-isolate	101537..102133	hypothetical protein
                String[] tmp = line.split("\\s+");
                // Lines with fewer than two fields carry no range and are skipped.
                if (tmp.length < 2) {
                    line = freader.readLine();
                    continue;
                }

                String contigID = tmp[0].trim();
                String rangeStr = tmp[1].trim();
                Matcher mat = pRange.matcher(rangeStr);
                if (!mat.find()) {
                    line = freader.readLine();
                    continue;
                }

                // The text of the first match is split at "..": "101537..102133" gives start
                // 101537 and end 102133.
                String range = rangeStr.substring(mat.start(), mat.end());
                int rSep = range.indexOf("..");

                // The strand is held as an int character code and printed through %c; "complement"
                // anywhere in the range field makes it '-'.
                int strand = '+';
                if (rangeStr.indexOf("complement") >= 0) {
                    strand = '-';
                }

                // only simple ranges (a single start..end) are written
                if (!mat.find()) {
                    // A second find continues after the first match, so "join(1..5,9..12)" finds
                    // another range and is not written, while "complement(10..20)" writes 10, 20
                    // and '-'. The ID counter advances only for written lines.
                    bw.write(String.format("CONTIG\t.\t%s\t%s\t%s\t.\t%c\t.\tID=%d\n",
                            contigID, range.substring(0, rSep),
                            range.substring(rSep + 2), strand, idCount++));
                }

                line = freader.readLine();
            }

        } catch (Exception e) {
            // The line being read when the error happened is appended to the message.
            System.out.println("Error:" + e.getMessage() + line);
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    /**
     * For each gene line (compared case-insensitively) writes a BED interval of up to leng bases
     * on the upstream side of the gene's 5' end. This is the start for '+' and the end for any
     * other strand value. Only the index is used, to clamp at the contig end.
     */
    public void makeBedPromoter(String fastaFile, String indexFile, String outFile, int leng) {

        Writer bw = null;
        BufferedReader freader = null;

        try {
            FastaSequenceIndex index = new FastaSequenceIndex(new File(indexFile));

            bw = new FileWriter(outFile);
            bw.write("contig\tstart\tend\n");

            freader = new BufferedReader(new FileReader(this.gffFile));
            String l = freader.readLine();
            while (l != null && !l.isEmpty()) {

                String[] tmp = l.split("\\s");
                String contig = tmp[0].trim();
                int start = Integer.parseInt(tmp[3]);
                int end = Integer.parseInt(tmp[4]);
                String idFeature = tmp[2].trim().toLowerCase();
                String strand = tmp[6].trim();

                if (idFeature.toLowerCase().equals("gene")) {
                    int bedStart;
                    int bedEnd;
                    // With start 1000 and leng 500 the row is 500..1000, which is GFF bases
                    // 501..1000 and ends on the gene's first base.
                    if (strand.equals("+")) {// bed file is 0 based coordinate system, while
                        // it starts with 1 in gff file
                        bedEnd = start;
                        // When start is at most leng, the interval begins at 0: with start 400 and
                        // leng 500 it becomes 0..400.
                        if (start > leng) {
                            bedStart = start - leng;
                        } else {
                            bedStart = 0;
                        }

                    } else {
                        // With end 2000 and leng 500 the row is 1999..2500, which is GFF bases
                        // 2000..2500; bedEnd is capped at the contig length taken from the index.
                        bedStart = end - 1;
                        int contig_length = (int) index.getIndexEntry(contig).getSize();
                        if (end + leng < contig_length) {
                            bedEnd = end + leng;
                        } else {
                            bedEnd = contig_length;
                        }
                    }

                    bw.write(String.format("%s\t%d\t%d\n", contig, bedStart, bedEnd));
                }

                l = freader.readLine();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
            } catch (IOException ioExp) {
            }
        }
    }

    /**
     * sort the GFF file based on scaffold position, one scaffold at a time.
     */
    public void sort(String outfile, String ID_SEQfile) {
        // Reads scaffold ids one per line, trimmed, up to the first blank line. For each id it
        // rereads the whole GFF and writes that scaffold's lines in ascending start order.
        // Scaffolds come out in the order of the id file, and lines whose first column matches no
        // listed id are not written.
        Writer bw = null;
        BufferedReader freader = null;
        BufferedReader seqIDFile = null;
        try {
            // seqIDFile contains all the ID
            seqIDFile = new BufferedReader(new FileReader(ID_SEQfile));
            bw = new FileWriter(outfile);

            File f = new File(gffFile);
            long gffFileLen = f.length();

            // position, line
            Map<Integer, String> lineMap = new TreeMap<>();

            String id = seqIDFile.readLine();
            while (id != null && !(id = id.trim()).isEmpty()) {
                // process line within this ID scaffold
                freader = new BufferedReader(new FileReader(this.gffFile));
                String l = freader.readLine();
                while (l != null && !l.isEmpty()) {

                    String[] tmp = l.split("\\s");
                    String SEQID = tmp[0].trim();
                    int start = Integer.parseInt(tmp[3]);
                    int end = Integer.parseInt(tmp[4]);
                    // Only an exact match on column 0 is kept.
                    if (SEQID.equals(id)) {
                        // Lines sharing a start are kept together, in file order.
                        lineMap.merge(start, l, (a, b) -> a + "\n" + b);
                    }

                    l = freader.readLine();
                }

                // Get a set of the entries
                Set<Entry<Integer, String>> set = lineMap.entrySet();

                // Get an iterator
                Iterator<Entry<Integer, String>> i = set.iterator();

                // Display elements
                while (i.hasNext()) {
                    Entry me = i.next();
                    bw.write(String.format("%s\n", me.getValue()));
                }
                
                // Clearing the map stops the next scaffold from writing this scaffold's lines
                // again.
                lineMap.clear();
                id = seqIDFile.readLine();
                // A new reader is opened for each id, so each pass closes its own before the next
                // begins.
                freader.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                bw.close();
                freader.close();
                seqIDFile.close();
            } catch (IOException ioExp) {
            }
        }
    }
}
