package com.drararix.util;

import java.sql.SQLException;

/**
 * An SQLException carrying one of the PSQLState codes.
 */
public class PSQLException extends SQLException
{
    public PSQLException(String msg, PSQLState state, Throwable cause)
    {
        super(msg, state.getState(), cause);
    }
}
