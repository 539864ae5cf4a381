package com.sap.dbtech.jdbc.trace;

/**
 * Tracing wrapper for a driver ResultSet: each call and its result are traced as Statement does.
 */
class ResultSet {
    /**
     * The proxy implements only java.sql.ResultSet, not the driver's own class.
     */
    static java.sql.ResultSet createNew(java.sql.ResultSet inner) {
        return TraceHandler.wrap(inner, java.sql.ResultSet.class);
    }
}
