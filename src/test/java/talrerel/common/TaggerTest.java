/*
 * Trains an HMM tagger from six MedPost-tagged sentences once per class. The tests then check the
 * Lexicon types 1–5, the PosTag counts and smoothing, and the printed totals, coefficients and
 * deviations. train() runs the jobs in a fixed order because each reads tables an earlier one
 * filled, and it feeds printed totals and coefficients back into HMMParam between jobs. The later
 * tests use the trained tables to tag, split, save and stem an article and plain text, to compare
 * tags with a small Stanford maxent model, and to normalise Ontology names.
 */
package talrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

/**
 * The HMM training jobs on a few MedPost-tagged sentences, then the tagger and article jobs on
 * the tables they fill.
 */
public class TaggerTest {

	/**
	 * Each sentence is an ID line followed by word_TAG tokens: 6 sentences and 50 tokens, as
	 * 594–595 check.
	 */
	static final String CORPUS = "P00000001A01\nThe_DD cells_NNS were_VBD treated_VVN with_II the_DD drug_NN ._.\n"
			+ "P00000001A02\nWe_PN observed_VVD a_DD strong_JJ increase_NN in_II expression_NN ._.\n"
			+ "P00000001A03\nP53_NN binds_VVZ to_II DNA_NN and_CC regulates_VVZ growth_NN ._.\n"
			+ "P00000001A04\nBinding_VVGN of_II the_DD kinase_NN was_VBD reduced_VVN in_II 5_MC samples_NNS ._.\n"
			+ "P00000001A05\nThese_DD results_NNS suggest_VVB that_CST p53_NN regulates_VVZ the_DD kinase_NN ._.\n"
			+ "P00000001A06\nThe_DD activated_VVNJ cells_NNS expressed_VVD the_DD protein_NN ._.\n";

	/**
	 * The pmc article-id 222 names the output files, and the abstract and body paragraphs give the
	 * two sentences.
	 */
	static final String ARTICLE = "<?xml version=\"1.0\"?>\n<!DOCTYPE article PUBLIC \"-//NLM//DTD Journal Archiving and "
			+ "Interchange DTD v2.3 20070202//EN\" \"archivearticle.dtd\">\n<article><front><article-meta>"
			+ "<article-id pub-id-type=\"pmc\">222</article-id><abstract><p>The kinase regulates <italic>growth</italic> "
			+ "of cells.</p></abstract></article-meta></front>\n<body><sec><title>Results</title>"
			+ "<p>The IL-2 protein binds to CD4 in 12 mice.</p></sec></body></article>\n";

	/** What MedPostFileProcessor2, HMMCalcInterpolation and HMMCalcSE printed. */
	static String totals, coefficients, deviations;

	/**
	 * Runs the training jobs in the README's order, filling the HMMParam and type-4 Lexicon rows
	 * by hand between them as a user would.
	 */
	@BeforeClass
	public static void train() throws Throwable {
		// Clearing these tables makes every count below come from this corpus alone.
		for (String table : new String[] { "Lexicon", "PosTag", "HMMParam" }) {
			JobRunner.sql("DELETE FROM \"" + table + "\"");
		}
		JobRunner.write("d:/data/medpost-tagged/corpus.txt", CORPUS);
		// A header line, then verb and tag pairs, read later by HMMProcessIrregularVerbs.
		JobRunner.write("d:/data/irregular_verbs.txt", "verb\ttag\nbound\tVVN\nregulates\tVVZ\n");
		JobRunner.run("MedPostFileProcessor", "d:/data/medpost-tagged");
		JobRunner.run("MergeSimilarWords");
		totals = JobRunner.run("MedPostFileProcessor2", "d:/data/medpost-tagged");
		// The totals printed as "Tokens::50" and "Sentences::6" become the HMMParam row that the
		// later jobs read.
		param("INSERT INTO \"HMMParam\" (\"WordCount\", \"SentenceCount\") VALUES (?, ?)", printed(totals, "Tokens"),
				printed(totals, "Sentences"));
		JobRunner.run("HmmCalcMLE");
		JobRunner.run("HMMCompletePosTagTable");
		coefficients = JobRunner.run("HMMCalcInterpolation");
		param("UPDATE \"HMMParam\" SET \"Coeff1gram\"=?, \"Coeff2gram\"=?, \"Coeff3gram\"=?",
				printed(coefficients, "1-gram"), printed(coefficients, "2-gram"), printed(coefficients, "3-gram"));
		JobRunner.run("HMMCalcPSmooth");
		JobRunner.run("HMMReverseWord");
		JobRunner.run("HMMSuffixAnalysis");
		JobRunner.run("HMMSuffixAnalysis_");
		JobRunner.run("HMMCalcPercentSuffix");
		JobRunner.run("HMMCharAnalysis");
		// One type-4 row per tag. Count is the number of type-1 word rows with that tag, and
		// Count_ is their total tokens, for example DD: 3 words and 8 tokens, as checked at 627.
		JobRunner.sql("INSERT INTO \"Lexicon\" (\"Word\", \"PosTag\", \"Count\", \"Count_\", \"LexiconType\") "
				+ "SELECT \"PosTag\", \"PosTag\", COUNT(*), SUM(\"Count\"), 4 FROM \"Lexicon\" WHERE \"LexiconType\"=1 GROUP BY \"PosTag\"");
		JobRunner.run("HMMCalcPmleTag");
		JobRunner.run("HMMCalcPmleTag_");
		deviations = JobRunner.run("HMMCalcSE");
		JobRunner.run("HMMProcessIrregularVerbs");
	}

	/**
	 * Takes the first "name::value" in the output. If it is missing, the test fails with the whole
	 * output as message.
	 */
	static String printed(String output, String name) {
		Matcher m = Pattern.compile(name + "::(\\S+)").matcher(output);
		assertTrue(output, m.find());
		return m.group(1);
	}

	static void param(String sql, String... values) throws Exception {
		try (PreparedStatement st = DBHandler.conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// Every value is bound as a double, in placeholder order.
				st.setDouble(i + 1, Double.parseDouble(values[i]));
			}
			st.executeUpdate();
		}
	}

	/** The rows of a query in Java's string order (the database's collation may differ). */
	static String sorted(String query) throws Exception {
		List<String> rows = JobRunner.rows(query);
		Collections.sort(rows);
		return rows.toString();
	}

	/**
	 * With words null, every row of the type is returned. Otherwise words must already be a list
	 * of quoted SQL literals.
	 */
	static String lexicon(int type, String words) throws Exception {
		return sorted("SELECT \"Word\", \"PosTag\", \"Count\", \"Count_\", \"PMLE\", \"PMLE_\", \"Percent\", \"RWord\" "
				+ "FROM \"Lexicon\" WHERE \"LexiconType\"=" + type + (words == null ? "" : " AND \"Word\" IN (" + words + ")"));
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void wordsAndTagsAreCounted() throws Exception {
		// the sentence start is decapitalised; MergeSimilarWords moved p53's count onto P53
		assertEquals("[P53|NN|2|0|0.2|null|null|35p, kinase|NN|2|0|0.2|null|null|esanik, p53|NN|0|0|0|null|null|35p, "
				+ "the|DD|6|0|0.75|null|null|eht]", lexicon(1, "'the','kinase','P53','p53'"));
		assertEquals("6", printed(totals, "Sentences"));
		assertEquals("50", printed(totals, "Tokens"));
		// DD occurs 8 times in 50 tokens (PMLE 0.16) and starts 3 of 6 sentences (PINIT_MLE 0.5).
		// DD followed by NN occurs 4 times, giving 4 / 8 = 0.5.
		assertEquals("[DD|NN|null|4|0|0.5|0, DD|null|null|8|3|0.16|0.5]", sorted("SELECT \"Tag1\", \"Tag2\", "
				+ "\"Tag3\", \"Count\", \"InitCount\", \"PMLE\", \"PINIT_MLE\" FROM \"PosTag\" WHERE \"Tag1\"='DD' AND "
				+ "(\"Tag2\" IS NULL OR \"Tag2\"='NN' AND \"Tag3\" IS NULL)"));
	}

	@Test
	public void tagTriplesAreCompletedAndSmoothed() throws Throwable {
		// 17 tags: every triple, 17 * 17 ('*', t1, t2) and 17 ('*', '*', t) start rows
		assertEquals("[5219]", JobRunner.rows("SELECT COUNT(*) FROM \"PosTag\" WHERE \"Tag3\" IS NOT NULL").toString());
		assertEquals("0.02 0.06 0.92", printed(coefficients, "1-gram") + " " + printed(coefficients, "2-gram") + " "
				+ printed(coefficients, "3-gram"));
		String smoothed = "SELECT \"Tag1\", \"Tag2\", \"Tag3\", \"Count\", \"PMLE\", \"PSmooth\" FROM \"PosTag\" WHERE "
				+ "\"Tag3\"='.' AND \"Tag2\"='NN' AND \"Tag1\" IN ('DD','*') OR \"Tag1\"='*' AND \"Tag2\"='*' AND \"Tag3\"='DD'";
		// PSmooth = 0.92 * PMLE(t1,t2,t3) + 0.06 * PMLE(t2,t3) + 0.02 * PMLE(t3), e.g. 0.92 * 0.75 + 0.06 * 5/10 + 0.02 * 6/50
		String rows = sorted(smoothed);
		// The other two rows follow the same formula: *|*|DD gives 0.92 × 0.5 + 0.02 × 0.16 =
		// 0.4632, and *|NN|. gives 0.06 × 0.5 + 0.02 × 0.12 = 0.0324.
		assertEquals("[*|*|DD|3|0.5|0.4632, *|NN|.|0|0|0.0324, DD|NN|.|3|0.75|0.7224]", rows);
		JobRunner.run("HMMWordCluster");
		// HMMWordCluster must leave these smoothed rows unchanged.
		assertEquals(rows, sorted(smoothed));
	}

	@Test
	public void suffixAndCharacterStatistics() throws Exception {
		// Five "-ed" tokens split 2/1/2 over VVD, VVNJ and VVN, giving Percent 0.4, 0.2 and 0.4.
		assertEquals("[ed|VVD|2|2|1|1|0.4|de, ed|VVNJ|1|1|1|1|0.2|de, ed|VVN|2|2|1|1|0.4|de, "
				+ "the|DD|1|6|0.3333333333333333|0.75|1|eht]", lexicon(2, "'ed','the'"));
		assertEquals("[$|.|1|6|1|1|null|null, A9|NN|1|2|0.3333333333333333|0.6666666666666666|null|null, "
				+ "A|NN|1|1|0.3333333333333333|0.3333333333333333|null|null, a9|NN|1|0|0.3333333333333333|0|null|null]",
				lexicon(3, null));
	}

	@Test
	public void tagTotalsAndIrregularVerbs() throws Exception {
		// PMLE is word types over 36 (3 / 36 and 9 / 36). PMLE_ is tokens over 50 (8 / 50 and 10 /
		// 50).
		assertEquals("[DD|DD|3|8|0.08333333333333333|0.16|null|null, NN|NN|9|10|0.25|0.2|null|null]",
				lexicon(4, "'DD','NN'"));
		// spread of the type-4 Count (word types per tag) and PMLE
		Matcher m = Pattern.compile("([0-9.]+)\\R([0-9.]+)\\R").matcher(deviations);
		assertTrue(deviations, m.find());
		assertEquals(1.99632014407686, Double.parseDouble(m.group(1)), 1e-12);
		assertEquals(0.05545333733546836, Double.parseDouble(m.group(2)), 1e-12);
		// regulates|VVZ is a known word: only bound is added, with 1 / the VVN totals
		assertEquals("[bound|VVN|1|1|0.5|0.5|null|dnuob]", lexicon(5, null));
	}

	@Test
	public void suffixCharInterpolationIsComputed() throws Throwable {
		String log = JobRunner.logged("HMMCalcSuffixCharInterpolation");
		// DNA: P("dna"|NN) = 1/10 is below P("A"|NN) = 1/3
		assertTrue(log, log.indexOf("0  coeff suffix::0.0\n1  coeff char::1.0\n") >= 0);
	}

	@Test
	public void articleIsTaggedAndReadBack() throws Throwable {
		JobRunner.write("article.xml", ARTICLE);
		// Deleting the old output makes the read at 654 see only this run.
		new File("d:/data/tagged_articles/tagged/222.doc").delete();
		new File("d:/data/tagged_articles").mkdirs();
		JobRunner.run("Article", "loadFromXML", "article.xml", "tagAndPersist", "tagged");
		// sources: 1 lexicon (and MC for numbers), 2 suffix, 3 character feature, 4 tag prior
		String first = "The_DD_1 kinase_NN_1 regulates_VVZ_1 growth_NN_1 of_II_1 cells_NNS_1 ._._1 ";
		String second = "The_DD_1 IL-2_JJ_4 protein_NN_1 binds_VVZ_1 to_II_1 CD4_NN_3 in_II_1 12_MC_1 mice_NN_2 ._._1 ";
		assertEquals(first + "\n\n" + second + "\n\n", read("d:/data/tagged_articles/tagged/222.doc"));
		String n = System.lineSeparator();
		// Each nextSentence prints one sentence of word_tag_source tokens on its own line.
		assertEquals(first + n + second + n, JobRunner.run("TaggedFileReader", "d:/data/tagged_articles/tagged/222.doc",
				"open", "nextSentence", "nextSentence"));
		// blank lines before a sentence are skipped
		JobRunner.write("blank.doc", "\n" + first + "\n\n\n" + second + "\n");
		assertEquals(first + n + second + n, JobRunner.run("TaggedFileReader", "blank.doc", "open", "nextSentence", "nextSentence"));
		// nextEntity prints noun phrases stemmed, so "kinase" becomes "kinas" and "cells" becomes
		// "cell".
		assertEquals("kinas" + n + "growth" + n + "cell" + n, JobRunner.run("Sentence", first, "nextEntity",
				"nextEntity", "nextEntity"));
		// a noun phrase with no end runs to the end of the sentence
		assertEquals("kinas" + n + "activ" + n, JobRunner.run("Sentence", "The_DD_1 kinase_NN_1 is_VBZ_1 active_JJ_1 ._._1",
				"nextEntity", "nextEntity", "nextEntity"));
	}

	@Test
	public void articleTextIsSplitAndSaved() throws Throwable {
		JobRunner.write("article.xml", ARTICLE);
		new File("d:/data/tagged_articles").mkdirs();
		JobRunner.run("Article", "loadFromXML", "article.xml", "SaveText");
		// The italic markup is dropped, and each sentence is followed by a blank line.
		assertEquals("The kinase regulates growth of cells.\n\nThe IL-2 protein binds to CD4 in 12 mice.\n\n",
				read("d:/data/tagged_articles/222.doc"));
		JobRunner.write("flat.txt", "Cells were treated (see Fig. 2). Yes.");
		String n = System.lineSeparator();
		// "Fig. 2" inside the brackets does not end the sentence, and the third nextSentence
		// prints nothing.
		assertEquals("Cells were treated (see Fig. 2)." + n + "Yes." + n, JobRunner.run("Article", "loadAsFlatFile",
				"flat.txt", "nextSentence", "nextSentence", "nextSentence"));
		// an unclosed bracket joins its sentence to the next one only
		JobRunner.write("flat.txt", "Cells were treated (see 1. They grew. Yes.");
		assertTrue(JobRunner.run("Article", "loadAsFlatFile", "flat.txt", "nextSentence", "nextSentence")
				.endsWith("Cells were treated (see 1. They grew." + n + "Yes." + n));
	}

	@Test
	public void articleWordsGoIntoDictionary() throws Throwable {
		JobRunner.sql("DELETE FROM \"Dictionary_\"");
		JobRunner.run("Article", "loadFromString", "The kinases regulate growth. The IL-2 kinase grows.", "makeDictionary");
		// Words are counted lower-cased, so "The" twice gives the|2. Both kinase forms stem to
		// "kinas", and IL-2 gets no row.
		assertEquals("[grows|grow|1, growth|growth|1, kinases|kinas|1, kinase|kinas|1, regulate|regul|1, the|the|2]",
				sorted("SELECT \"Word\", \"Stemmed\", \"Count\" FROM \"Dictionary_\""));
	}

	@Test
	public void maxentTagsAreCompared() throws Throwable {
		JobRunner.sql("DELETE FROM \"MaxentTest_\"");
		JobRunner.write("penn.txt", "The_DT protein_NN binds_VBZ to_TO DNA_NN ._.\nThe_DT kinase_NN regulates_VBZ growth_NN ._.\n");
		// Trains a small Stanford maxent model in penn.tagger on two Penn-tagged sentences.
		MaxentTagger.main(new String[] { "-trainFile", "penn.txt", "-model", "penn.tagger", "-arch", "words(-1,1),order(1)",
				"-tagSeparator", "_" });
		// Two sentences of 6 and 5 tokens give the printed 11.
		assertEquals("11" + System.lineSeparator(), JobRunner.run("Article", "loadFromString",
				"The protein binds to DNA. The kinase regulates growth.", "testMaxent", "penn.tagger"));
		// MedPost's II for "to" is not among the tags Penn's TO maps to
		assertEquals("[to|II|TO|  The protein binds to DNA . ]",
				JobRunner.rows("SELECT \"Word\", \"MedPostTag\", \"PennTag\", \"Sentence\" FROM \"MaxentTest_\"").toString());
	}

	@Test
	public void suffixMethodsAreCompared() throws Throwable {
		JobRunner.sql("DELETE FROM \"SuffixTagTest_\"");
		JobRunner.sql("DELETE FROM \"Log\" WHERE \"TaskNumber\"=9");
		// The job prints 5, and T-cells is logged under task 9.
		assertEquals("5" + System.lineSeparator(), JobRunner.run("Article", "loadFromString",
				"The Smad protein bound to tumours in CD4 T-cells and regulated mice.", "testSuffixAndCompoundWords"));
		assertEquals("[T-cells|9]", JobRunner.rows("SELECT \"EntityName\", \"TaskNumber\" FROM \"Log\" WHERE \"TaskNumber\"=9").toString());
		// the eight configurations (counting method, main method, interpolation) for one word
		assertEquals("[VVNJ|1|1|0, VVN|1|2|1, VVD|1|2|2, VVD|1|2|3, VVNJ|2|1|0, VVN|2|2|1, VVD|2|2|2, VVD|2|2|3]",
				JobRunner.rows("SELECT \"PosTag\", \"CountingMethod\", \"MainMethod\", \"InterpolateMethod\" FROM "
						+ "\"SuffixTagTest_\" WHERE \"Word\"='regulated' ORDER BY \"ID\"").toString());
		assertEquals("[T-cells, mice, regulated]", sorted("SELECT DISTINCT \"Word\" FROM \"SuffixTagTest_\""));
	}

	@Test
	public void entityNamesAreNormalised() throws Throwable {
		JobRunner.sql("DELETE FROM \"Ontology\"");
		JobRunner.sql("INSERT INTO \"Ontology\" (\"EntityType\", \"EntityName\") VALUES (2, 'protein kinase'), "
				+ "(1, 'the growth of cells'), (2, 'Smad-binding protein 5')");
		// past the job's first page of 100000 rows
		JobRunner.sql("INSERT INTO \"Ontology\" (\"EntityType\", \"EntityName\") SELECT 1, 'kinase' FROM generate_series(1, 99999)");
		JobRunner.sql("INSERT INTO \"Ontology\" (\"EntityType\", \"EntityName\") VALUES (1, 'cells of the kinase')");
		// In PostgreSQL this skips waiting for each commit to reach disk. The finally block turns
		// it back on and empties Ontology for later tests.
		JobRunner.sql("SET synchronous_commit TO off");
		try {
			JobRunner.run("EntityNormalizer");
			// "the" and "of" are dropped, words are stemmed (kinase to kinas, binding to bind),
			// and a hyphen becomes "_". Ordering by MIN(ID) keeps the input order.
			assertEquals("[protein kinas|1, growth cell|1, Smad_bind protein 5|1, kinas|99999, cell kinas|1]",
					JobRunner.rows("SELECT \"NormalName\", COUNT(*) FROM \"Ontology\" GROUP BY 1 ORDER BY MIN(\"ID\")").toString());
		} finally {
			JobRunner.sql("SET synchronous_commit TO on");
			JobRunner.sql("DELETE FROM \"Ontology\"");
		}
	}
}
