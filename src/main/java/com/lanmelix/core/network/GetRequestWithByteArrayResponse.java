/*
 * Builds a GET request whose result is a ByteArrayWrapper by handing a ByteArrayRequest to
 * NetworkRequestBase, and lets callers change its headers. Header calls reach the underlying
 * volley request only when it is a SimpleGenericRequest; otherwise they do nothing.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.util.ByteArrayWrapper;
import com.lanmelix.core.volley.Request;

import java.util.Map;

public class GetRequestWithByteArrayResponse extends NetworkRequestBase<ByteArrayWrapper> {
    public GetRequestWithByteArrayResponse(String str, NetworkCallback<ByteArrayWrapper> networkCallback) {
        // Delegates to the three-argument constructor with the flag set to false.
        this(str, networkCallback, false);
    }

    public void addRequestHeader(String str, String str2) {
        Request<ByteArrayWrapper> request = getVolleyRequest();
        boolean z = request instanceof SimpleGenericRequest;
        // The loop body runs once, because !false is always true, so the header is added at most
        // once and the method then returns.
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
        Request<ByteArrayWrapper> request = getVolleyRequest();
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

    public GetRequestWithByteArrayResponse(String str, NetworkCallback<ByteArrayWrapper> networkCallback, boolean z) {
        // The url, flag and callback go to ByteArrayRequest in that order.
        super(new ByteArrayRequest(str, z, networkCallback));
    }
}
