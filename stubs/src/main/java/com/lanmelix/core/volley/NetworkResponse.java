// Stands in for the SDK's copy of Volley's NetworkResponse: a served com.android.volley.NetworkResponse.
package com.lanmelix.core.volley;

public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(com.android.volley.NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
    }
}
