/*
 * Tests Frame's command entry both from the command line and from the window. Words name a job or
 * any class, then constructor arguments and method names, as with String's length or the TaxNodes
 * loader. It also checks that unknown arguments, and a database login failure in a separate JVM,
 * make the run fail. The window test runs a quoted command, waits for the job's rows, then checks
 * that fireStop reaches a registered stop listener with the frame as source.
 */
package talrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Test;

import talrerel.common.exporter.TaxNodeExporter;

public class FrameTest {

	/**
	 * A header line, then two rows with tab-and-pipe separated fields. The loader keeps five
	 * columns of each row, as the expected rows at 345 show.
	 */
	static final String NODES = "header\n1\t|\t1\t|\tno rank\t|\t\t|\t8\t|\t0\t|\n"
			+ "2\t|\t131567\t|\tsuperkingdom\t|\t\t|\t0\t|\t0\t|\n";

	@Test
	public void commandLineRunsLoader() throws Throwable {
		JobRunner.sql("DELETE FROM \"TaxNodes\"");
		JobRunner.write("nodes.dmp", NODES);
		JobRunner.run("TaxNodeExporter", "nodes.dmp");
		assertEquals("[1|1|no rank||8, 2|131567|superkingdom||0]",
				JobRunner.rows("SELECT * FROM \"TaxNodes\" ORDER BY \"TaxID\"").toString());
	}

	@Test
	public void commandWordsBecomeArguments() throws Throwable {
		// The class is built from "abc", then its length method runs and the result is printed.
		assertEquals("3" + System.lineSeparator(), JobRunner.run("java.lang.String", "abc", "length"));
		assertEquals("cba" + System.lineSeparator(), JobRunner.run("Util", "reverseString", "abc"));
	}

	@Test(expected = NoSuchMethodException.class)
	public void unknownArgumentsFail() throws Throwable {
		// A single argument matches no constructor or method, so the run throws
		// NoSuchMethodException.
		JobRunner.run("NWAlignment", "only-one");
	}

	@Test
	public void databaseLoginFailureFailsTheJob() throws Exception {
		// A fresh JVM runs Frame's main with a user that cannot log in. Its output is discarded,
		// and only the exit status of 1 is checked.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DdbIP=localhost", "-DdbUser=nobody",
				"-cp", System.getProperty("java.class.path"), "talrerel.common.Frame", "TaxNodeExporter", "none")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(1, p.waitFor());
	}

	@Test
	public void windowRunsCommandAndStopReachesJob() throws Throwable {
		JobRunner.sql("DELETE FROM \"TaxNodes\"");
		// The file name contains a space, and the quotes at 374 keep it one word.
		JobRunner.write("nodes 2.dmp", NODES);
		Frame[] frame = new Frame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new Frame());
		frame[0].runCommand("TaxNodeExporter \"nodes 2.dmp\"");
		// The window runs the job apart from this thread, so this loop polls for up to 100 × 100
		// ms = 10 s.
		for (int i = 0; i < 100 && JobRunner.rows("SELECT * FROM \"TaxNodes\"").size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, JobRunner.rows("SELECT * FROM \"TaxNodes\"").size());

		AtomicBoolean stopped = new AtomicBoolean();
		// The override records whether the stop event's source is the frame that fired it.
		TaxNodeExporter job = new TaxNodeExporter(frame[0], "none") {
			public void indexerStop(StopEvent e) {
				stopped.set(e.getSource() == frame[0]);
			}
		};
		frame[0].addStopListener(job);
		frame[0].fireStop();
		assertTrue(stopped.get());
		frame[0].dispose();
	}
}
