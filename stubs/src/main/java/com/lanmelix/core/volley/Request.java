// Stands in for the SDK's copy of Volley's Request: a served com.android.volley.Request whose parsing, errors and retry
// policy use the SDK's types.
package com.lanmelix.core.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> extends com.android.volley.Request<T> {
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, null);
        errorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * This stub always gives a null body and never reads getParams, unlike Volley's Request, which
     * encodes a non-empty getParams map into the body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return (RetryPolicy) super.getRetryPolicy();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> parsed = parseNetworkResponse(new NetworkResponse(response));
        return parsed.isSuccess() ? com.android.volley.Response.success(parsed.result, parsed.cacheEntry)
                : com.android.volley.Response.<T>error(parsed.error);
    }

    protected VolleyError parseNetworkError(VolleyError error) {
        return error;
    }

    @Override
    protected final com.android.volley.VolleyError parseNetworkError(com.android.volley.VolleyError error) {
        return parseNetworkError(VolleyError.of(error));
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(VolleyError.of(error));
        }
    }
}
