/*
 * Builds a GET request whose result is a ParsedPayload by wrapping a ParsedPayloadRequest in
 * NetworkRequestBase, and lets callers change its headers. Header calls reach the underlying
 * request only when it is a SimpleGenericRequest; otherwise they are dropped.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.io.payload.ParsedPayload;
import com.lanmelix.core.volley.Request;

import java.util.Map;

public class GetRequestWithNonStringResponse extends NetworkRequestBase<ParsedPayload> {
    public GetRequestWithNonStringResponse(String str, NetworkCallback<ParsedPayload> networkCallback) {
        // Delegates to the three-argument constructor with the flag set to false.
        this(str, networkCallback, false);
    }

    public void addRequestHeader(String str, String str2) {
        Request<ParsedPayload> request = getVolleyRequest();
        boolean z = request instanceof SimpleGenericRequest;
        // Runs a single pass, because !false is always true, so the header is added at most once.
        while (true) {
            if (z) {
                ((SimpleGenericRequest) request).addRequestHeader(str, str2);
            }
            if (!false) {
                return;
            }
        }
    }

    public void setRequestHeaders(Map<String, String> map) {
        Request<ParsedPayload> request = getVolleyRequest();
        boolean z = request instanceof SimpleGenericRequest;
        while (true) {
            if (z) {
                ((SimpleGenericRequest) request).setRequestHeaders(map);
            }
            if (!false) {
                return;
            }
        }
    }

    public GetRequestWithNonStringResponse(String str, NetworkCallback<ParsedPayload> networkCallback, boolean z) {
        // 0 matches RequestMethod.GET; the body is null and the second flag is fixed at false.
        super(new ParsedPayloadRequest(0, str, null, z, false, networkCallback));
    }
}
