// Stands in for the SDK's copy of Volley's VolleyError: a served com.android.volley.VolleyError that carries the SDK's
// NetworkResponse type.
package com.lanmelix.core.volley;

public class VolleyError extends com.android.volley.VolleyError {
    public final NetworkResponse networkResponse;
    private final com.android.volley.VolleyError source;

    public VolleyError() {
        networkResponse = null;
        source = null;
    }

    public VolleyError(NetworkResponse response) {
        super(response);
        networkResponse = response;
        source = null;
    }

    private VolleyError(com.android.volley.VolleyError error) {
        super(error);
        networkResponse = error.networkResponse == null ? null : new NetworkResponse(error.networkResponse);
        source = error;
    }

    /** The SDK's form of an error the served queue reports. */
    static VolleyError of(com.android.volley.VolleyError error) {
        return error instanceof VolleyError ? (VolleyError) error : new VolleyError(error);
    }

    @Override
    public long getNetworkTimeMs() {
        return source != null ? source.getNetworkTimeMs() : super.getNetworkTimeMs();
    }
}
