/*
 * Tests jobs that load source files into database tables. Each test clears its tables with
 * JobRunner.sql, writes a small input file (plain through JobRunner.write, gzip through writeGz),
 * runs a job by name with JobRunner.run, and compares the rows from JobRunner.rows against a fixed
 * string. In that string, rows are in brackets and their columns are joined by '|'. The tests
 * share one database and reuse file names, so each one needs its own DELETE to start from empty
 * tables.
 */
package talrerel.common.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

import talrerel.common.Frame;
import talrerel.common.JobRunner;
import talrerel.common.StopEvent;
import talrerel.common.StopListener;

public class LoadersTest {

	/**
	 * Two entries, each ended by "//". The first is reviewed, with two accessions, a PubMed
	 * reference and a GO cross-reference. The second is unreviewed, with no DE, RX or DR line, and
	 * names its gene only through OrderedLocusNames and ORFNames.
	 */
	static final String UNIPROT = "ID   CYC_HUMAN               Reviewed;         105 AA.\n"
			+ "AC   P99999; Q6NUR2;\n"
			+ "DE   RecName: Full=Cytochrome c;\n"
			+ "GN   Name=CYCS; Synonyms=CYC, HCS;\n"
			+ "OX   NCBI_TaxID=9606;\n"
			+ "RX   PubMed=2167309; DOI=10.1016/0378-1119(90)90318-t;\n"
			+ "DR   GO; GO:0005739; C:mitochondrion; IDA:UniProtKB.\n"
			+ "PE   1: Evidence at protein level;\n"
			+ "//\n"
			+ "ID   CYC2_HUMAN              Unreviewed;        50 AA.\n"
			+ "AC   Q11111;\n"
			+ "GN   OrderedLocusNames=At1g01; ORFNames=F1N1.1;\n"
			+ "OX   NCBI_TaxID=9606;\n"
			+ "PE   3: Inferred from homology;\n"
			+ "//\n";

	/**
	 * try-with-resources closes the gzip stream, which finishes the gzip data before the job opens
	 * the file.
	 */
	static void writeGz(String path, String text) throws Exception {
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(path))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void taxonomyExporterKeepsScientificNames() throws Throwable {
		JobRunner.sql("DELETE FROM \"TaxNames\"");
		// Only the two scientific-name rows should load, each with its second column: "Bacteria",
		// not "Bacteria <bacteria>". The genbank common name of taxon 2 is dropped.
		JobRunner.write("names.dmp", "header\n1\t|\troot\t|\t\t|\tscientific name\t|\n"
				+ "2\t|\tBacteria\t|\tBacteria <bacteria>\t|\tscientific name\t|\n"
				+ "2\t|\teubacteria\t|\t\t|\tgenbank common name\t|\n");
		JobRunner.run("TaxonomyExporter", "names.dmp");
		assertEquals("[1|root, 2|Bacteria]", JobRunner.rows("SELECT * FROM \"TaxNames\" ORDER BY \"TaxID\"").toString());
	}

	@Test
	public void geneExporterLoadsProteinCodingNamesOfTaxon() throws Throwable {
		JobRunner.sql("DELETE FROM \"GeneInfo\"");
		writeGz("gene_info.gz", "#tax_id\tGeneID\tSymbol\t...\n"
				+ "9606\t1\tA1BG\t-\tA1B|ABG\tMIM:1\t19\t19q13\talpha-1-B\tprotein-coding\tA1-BG\talpha\tO\t-\t2024\n"
				+ "9606\t2\tMIR1\t-\t-\t-\t1\t1q\tmicro\tncRNA\t-\t-\t-\t-\t2024\n"
				+ "10090\t3\tCycs\tLT_1\t-\t-\t6\t6\tcyt\tprotein-coding\t-\t-\t-\t-\t2024\n");
		// Only the 9606 protein-coding row is expected. The ncRNA row and the 10090 row are
		// dropped. That row gives its symbol (type 1), each '|'-separated synonym (type 2) and
		// A1-BG (type 5), which is stored lower-cased without the hyphen as a1bg.
		JobRunner.run("GeneExporter", "gene_info.gz", "3", "9606");
		assertEquals("[9606|1|A1BG|a1bg|1, 9606|1|A1B|a1b|2, 9606|1|ABG|abg|2, 9606|1|A1-BG|a1bg|5]",
				JobRunner.rows("SELECT \"TaxID\",\"DatabaseID\",\"GeneID\",\"NormalizedGeneID\",\"NameType\" FROM \"GeneInfo\" ORDER BY \"ID\"").toString());
	}

	@Test
	public void proteinExporter2LoadsEntriesWithOwnPubMedAndAllSynonyms() throws Throwable {
		JobRunner.sql("DELETE FROM \"Protein\"; DELETE FROM \"ProteinACC\"; DELETE FROM \"ProteinGO\"; DELETE FROM \"ProteinGene\"");
		// the synonyms wrap onto a second GN line
		writeGz("uniprot_sprot.dat.gz", UNIPROT.replace("CYC, HCS;", "CYC,\nGN   HCS;"));
		JobRunner.run("ProteinExporter2", "uniprot_sprot.dat.gz", "3", "9606");
		// The unreviewed entry is stored as f with PubMed 0; the reviewed one as t with 2167309.
		// The third column follows the PE level, 3 and 1.
		assertEquals("[CYC2_HUMAN|50|f|3|9606|0|S, CYC_HUMAN|105|t|1|9606|2167309|S]",
				JobRunner.rows("SELECT * FROM \"Protein\" ORDER BY 1").toString());
		assertEquals("[CYC2_HUMAN|Q11111|S, CYC_HUMAN|P99999|S, CYC_HUMAN|Q6NUR2|S]",
				JobRunner.rows("SELECT * FROM \"ProteinACC\" ORDER BY 1, 2").toString());
		// GO:0005739 is stored as the number 5739.
		assertEquals("[CYC_HUMAN|5739|S]", JobRunner.rows("SELECT * FROM \"ProteinGO\"").toString());
		// Expected name types are 1 for Name, 2 for Synonyms, 3 for ORFNames and 4 for
		// OrderedLocusNames. HCS still loads after its synonym line is wrapped.
		assertEquals("[CYC2_HUMAN|F1N1.1|f1n1.1|3|S, CYC2_HUMAN|At1g01|at1g01|4|S, CYC_HUMAN|CYCS|cycs|1|S, "
				+ "CYC_HUMAN|CYC|cyc|2|S, CYC_HUMAN|HCS|hcs|2|S]",
				JobRunner.rows("SELECT * FROM \"ProteinGene\" ORDER BY 1, 4, 2").toString());
	}

	@Test
	public void proteinExporterAddsProteinAndGeneNames() throws Throwable {
		JobRunner.sql("DELETE FROM \"Ontology\"");
		// indexOf("//") + 3 keeps the first entry through its "//\n", so the file holds only
		// CYC_HUMAN.
		JobRunner.write("d:/data/ontology/uniprot_sprot.dat", UNIPROT.substring(0, UNIPROT.indexOf("//") + 3));
		// none of the names is in Ontology yet
		assertTrue(JobRunner.logged("ProteinExporter").contains("Gene Found::0\n"));
		// Gene names are expected as type 1. The protein name (type 2, name type 1) and both
		// accessions (type 2, name type 7) are also expected.
		assertEquals("[1|1|2|CYC_HUMAN|CYC|9606, 1|1|2|CYC_HUMAN|CYCS|9606, 1|1|2|CYC_HUMAN|HCS|9606, "
				+ "2|1|2|CYC_HUMAN|Cytochrome c|9606, 2|7|2|CYC_HUMAN|P99999|9606, 2|7|2|CYC_HUMAN|Q6NUR2|9606]",
				JobRunner.rows("SELECT \"EntityType\",\"EntityNameType\",\"BenchMarkID\",\"EntityID\",\"EntityName\",\"TaxID\" "
						+ "FROM \"Ontology\" ORDER BY 1, 5").toString());
	}

	@Test
	public void geneGNLineExporterAddsNewGeneNames() throws Throwable {
		JobRunner.sql("DELETE FROM \"Ontology\"");
		// This hand-made CYC row keeps its null columns, and no second CYC row is expected.
		JobRunner.sql("INSERT INTO \"Ontology\"(\"EntityType\",\"EntityNameType\",\"EntityName\") VALUES (1, 1, 'CYC')");
		// the entry's first accession is kept when the AC lines wrap
		JobRunner.write("d:/data/ontology/uniprot_sprot.dat", UNIPROT.replace("P99999; Q6NUR2;", "P99999;\nAC   Q6NUR2;"));
		JobRunner.run("GeneGNLineExporter");
		// Ordered by name, the rows are At1g01 (name type 2) and F1N1.1 (name type 7) under
		// Q11111, the pre-inserted CYC, and CYCS under P99999.
		assertEquals("[2|2|Q11111|At1g01|9606, 1|null|null|CYC|null, 1|2|P99999|CYCS|9606, 7|2|Q11111|F1N1.1|9606]",
				JobRunner.rows("SELECT \"EntityNameType\",\"BenchMarkID\",\"EntityID\",\"EntityName\",\"TaxID\" "
						+ "FROM \"Ontology\" WHERE \"EntityType\"=1 ORDER BY 4").toString());
	}

	@Test
	public void geneOntologyExporterKeepsTheLastTerm() throws Throwable {
		JobRunner.sql("DELETE FROM \"GeneOntology\"; DELETE FROM \"GORelationship\"");
		// The obsolete GO:0000004 and the Typedef block should add no rows.
		JobRunner.write("go.obo", "format-version: 1.2\n\n[Term]\nid: GO:0000001\nname: mitochondrion inheritance\n"
				+ "namespace: biological_process\nis_a: GO:0048308 ! organelle inheritance\n"
				+ "relationship: part_of GO:0000002 ! maintenance\n\n"
				+ "[Term]\nid: GO:0000004\nname: old term\nnamespace: molecular_function\nis_obsolete: true\n\n"
				+ "[Term]\nid: GO:0000002\nname: mitochondrial genome maintenance\nnamespace: cellular_component\n"
				+ "alt_id: GO:0000003\n\n[Typedef]\nid: part_of\nname: part of\n");
		JobRunner.run("GeneOntologyExporter", "go.obo");
		assertEquals("[1|mitochondrion inheritance|8, 2|mitochondrial genome maintenance|10]",
				JobRunner.rows("SELECT * FROM \"GeneOntology\" ORDER BY 1").toString());
		// Each is_a, relationship and alt_id line becomes one row: term number, target number,
		// kind.
		assertEquals("[1|2|part_of, 1|48308|is_a, 2|3|alt_id]",
				JobRunner.rows("SELECT * FROM \"GORelationship\" ORDER BY 1, 2").toString());
	}

	@Test
	public void proteinGOAExporterLoadsProteinAnnotations() throws Throwable {
		JobRunner.sql("DELETE FROM \"ProteinGO2\"");
		// Only the UniProtKB line is expected to load; the ComplexPortal line is not. Its stored
		// name, CYC_HUMAN, is the part of the synonym column before '|'.
		JobRunner.write("goa.gaf", "!gaf-version: 2.2\n"
				+ "UniProtKB\tP99999\tCYCS\t\tGO:0005739\tPMID:1\tIDA\t\tC\tCytochrome c\tCYC_HUMAN|CYC\tprotein\ttaxon:9606\n"
				+ "ComplexPortal\tCPX-1\tX\t\tGO:0005739\tPMID:1\tIDA\t\tC\tX\tX\tprotein_complex\ttaxon:9606\n");
		JobRunner.run("ProteinGOA_Exporter", "goa.gaf");
		assertEquals("[CYC_HUMAN|P99999|5739|IDA]", JobRunner.rows("SELECT * FROM \"ProteinGO2\"").toString());
	}

	@Test
	public void linuxDictionaryExporterLoadsAndStemsWords() throws Throwable {
		JobRunner.sql("DELETE FROM \"Dictionary\"");
		JobRunner.write("words", "header\napple\nrunning\ncats\n");
		// The header line is skipped. Each word is expected with its stemmed form: running to run,
		// cats to cat.
		JobRunner.run("LinuxDictionaryExporter", "words", "doDBJob", "stemDictionary");
		assertEquals("[apple|appl, running|run, cats|cat]",
				JobRunner.rows("SELECT \"Word\",\"Stemmed\" FROM \"Dictionary\" ORDER BY \"ID\"").toString());
	}

	@Test
	public void linuxDictionaryExporterStops() throws Throwable {
		JobRunner.sql("DELETE FROM \"Dictionary\"");
		JobRunner.write("words", "header\napple\n");
		// A one-element array lets the lambda below set the frame.
		Frame[] frame = new Frame[1];
		// A window whose Stop is pressed as soon as a job registers.
		SwingUtilities.invokeAndWait(() -> frame[0] = new Frame() {
			public void addStopListener(StopListener l) {
				super.addStopListener(l);
				// Stop fires inside the registration call, so the job is stopped as soon as it
				// registers its listener.
				l.indexerStop(new StopEvent(this));
			}
		});
		Frame.run(frame[0], new String[] { "LinuxDictionaryExporter", "words" });
		frame[0].dispose();
		// The stopped job is expected to have written no rows.
		assertEquals(0, JobRunner.rows("SELECT * FROM \"Dictionary\"").size());
	}

	@Test
	public void irregularVerbsExporterAddsUnknownForms() throws Throwable {
		JobRunner.sql("DELETE FROM \"Lexicon\"");
		JobRunner.sql("INSERT INTO \"Lexicon\"(\"Word\",\"PosTag\",\"LexiconType\") VALUES ('go', 'VVB', 1)");
		JobRunner.write("d:/data/irregular.txt", "base\tpast\tparticiple\ngo\twent\tgone\n");
		JobRunner.run("IrregularVerbsExporter");
		// The forms are expected under LexiconType 5, beside the existing base row for go. LogPMLE
		// is the base-10 log of PMLE: log10(0.000501) ≈ -3.300. RWord is the word reversed, so
		// went gives tnew.
		assertEquals("[went|VVD|1|0.000501|tnew|-3.300, gone|VVN|1|0.000203|enog|-3.692, gone|VVNJ|1|0.000402|enog|-3.396]",
				JobRunner.rows("SELECT \"Word\",\"PosTag\",\"Count\",round(\"PMLE\"::numeric,6),\"RWord\",round(\"LogPMLE\"::numeric,3) "
						+ "FROM \"Lexicon\" WHERE \"LexiconType\"=5 ORDER BY \"ID\"").toString());
	}
}
