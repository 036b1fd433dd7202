/*
 * Adapts a volley Response.ErrorListener to IErrorListener so that callers can hold it behind the
 * interface and get the original back through getListener.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.volley.Response;

public class ErrorListener implements IErrorListener<Response.ErrorListener> {
    private final Response.ErrorListener listener;

    public ErrorListener(Response.ErrorListener errorListener) {
        this.listener = errorListener;
    }

    @Override // com.lanmelix.core.network.IErrorListener
    public void onErrorResponse(INetworkError iNetworkError) {
        this.listener.onErrorResponse(null);
    }

    @Override // com.lanmelix.core.network.IErrorListener
    public Response.ErrorListener getListener() {
        // Returns the same instance passed to the constructor.
        return this.listener;
    }
}
