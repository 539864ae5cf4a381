package com.drararix.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.drararix.core.BaseConnection;

import talrerel.common.DBHandler;
import talrerel.common.JobRunner;

public class CopyManagerTest {

	CopyManager cm;

	@Before
	public void table() throws SQLException {
		JobRunner.sql("CREATE TEMP TABLE copytest (id int, name text)");
		cm = new CopyManager(new BaseConnection(DBHandler.conn));
	}

	@After
	public void drop() throws SQLException {
		JobRunner.sql("DROP TABLE copytest");
	}

	static InputStream in(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void rowsGoInAndComeBackOut() throws Exception {
		assertEquals(2, cm.copyIntoDB("COPY copytest FROM STDIN", in("1\tab\n2\tcd\n")));
		cm.copyIn("copytest", in("3,e f\n"), ',');
		assertEquals("[1|ab, 2|cd, 3|e f]", JobRunner.rows("SELECT * FROM copytest ORDER BY id").toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(3, cm.copyFromDB("COPY (SELECT * FROM copytest ORDER BY id) TO STDOUT", out));
		assertEquals("1\tab\n2\tcd\n3\te f\n", out.toString("UTF-8"));
		out.reset();
		cm.copyOut("copytest", out, ';');
		assertEquals("1;ab\n2;cd\n3;e f\n", out.toString("UTF-8"));
	}

	@Test
	public void streamErrorsGiveTranslatedMessage() throws Exception {
		JobRunner.sql("INSERT INTO copytest VALUES (1, 'ab')");
		InputStream badIn = new InputStream() {
			public int read() throws IOException {
				throw new IOException("read");
			}
		};
		OutputStream badOut = new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("write");
			}
		};
		Locale old = Locale.getDefault();
		try {
			Locale.setDefault(Locale.JAPANESE);
			assertEquals("CopyIntoDB\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002",
					message(() -> cm.copyIntoDB("COPY copytest FROM STDIN", badIn)));
			assertEquals("CopyFromDB\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002",
					message(() -> cm.copyFromDB("COPY copytest TO STDOUT", badOut)));
			Locale.setDefault(Locale.ENGLISH);
			assertEquals("CopyIntoDB failed", message(() -> cm.copyIntoDB("COPY copytest FROM STDIN", badIn)));
		} finally {
			Locale.setDefault(old);
		}
		// The connection stays usable after both failed copies, and nothing was copied in.
		assertEquals("[1|ab]", JobRunner.rows("SELECT * FROM copytest").toString());
	}

	interface Copy {
		int run() throws Exception;
	}

	static String message(Copy copy) throws Exception {
		try {
			copy.run();
		} catch (SQLException e) {
			assertEquals("08006", e.getSQLState());
			return e.getMessage();
		}
		fail("no SQLException");
		return null;
	}
}
