package com.drararix.util;

/**
 * SQLState codes used by the copy manager.
 */
public enum PSQLState
{
    CONNECTION_FAILURE("08006");

    private final String state;

    PSQLState(String state)
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }
}
