/*
 * Unchecked exception built from either a wrapped cause or a message, so throwing methods need not
 * declare it.
 */
package com.lanmelix.core.Exceptions;

public class SecurePreferencesException extends RuntimeException
{
    public SecurePreferencesException(Throwable cause)
    {
        super(cause);
    }
    public SecurePreferencesException(String message)
    {
        super(message);
    }
}
