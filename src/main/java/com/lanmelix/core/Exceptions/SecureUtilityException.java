/*
 * Unchecked exception with two constructors: one wraps a cause, the other takes a message.
 */
package com.lanmelix.core.Exceptions;

public class SecureUtilityException extends RuntimeException
{
    public SecureUtilityException(Throwable cause)
    {
        super(cause);
    }
    public SecureUtilityException(String message)
    {
        super(message);
    }
}
