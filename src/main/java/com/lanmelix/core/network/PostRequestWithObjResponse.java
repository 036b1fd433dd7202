/*
 * Builds a POST request that carries a byte body and yields a ParsedPayload by wrapping a
 * ParsedPayloadRequest in NetworkRequestBase. Header changes reach the underlying request only
 * when it is a SimpleGenericRequest and are otherwise dropped.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.io.payload.ParsedPayload;
import com.lanmelix.core.volley.Request;

import java.util.Map;

public class PostRequestWithObjResponse extends NetworkRequestBase<ParsedPayload> {
    public PostRequestWithObjResponse(String str, byte[] bArr, NetworkCallback<ParsedPayload> networkCallback) {
        // Both boolean flags default to false.
        this(str, bArr, false, false, networkCallback);
    }

    public void addRequestHeader(String str, String str2) {
        Request<ParsedPayload> request = getVolleyRequest();
        boolean z = request instanceof SimpleGenericRequest;
        // Runs a single pass, because !false is always true, so the header is added at most once
        // and the method then returns.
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

    public PostRequestWithObjResponse(String str, byte[] bArr, boolean z, boolean z2, NetworkCallback<ParsedPayload> networkCallback) {
        // 1 matches RequestMethod.POST; the url, body, both flags and callback are passed to
        // ParsedPayloadRequest in that order.
        super(new ParsedPayloadRequest(1, str, bArr, z, z2, networkCallback));
    }
}
