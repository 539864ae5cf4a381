package com.drararix.core;

import java.sql.Connection;

/**
 * A JDBC connection to the served PostgreSQL driver, seen through the executor that runs COPY on
 * it.
 */
public class BaseConnection
{
    /**
     * One executor per connection, made here once and handed out by getQueryExecutor.
     */
    private final QueryExecutor queryExecutor;

    public BaseConnection(Connection connection)
    {
        queryExecutor = new QueryExecutor(connection);
    }

    public QueryExecutor getQueryExecutor()
    {
        return queryExecutor;
    }
}
