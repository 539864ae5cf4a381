// Stand-in for com.sap.dbtech.util.Tracer, the trace writer of the outside driver whose tracing
// statement is in com.sap.dbtech.jdbc.trace; that code can't be had. It always traces, to
// standard output.
package com.sap.dbtech.util;

import java.sql.SQLException;

public class Tracer {
    public static void println(String line) {
        System.out.println(line);
    }

    /** Prints the exception, with the SQLState and each next exception of an SQLException. */
    public static void traceException(Throwable e) {
        for (; e != null; e = e instanceof SQLException ? ((SQLException) e).getNextException() : null) {
            println(e instanceof SQLException ? e + " (SQLState " + ((SQLException) e).getSQLState() + ")" : "" + e);
        }
    }
}
