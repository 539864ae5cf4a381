package com.sap.dbtech.jdbc.trace;

/**
 * Tracing wrapper for a driver Connection: each call and its result are traced as Statement does,
 * and createStatement hands out a tracing Statement.
 */
class Connection {
    /**
     * The proxy implements only java.sql.Connection, not the driver's own class.
     */
    static java.sql.Connection createNew(java.sql.Connection inner) {
        return TraceHandler.wrap(inner, java.sql.Connection.class);
    }
}
