/*
 * Turns an HTTP response into a Fuj and hands it to a NetworkCallback. The constructor stores the
 * callback and parse flag and can add request headers. parseNetworkResponse reports headers first,
 * then returns an empty success, an error, or a parsed Fuj with cache metadata. deliverResponse2
 * passes that result to onFinished. The static initializer sets the key and table that every
 * decodeString call reads, so it must run before the constructor's calls.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.io.fuj.Fuj;
import com.lanmelix.core.io.fuj.FujException;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.CompressionLibrary;
import com.lanmelix.core.volley.Cache;
import com.lanmelix.core.volley.NetworkResponse;
import com.lanmelix.core.volley.ParseError;
import com.lanmelix.core.volley.Response;
import com.lanmelix.core.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

final class FujRequest extends SimpleGenericRequest {

    /**
     * May be null, in which case headers are not reported, nothing is parsed and nothing is
     * delivered.
     */
    private final NetworkCallback<Fuj> callback;

    static {
        initDecodeTables();
        new Logger();
    }

    /**
     * When compressionHeaders is true, two headers are added under the same decoded name, with
     * different decoded values.
     */
    FujRequest(int method, String url, byte[] body, boolean parseBody, boolean compressionHeaders, NetworkCallback<Fuj> callback) {
        super(method, url, body, callback);
        decodeString('\u9b07', 27, 0).intern();
        this.callback = callback;
        this.parseBody = parseBody;

        if (compressionHeaders) {
            addRequestHeader(decodeString('\u15fc', 4, 27).intern(), decodeString('\000', 16, 31).intern());
            addRequestHeader(decodeString('\u15fc', 4, 27).intern(), decodeString('\u99c9', 15, 47).intern());
        }
    }

    private byte[] cachedBody = null;
    /**
     * When false, parseNetworkResponse still reports headers but returns a success carrying null.
     */
    private boolean parseBody;

    @Override
    public final byte[] getBody() {
        return super.getBody();
    }

    @Override
    final void deliverResponse2(Object response) {
        Fuj result = (Fuj)response;
        if (callback != null) {
            try { callback.onFinished(result); } catch(Throwable t) { CaughtExceptionManager.handleException(t); }
        }
    }

    @Override
    public final Response<Fuj> parseNetworkResponse(NetworkResponse response) {
        if (callback != null) {
            callback.onHeaders(response.headers);
        }
        try {
            decodeString('\000', 30, 62).intern();
            if (callback == null) {
                decodeString('\000', 36, 92).intern();
                return Response.success(null, null);
            }
            if (!parseBody) {
                decodeString('\uaa51', 47, 128).intern();
                return Response.success(null, null);
            }
            if (response.notModified) {
                decodeString('\000', 58, 175).intern();
                return Response.error(new ParseError(response));
            }

            byte body[] = response.data;
            // Only two encoding values change the body; any other value, or a missing header,
            // leaves response.data as is.
            if (response.headers.containsKey(decodeString('\000', 16, 31).intern())) {
                String compression = response.headers.get(decodeString('\000', 16, 31).intern());
                if (compression.equals(decodeString('\u15fc', 4, 27).intern())) {
                    body = CompressionLibrary.decompressGzipToByteArray(body);
                } else if (compression.equals(decodeString('\u775c', 7, 233).intern())) {
                    body = CompressionLibrary.decompressToByteArray(body);
                }
            }

            String parsed;
            // The charset comes from the response headers.
            parsed = new String(body, HttpHeaderParser.parseCharset(response.headers));
            // An empty body gives a success with no Fuj and no cache entry.
            if (parsed.equals("")) {
                decodeString('\000', 30, 62).intern();
                return Response.success(null, null);
            } else {
                decodeString('\000', 32, 240).intern();
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                return Response.success(new Fuj(parsed), entry);
            }
        } catch (UnsupportedEncodingException e) {
            CaughtExceptionManager.handleException(e);
            decodeString('\000', 64, 272).intern();
            return Response.error(new ParseError(response));
        } catch ( FujException e ) {
            CaughtExceptionManager.handleException(e);
            decodeString('\ud92d', 62, 336).intern();
            return Response.error(new ParseError(response));
        }
    }

    private static char[] decodeTable;
    private static long decodeKey;

    // Decodes a string stored XOR-encoded in the decode table.
    private static String decodeString(char magicChar, int length, int start) {
        char[] ret = new char[length];

        for (int i = 0; i < length; i++) {
            char xorByte = (char)((int)decodeTable[start + i]);
            char from = (char)(i * decodeKey);
            ret[i] = (char)(xorByte ^ from ^ magicChar);
        }
        return new String(ret);
    }

    /**
     * Called from the static initializer, so the key and table are set before any instance exists.
     */
    static void initDecodeTables() {
        decodeKey = 129103916782471813L;
        decodeTable = new char[]{};
    }
}
