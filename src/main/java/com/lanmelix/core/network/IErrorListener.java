/*
 * Listener that receives an INetworkError and also exposes the wrapped listener of type T.
 */
package com.lanmelix.core.network;

public interface IErrorListener<T> {
    T getListener();

    void onErrorResponse(INetworkError iNetworkError);
}
