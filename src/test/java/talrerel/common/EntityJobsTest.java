/*
 * Tests the database-backed entity jobs: log and ontology processors, token extraction, both
 * entity searchers, the gene ontology counter, NWAlignment and FileSearcher. Each test empties the
 * tables it reads, fills rows with JobRunner.sql, runs the job through JobRunner.run, and compares
 * rows joined by '|' or printed output. The tests share DBHandler's single connection and
 * database, so their table contents carry over between tests unless cleared. ontology() and id()
 * build Ontology entries and look them up by NormalName for the token and searcher tests.
 */
package talrerel.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntityJobsTest {

	static final String NL = System.lineSeparator();

	/**
	 * TRUNCATE empties the three tables in one statement. Each given name becomes a type-2 entry
	 * whose EntityName and NormalName are the same, spliced directly into the SQL literal.
	 */
	static void ontology(String... normalNames) throws Exception {
		JobRunner.sql("TRUNCATE \"Ontology\", \"Token\", \"OntologyToken\"");
		for (String name : normalNames) {
			JobRunner.sql("INSERT INTO \"Ontology\"(\"EntityType\",\"EntityName\",\"NormalName\") VALUES (2, '" + name + "', '" + name + "')");
		}
	}

	static String id(String normalName) throws Exception {
		// Returns the first matching ID. get(0) throws IndexOutOfBoundsException when no row has
		// that NormalName.
		return JobRunner.rows("SELECT \"ID\" FROM \"Ontology\" WHERE \"NormalName\"='" + normalName + "'").get(0);
	}

	@Test
	public void logProcessor1AddsNewNames() throws Throwable {
		JobRunner.sql("DELETE FROM \"Log\"; DELETE FROM \"Ontology\"");
		JobRunner.sql("INSERT INTO \"Ontology\"(\"EntityType\",\"EntityNameType\",\"EntityName\",\"TaxID\") VALUES (1, 1, 'CYCS', '9606')");
		JobRunner.sql("INSERT INTO \"Log\"(\"EntityName\",\"TaskNumber\",\"EntityNameType\",\"TaxID\",\"EntityID\") VALUES "
				+ "('cycs', 1, 1, '9606', 'P1'), ('Abc1 protein', 1, 2, '9606', 'P2')");
		// The lower-case 'cycs' log entry matches the existing CYCS row, so no row is added and
		// Desc records CYCS:1.0. 'Abc1 protein' has no match and is added with BenchMarkID 2. Both
		// log rows end up marked Processed.
		JobRunner.run("LogProcessor1");
		assertEquals("[1|1|null|CYCS|9606, 1|2|2|Abc1 protein|9606]",
				JobRunner.rows("SELECT \"EntityType\",\"EntityNameType\",\"BenchMarkID\",\"EntityName\",\"TaxID\" FROM \"Ontology\" ORDER BY \"ID\"").toString());
		assertEquals("[cycs|t|CYCS:1.0, Abc1 protein|t|null]",
				JobRunner.rows("SELECT \"EntityName\",\"Processed\",\"Desc\" FROM \"Log\" ORDER BY \"ID\"").toString());
	}

	@Test
	public void namesWithSlashAreSplit() throws Throwable {
		JobRunner.sql("DELETE FROM \"Log\"; DELETE FROM \"Ontology\"");
		JobRunner.sql("INSERT INTO \"Log\"(\"EntityName\",\"TaskNumber\",\"EntityNameType\",\"TaxID\",\"EntityID\") VALUES "
				+ "('abc1/abc2', 1, 1, '9606', 'P1'), ('abc/xyz', 1, 1, '9606', 'P2')");
		JobRunner.sql("INSERT INTO \"Ontology\"(\"EntityType\",\"EntityNameType\",\"BenchMarkID\",\"EntityName\",\"TaxID\",\"EntityID\") VALUES "
				+ "(1, 1, 3, 'abc1/abc2', '9606', 'P1')");
		// Both jobs run in this order. The expected rows show the log's slash name split into abc1
		// and abc2 with TaskNumber 2 and Desc 'split'. The Ontology row is also split, with
		// BenchMarkID 3, EntityID and TaxID copied to each part. abc/xyz has no Ontology row and
		// stays as it was.
		JobRunner.run("LogProcessor2");
		JobRunner.run("OntologyProcessor1");
		assertEquals("[abc/xyz|1|null|P2, abc1|2|split|P1, abc2|2|split|P1]",
				JobRunner.rows("SELECT \"EntityName\",\"TaskNumber\",\"Desc\",\"EntityID\" FROM \"Log\" ORDER BY 1").toString());
		assertEquals("[abc1|3|P1|9606, abc2|3|P1|9606]",
				JobRunner.rows("SELECT \"EntityName\",\"BenchMarkID\",\"EntityID\",\"TaxID\" FROM \"Ontology\" ORDER BY 1").toString());
	}

	@Test
	public void extractTokenCountsTokensAndRecordsTheirEntries() throws Throwable {
		ontology("cytochrome c", "cytochrome_b kinase");
		JobRunner.run("ExtractToken");
		// Names split on spaces and underscores, so "cytochrome_b kinase" gives three tokens.
		// "cytochrome" appears in both entries and counts 2.
		assertEquals("[b|1, c|1, cytochrome|2, kinase|1]", JobRunner.rows("SELECT \"Token\",\"Count\" FROM \"Token\" ORDER BY 1").toString());
		String c = id("cytochrome c");
		String b = id("cytochrome_b kinase");
		assertEquals("[" + b + "|b, " + c + "|c, " + c + "|cytochrome, " + b + "|cytochrome, " + b + "|kinase]",
				JobRunner.rows("SELECT o.\"OntologyID\", t.\"Token\" FROM \"OntologyToken\" o JOIN \"Token\" t ON t.\"ID\"=o.\"TokenID\" ORDER BY 2, 1").toString());
		// ExtractToken must mark every Ontology row Processed.
		assertEquals(0, JobRunner.rows("SELECT * FROM \"Ontology\" WHERE NOT \"Processed\"").size());
	}

	@Test
	public void extractTokenReachesRowsAfterTheFirstPage() throws Throwable {
		ontology();
		// 100000 empty names come before 'last', so the job has to page beyond its first batch.
		// The empty names add no token, leaving 'last' as the only row.
		JobRunner.sql("INSERT INTO \"Ontology\"(\"NormalName\") SELECT '' FROM generate_series(1, 100000)");
		JobRunner.sql("INSERT INTO \"Ontology\"(\"NormalName\") VALUES ('last')");
		// 100000 single-row updates: one transaction keeps this test short.
		DBHandler.conn.setAutoCommit(false);
		try {
			JobRunner.run("ExtractToken");
		} finally {
			DBHandler.conn.setAutoCommit(true);
		}
		assertEquals("[last|1]", JobRunner.rows("SELECT \"Token\",\"Count\" FROM \"Token\"").toString());
	}

	@Test
	public void entitySearcherFindsEntriesThroughTheirTokens() throws Throwable {
		ontology("cytochrome c", "cytochrome b", "kinase");
		JobRunner.run("ExtractToken");
		// Prints the phrase, then the matching entry's ID with 100. The other cytochrome entry is
		// not printed.
		assertEquals("cytochrome c" + NL + id("cytochrome c") + ":100" + NL,
				JobRunner.run("EntitySearcher", "processEntity", "cytochrome c", "dumpEntities"));
	}

	@Test
	public void entitySearcher2MatchesTheLongestSubPhrase() throws Throwable {
		ontology("cytochrome c", "kinase");
		// No ExtractToken run is needed here. The phrase also contains "kinase", an entry of its
		// own, yet only cytochrome c's ID is printed.
		assertEquals("human cytochrome c kinase" + NL + id("cytochrome c") + NL,
				JobRunner.run("EntitySearcher2", "processPhrase", "human cytochrome c kinase", "dumpEntities"));
	}

	@Test
	public void geneOntologyCounterCountsProteinsPerNameSpace() throws Throwable {
		JobRunner.sql("DELETE FROM \"Protein\"; DELETE FROM \"ProteinACC\"; DELETE FROM \"ProteinGO\"; DELETE FROM \"GeneOntology\"");
		JobRunner.sql("INSERT INTO \"Protein\"(\"ProteinID\") VALUES ('CYC_HUMAN'), ('X_HUMAN')");
		JobRunner.sql("INSERT INTO \"ProteinACC\"(\"ProteinID\",\"ProteinAcc\") VALUES ('CYC_HUMAN', 'P99999'), ('X_HUMAN', 'Q11111')");
		JobRunner.sql("INSERT INTO \"ProteinGO\"(\"ProteinID\",\"GOID\") VALUES ('CYC_HUMAN', 5739), ('CYC_HUMAN', 8150), ('X_HUMAN', 1234)");
		JobRunner.sql("INSERT INTO \"GeneOntology\" VALUES (5739, 'mitochondrion', 10), (8150, 'process', 8)");
		// CYC_HUMAN's GO 8150 (namespace 8) counts under Biological Process and 5739 (namespace
		// 10) under Cellular Components. X_HUMAN's 1234 has no GeneOntology row and counts under
		// NULL.
		assertEquals("Biological Process:1" + NL + "Molecular Function:0" + NL + "Cellular Components:1" + NL + "NULL:1" + NL,
				JobRunner.run("GeneOntologyCounter", "doCounts", "P99999,Q11111"));
	}

	@Test
	public void nwAlignmentPairsEqualWords() throws Throwable {
		// Frame.run returns the job object it built, which gives access to the alignment lists and
		// score.
		NWAlignment a = (NWAlignment) Frame.run(null, new String[] { "NWAlignment", "a b_NN c", "a q b c", "align" });
		StringBuilder pairs = new StringBuilder();
		for (int i = 0; i < a.alignment1.size(); i++) {
			pairs.append(a.alignment1.get(i).symbol).append('/').append(a.alignment2.get(i).symbol).append(' ');
		}
		// "b_NN" pairs with "b", so the tag after the underscore is not part of the symbol. "q"
		// has no partner and pairs with the gap symbol <-->. The score comes out as 2.
		assertEquals("a/a <-->/q b/b c/c ", pairs.toString());
		assertEquals(2, a.score);
	}

	@Test
	public void fileSearcherPrintsLinesAroundTheHit() throws Throwable {
		JobRunner.write("text.txt", "one\ntwo\nthree\nfour needle x\nfive\nsix\n");
		// Arguments are file, pattern, lines before, lines after, then the method. "needle+x"
		// matches "four needle x", and the hit line is marked with >>>>>>>>>.
		assertEquals("two" + NL + "three" + NL + ">>>>>>>>>four needle x" + NL + "five" + NL + "All Done" + NL,
				JobRunner.run("FileSearcher", "text.txt", "needle+x", "2", "1", "search"));
		// a hit on the second line prints only the one line before it
		assertEquals("one" + NL + ">>>>>>>>>two" + NL + "three" + NL + "All Done" + NL,
				JobRunner.run("FileSearcher", "text.txt", "two", "3", "1", "search"));
		// no lines before the hit
		assertEquals(">>>>>>>>>two" + NL + "All Done" + NL, JobRunner.run("FileSearcher", "text.txt", "two", "0", "0", "search"));
	}
}
