package talrerel.infogain;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import talrerel.common.JobRunner;

public class InfoGainImplTest {

	/**
	 * dumpTree output is split on the platform line separator.
	 */
	static final String NL = System.lineSeparator();

	static void table(String rows) throws Exception {
		JobRunner.sql("DROP TABLE IF EXISTS \"IGTest\"; CREATE TABLE \"IGTest\"(\"A\" int, \"B\" int, \"Y\" int)");
		JobRunner.sql("INSERT INTO \"IGTest\" VALUES " + rows);
	}

	/** The tree dumpTree prints, its lines below the root sorted and joined by '|'. */
	static String tree(String... words) throws Throwable {
		String[] lines = JobRunner.run(words).split(NL);
		// Sorting from index 1 keeps the root first, so the test does not depend on the order the
		// branches are printed in.
		Arrays.sort(lines, 1, lines.length);
		return String.join("|", lines);
	}

	@Test
	public void treeIsBuiltPrunedAndDumped() throws Throwable {
		// A=0 gives Y=0; under A=1, B splits the rows but both sides mostly give Y=1.
		table("(0,0,0),(0,0,0),(0,1,0),(0,1,0),(1,0,1),(1,0,1),(1,0,1),(1,0,0),(1,1,1),(1,1,1),(1,1,0)");
		assertEquals("Y|  A=0 -> 0|  A=1 -> 1",
				tree("InfoGainImpl", "IGTest", "Y", "setInput", "A", "setInput", "B", "buildDecisionTree", "dumpTree"));
	}

	@Test
	public void leavesPredictWhenInputsAreUsedOrGainNothing() throws Throwable {
		// Each value of B gives Y 2:1; with every input used, the leaves under B hold both outputs.
		table("(0,0,0),(0,0,0),(0,0,1),(0,1,1),(0,1,1),(0,1,0)");
		assertEquals("Y|  B=0 -> 0|  B=1 -> 1", tree("InfoGainImpl", "IGTest", "Y", "setInput", "B", "buildDecisionTree", "dumpTree"));
		// Neither A nor B tells anything about Y.
		table("(0,0,0),(0,1,1),(1,0,1),(1,1,0)");
		// The rows are an XOR, so no single input gains anything and the root stays a leaf. The
		// 2:2 tie gives 0.
		assertEquals("Y -> 0", tree("InfoGainImpl", "IGTest", "Y", "setInput", "A", "setInput", "B", "buildDecisionTree", "dumpTree"));
	}

	@Test
	public void nullInputValuesSplitLikeOtherValues() throws Throwable {
		// A decides Y, its NULL rows included; B tells little
		table("(0,0,0),(0,1,0),(0,0,0),(NULL,0,1),(NULL,1,1),(NULL,1,1),(1,0,1),(1,1,1)");
		// A NULL input shows as "A=null" and forms its own branch.
		assertEquals("Y|  A=0 -> 0|  A=1 -> 1|  A=null -> 1",
				tree("InfoGainImpl", "IGTest", "Y", "setInput", "A", "setInput", "B", "buildDecisionTree", "dumpTree"));
	}
}
