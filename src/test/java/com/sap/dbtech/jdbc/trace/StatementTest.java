/*
 * Tests a tracing Statement wrapper around a statement of DBHandler's shared connection. Each test
 * sends System.out into a buffer, runs SQL through the wrapper and checks that the buffer holds
 * each call with its arguments followed by its result or its exception. restore puts System.out
 * back before closing the inner statement.
 */
package com.sap.dbtech.jdbc.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import talrerel.common.DBHandler;

public class StatementTest {

	final ByteArrayOutputStream trace = new ByteArrayOutputStream();
	final PrintStream old = System.out;
	java.sql.Statement inner;

	@Before
	public void traceToBuffer() throws SQLException {
		inner = DBHandler.conn.createStatement();
		System.setOut(new PrintStream(trace, true));
	}

	@After
	public void restore() throws SQLException {
		System.setOut(old);
		inner.close();
	}

	/** The trace holds these lines in a row (other threads may print around them). */
	void assertTraced(Object... lines) {
		StringBuilder b = new StringBuilder();
		for (Object line : lines) {
			b.append(line).append(System.lineSeparator());
		}
		// The whole trace is the failure message; the lines must follow each other directly, each
		// ending in the platform line separator.
		assertTrue(trace.toString(), trace.toString().contains(b));
	}

	@Test
	public void queryIsTracedWithItsResultSet() throws SQLException {
		java.sql.ResultSet rs = new Statement(inner).executeQuery("SELECT 7 AS n");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt("n"));
		// Each call is traced as the receiver's toString, the method name and its arguments in
		// parentheses, then a line with => and the result.
		assertTraced(inner + ".executeQuery (SELECT 7 AS n)", "=> " + rs, rs + ".next ()", "=> true",
				rs + ".getInt (n)", "=> 7");
	}

	@Test
	public void failureIsTracedAndRethrown() {
		try {
			new Statement(inner).execute("SELECT * FROM no_such_table");
		} catch (SQLException e) {
			assertEquals("42P01", e.getSQLState());
			// A failure is traced as the call, a <-! line, then the exception with its SQLState.
			assertTraced(inner + ".execute (SELECT * FROM no_such_table)", " <-!", e + " (SQLState 42P01)");
			return;
		}
		// Reached only when execute did not throw.
		throw new AssertionError("no SQLException");
	}
}
