package talrerel.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** Test helper: runs commands through Frame's command entry and reads the database back. */
public class JobRunner {

	/** Runs one command as the command line does (no window) and returns what it printed. */
	public static String run(String... words) throws Throwable {
		// System.out is swapped for the duration of the job, so anything other threads print in
		// that time is captured too.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Frame.run(null, words);
		} finally {
			// Restored even when the job throws.
			System.setOut(old);
		}
		String printed = out.toString("UTF-8");
		// Echoed so the test log still shows the job's output.
		old.print(printed);
		return printed;
	}

	/** Runs one command as run does and returns what it logged, a line a message. */
	public static String logged(String... words) throws Throwable {
		StringBuilder log = new StringBuilder();
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				// Uses '\n' rather than the line separator; callers search for "\n".
				log.append(r.getMessage()).append('\n');
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Frame.logger.addHandler(handler);
		try {
			run(words);
		} finally {
			// Removed so later runs don't collect into this builder.
			Frame.logger.removeHandler(handler);
		}
		return log.toString();
	}

	/** Runs SQL that returns no rows, e.g. to empty the tables a test fills. */
	public static void sql(String sql) throws SQLException {
		try (Statement st = DBHandler.conn.createStatement()) {
			st.execute(sql);
		}
	}

	/** The rows of a query, each row's columns joined by '|'. */
	public static List<String> rows(String query) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Statement st = DBHandler.conn.createStatement(); ResultSet rs = st.executeQuery(query)) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// A null column is appended as the text "null", which the tests expect.
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/** Writes a file under the tests' working directory, creating its folders. */
	public static File write(String path, String text) throws IOException {
		File f = new File(path);
		if (f.getAbsoluteFile().getParentFile() != null) {
			f.getAbsoluteFile().getParentFile().mkdirs();
		}
		// Overwrites any existing file.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
