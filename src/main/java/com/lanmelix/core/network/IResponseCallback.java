/*
 * Gives access to a finished request's result of type T and its INetworkError.
 */
package com.lanmelix.core.network;

public interface IResponseCallback<T> {
    INetworkError getError();

    T getResult();
}
