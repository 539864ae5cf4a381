package com.drararix.core;

import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;
import org.postgresql.copy.CopyOut;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Runs COPY statements through the driver's copy API of one connection.
 */
public class QueryExecutor
{
    private final Connection connection;

    public QueryExecutor(Connection connection)
    {
        this.connection = connection;
    }

    /**
     * Runs COPY FROM STDIN from the input stream when it is set, else COPY TO STDOUT into the output
     * stream, and returns the number of rows copied.
     */
    public int executeCopy(String sql, InputStream from, OutputStream to, int bufferSize)
            throws SQLException, IOException
    {
        // unwrap throws SQLException when the connection is not a PostgreSQL driver connection.
        CopyManager cm = connection.unwrap(PGConnection.class).getCopyAPI();
        if (from != null)
        {
            // Row counts above Integer.MAX_VALUE are capped there rather than wrapping to a
            // negative int.
            return (int) Math.min(cm.copyIn(sql, from, bufferSize), Integer.MAX_VALUE);
        }
        // With no input stream this is COPY TO STDOUT, so to must then be set.
        CopyOut op = cm.copyOut(sql);
        byte[] b;
        try
        {
            // readFromCopy returns null once the server has sent all the copy data.
            while ((b = op.readFromCopy()) != null)
            {
                to.write(b);
            }
        }
        catch (IOException e)
        {
            // Reading the rest of the copy keeps the connection in step for the next query.
            while (op.isActive() && op.readFromCopy() != null)
            {
            }
            // The write failure is rethrown only after the copy is drained.
            throw e;
        }
        // Capped like the COPY IN count.
        return (int) Math.min(op.getHandledRowCount(), Integer.MAX_VALUE);
    }
}
