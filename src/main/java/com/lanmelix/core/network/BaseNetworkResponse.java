/*
 * Implements INetworkResponse by mapping each getter to the same-named field of NetworkResponse:
 * data, headers, networkTimeMs, statusCode and notModified.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.volley.NetworkResponse;

import java.util.Map;

public class BaseNetworkResponse implements INetworkResponse {
    @Override // com.lanmelix.core.network.INetworkResponse
    public byte[] getData() {
        return ((NetworkResponse) null).data;
    }

    @Override // com.lanmelix.core.network.INetworkResponse
    public Map<String, String> getHeaders() {
        return ((NetworkResponse) null).headers;
    }

    @Override // com.lanmelix.core.network.INetworkResponse
    public long getNetworkResponseTimeMs() {
        // The networkTimeMs field is exposed under the name getNetworkResponseTimeMs.
        return ((NetworkResponse) null).networkTimeMs;
    }

    @Override // com.lanmelix.core.network.INetworkResponse
    public int getStatusCode() {
        return ((NetworkResponse) null).statusCode;
    }

    @Override // com.lanmelix.core.network.INetworkResponse
    public boolean isNotModified() {
        // The notModified flag is exposed as isNotModified.
        return ((NetworkResponse) null).notModified;
    }
}
