package com.drararix.copy;

import com.drararix.core.BaseConnection;
import com.drararix.core.QueryExecutor;
import com.drararix.util.GT;
import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class CopyManager
{
    /**
     * Chunk size in bytes used by every overload that takes no bufferSize argument.
     */
    public static final int DEFAULT_BUFFER_SIZE = 16000;

    private final QueryExecutor queryExecutor;

    /**
     * Creates a copy manager that runs COPY commands on the given connection.
     *
     * @param connection connection of CopyManager
     */
    public CopyManager(BaseConnection connection)
    {
        // Only the executor is kept, so all COPY traffic runs through the connection this manager
        // was created with.
        queryExecutor = connection.getQueryExecutor();
    }

    /**
     * Execute a COPY FROM STDIN copy query. The specified InputStream should supply any data exactly
     * as appropriate for the underlying operating system (following documentation for COPY FROM
     * STDIN in PostgreSQL). The content of that stream is buffered and send on the connection in
     * chunks no bigger than DEFAULT_BUFFER_SIZE. This amount of data is buffered before start
     * writing data.
     *
     * @param sql         COPY FROM STDIN statement
     * @param from        the source to read data from
     * @return the number of rows updated
     * @throws SQLException on database usage errors
     */
    public int copyIntoDB(String sql, InputStream from)
            throws SQLException
    {
        // Uses DEFAULT_BUFFER_SIZE, so the input is sent in chunks of up to 16000 bytes.
        return copyIntoDB(sql, from, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Execute a COPY FROM STDIN copy query. The specified InputStream should supply any data exactly
     * as appropriate for the underlying operating system (following documentation for COPY FROM
     * STDIN in PostgreSQL). The content of that stream is buffered and send on the connection in
     * chunks no bigger than the buffer size specified. This amount of data is buffered before start
     * writing data.
     *
     * @param sql         COPY FROM STDIN statement
     * @param from        the source to read data from
     * @param bufferSize  size of buffer chunks to send, in bytes
     * @return the number of rows updated
     * @throws SQLException on database usage errors
     */
    public int copyIntoDB(String sql, InputStream from, int bufferSize)
            throws SQLException
    {
        try
        {
            // Passing null as the output stream selects the COPY FROM STDIN direction; the
            // executor reads the input stream and sends its bytes in chunks of at most bufferSize
            // bytes, for example 40000 bytes go out as 16000 + 16000 + 8000 with the default size.
            return queryExecutor.executeCopy(sql, from, null, bufferSize);
        }
        catch (IOException ioe)
        {
            // An IOException here is reported as a connection failure, so the caller sees an
            // SQLException with the stream error as its cause, whether the error came from reading
            // the input stream or from the connection.
            throw new PSQLException(GT.tr("CopyIntoDB failed"), PSQLState.CONNECTION_FAILURE, ioe);
        }
    }

    /**
     * Execute a COPY TO STDOUT copy query. Output will be sent directly to the supplied
     * OutputStream. This is done (in contrast to copyIn) because the amount of data returned by
     * the database is not (efficiently or cleanly) limitable by the client.
     *
     * @param sql         COPY TO STDOUT statement
     * @param to          the stream to write the output to
     * @return the number of rows updated
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public int copyFromDB(String sql, OutputStream to)
            throws SQLException, IOException
    {
        // Uses DEFAULT_BUFFER_SIZE for the chunks handed to the executor while reading server
        // output.
        return copyFromDB(sql, to, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Execute a COPY TO STDOUT copy query. Output will be sent directly to the supplied
     * OutputStream. This is done (in contrast to copyIn) because the amount of data returned by
     * the database is not (efficiently or cleanly) limitable by the client.
     *
     * @param sql         COPY TO STDOUT statement
     * @param to          the stream to write the output to
     * @param bufferSize  size of buffer chunks to send, in bytes
     * @return the number of rows updated
     * @throws SQLException on database usage errors
     */
    public int copyFromDB(String sql, OutputStream to, int bufferSize)
            throws SQLException
    {
        try
        {
            // Passing null as the input stream selects the COPY TO STDOUT direction; rows arrive
            // from the server and go straight into the given stream, so memory use does not grow
            // with the size of the result.
            return queryExecutor.executeCopy(sql, null, to, bufferSize);
        }
        catch (IOException ioe)
        {
            // The stream error is wrapped the same way as on the COPY FROM STDIN path, so this
            // overload throws only SQLException even when writing to the output stream fails.
            throw new PSQLException(GT.tr("CopyFromDB failed"), PSQLState.CONNECTION_FAILURE, ioe);
        }
    }

    // ------------------------------------------------------------------------
    // -------------------------- Convenience methods -------------------------
    // ------------------------------------------------------------------------
    /*
     *   The methods in this section are for convenience. They internally build either
     * COPY ... TO STDOUT or COPY ... FROM STDIN commands and execute them.
     *   They all require a table-name parameter being part of the the COPY expression and
     * some of them require a copyDelimiter parameter indicating the sign to use to separate
     * columns (usually ',' or '\t')
     */

    /**
     * Convenience method for copyIn(String sql, InputStream from) that constructs
     * the COPY sql from a list of parameters.
     *
     * @param table table name to use within the COPY statement
     * @param is    the stream to read from
     * @throws SQLException on database usage errors
     */
    public void copyIn(String table, InputStream is) throws SQLException
    {
        // The table text is joined into the statement unchanged; it must already be a valid table
        // reference, quoted where needed, because no quoting or escaping is added here.
        copyIntoDB("COPY " + table + " FROM STDIN", is);
    }

    /**
     * Convenience method for copyIn(String sql, InputStream from) that constructs
     * the COPY sql from a list of parameters.
     *
     * @param table       table name to use within the COPY statement
     * @param is          the stream to read from
     * @param bufferSize  size of buffer chunks to send, in bytes
     * @throws SQLException on database usage errors
     */
    public void copyIn(String table, InputStream is, int bufferSize) throws SQLException
    {
        // Same statement as the two-argument form; only the chunk size differs.
        copyIntoDB("COPY " + table + " FROM STDIN", is, bufferSize);
    }

    /**
     * Convenience method for copyIn(String sql, InputStream from) that constructs
     * the COPY sql from a list of parameters.
     *
     * @param table           table name to use within the COPY statement
     * @param is              the stream to read from
     * @param copyDelimiter   delimiter to separate columns in COPY statement (',' or '\t')
     * @throws SQLException on database usage errors
     */
    public void copyIn(String table, InputStream is, char copyDelimiter) throws SQLException
    {
        // The delimiter is placed between single quotes as written, so a quote character passed
        // here ends the literal early and produces a malformed statement.
        copyIntoDB("COPY " + table + " FROM STDIN WITH DELIMITER AS '" + copyDelimiter + "'", is);
    }

    /**
     * Convenience method for copyIn(String sql, InputStream from) that constructs
     * the COPY sql from a list of parameters.
     *
     * @param table           table name to use within the COPY statement
     * @param is              the stream to read from
     * @param copyDelimiter   delimiter to separate columns in COPY statement (',' or '\t')
     * @param bufferSize      size of buffer chunks to send, in bytes
     * @throws SQLException on database usage errors
     */
    public void copyIn(String table, InputStream is, char copyDelimiter, int bufferSize)
            throws SQLException
    {
        // Same statement as the three-argument form; only the chunk size sent to the executor
        // changes.
        copyIntoDB("COPY " + table + " FROM STDIN WITH DELIMITER AS '" + copyDelimiter + "'", is, bufferSize);
    }

    /**
     * Convenience method for copyOut(String sql, OutputStream to) constructing
     * the COPY sql from a list of parameters.
     *
     * @param table table name to use within the COPY statement
     * @param os    the stream to write to
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public void copyOut(String table, OutputStream os)
            throws SQLException, IOException
    {
        // Builds a plain COPY ... TO STDOUT with the server's default text format and delimiter.
        copyFromDB("COPY " + table + " TO STDOUT", os);
    }

    /**
     * Convenience method for copyOut(String sql, OutputStream to) constructing
     * the COPY sql from a list of parameters.
     *
     * @param table table name to use within the COPY statement
     * @param os    the stream to write to
     * @param copyDelimiter         delimiter to separate columns in COPY statement (',' or '\t')
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public void copyOut(String table, OutputStream os, char copyDelimiter) throws SQLException,
            IOException
    {
        // The delimiter goes into the statement between single quotes without escaping, so a
        // single-quote delimiter yields invalid SQL.
        copyFromDB("COPY " + table + " TO STDOUT WITH DELIMITER AS '" + copyDelimiter + "'", os);
    }

    /**
     * Convenience method for copyOut(String sql, OutputStream to) constructing
     * the COPY sql from a list of parameters.
     *
     * @param table         table name to use within the COPY statement
     * @param os            the stream to write to
     * @param bufferSize    size of buffer chunks to send, in bytes
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public void copyOut(String table, OutputStream os, int bufferSize)
            throws SQLException, IOException
    {
        // Same statement as the two-argument form; only the chunk size differs.
        copyFromDB("COPY " + table + " TO STDOUT", os, bufferSize);
    }

    /**
     * Convenience method for copyOut(String sql, OutputStream to) constructing
     * the COPY sql from a list of parameters.
     *
     * @param table         table name to use within the COPY statement
     * @param os            the stream to write to
     * @param copyDelimiter delimiter to separate columns in COPY statement (',' or '\t')
     * @param bufferSize    size of buffer chunks to send, in bytes
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public void copyOut(String table, OutputStream os, char copyDelimiter, int bufferSize)
            throws SQLException, IOException
    {
        // Same statement as the three-argument form; only the chunk size passed to the executor
        // differs.
        copyFromDB("COPY " + table + " TO STDOUT WITH DELIMITER AS '" + copyDelimiter + "'", os,
                bufferSize);
    }

    /**
     * Use COPY {table} FROM STDIN for very fast copying from an InputStream into database.
     *
     * @param query     the COPY FROM STDIN query
     * @param is        inputStream to read data from into database
     * @throws SQLException on database usage errors
     */
    public void copyInQuery(String query, InputStream is) throws SQLException
    {
        // The query is passed through as given, so it must itself be a COPY ... FROM STDIN
        // statement.
        copyIntoDB(query, is);
    }

    /**
     * Runs a COPY {table-name|query} TO STDOUT statement and writes the data read from the
     * database into the given OutputStream.
     *
     * @param query     the COPY TO STDOUT query
     * @param os        outputStream to store the data
     * @throws SQLException on database usage errors
     * @throws IOException  when writing or reading data to/from the streams
     */
    public void copyOutQuery(String query, OutputStream os)
            throws SQLException, IOException
    {
        // The query is passed through as given, so it must itself be a COPY ... TO STDOUT
        // statement, which may name a table or a subquery.
        copyFromDB(query, os);
    }
}
