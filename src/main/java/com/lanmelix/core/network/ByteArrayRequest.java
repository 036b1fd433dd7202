/*
 * Fetches a URL and hands the raw response bytes, wrapped in a ByteArrayWrapper, to a
 * NetworkCallback. parseNetworkResponse runs first: it reports the headers to the callback, then
 * returns one of three results: an empty success, an error for a not-modified reply, or the body
 * decompressed according to one response header plus a cache entry. deliver later passes the
 * parsed wrapper to onFinished. Two static counters shared by all instances advance on each call,
 * and fixed strings come from decodeString.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.ByteArrayWrapper;
import com.lanmelix.core.util.CompressionLibrary;
import com.lanmelix.core.volley.Cache;
import com.lanmelix.core.volley.NetworkResponse;
import com.lanmelix.core.volley.ParseError;
import com.lanmelix.core.volley.Response;
import com.lanmelix.core.volley.toolbox.HttpHeaderParser;

final class ByteArrayRequest extends SimpleGenericRequest
{
    private static long stringKey;
    private static char[] encodedChars;
    // Two counters stepped on every call; branches taken on an unexpected parity throw on purpose.
    private static int sequenceCounter = 1;
    private static int cycleCounter;
    private byte[] cachedBody;
    private final NetworkCallback<ByteArrayWrapper> callback;
    /**
     * When true, parseNetworkResponse skips the body entirely and returns a success with a null
     * result and no cache entry.
     */
    private boolean honorNotModified;

    /**
     * Runs initStringTable before anything else, so stringKey and encodedChars are set before any
     * decodeString call.
     */
    static
    {
        initStringTable();
        new Logger();
        // With sequenceCounter at its initial 1, step is 94, so cycleCounter becomes 94 and the
        // even parity passes; taking modulo 128 keeps every counter in 0..127.
        int step = sequenceCounter + 93;
        cycleCounter = step % 128;
        if (step % 2 != 0)
        {
            int trap = 48 / 0;
        }
    }

    ByteArrayRequest(String s, boolean flag, NetworkCallback<ByteArrayWrapper> networkcallback)
    {
        // Method code 0, the URL and a null third argument go to the base request; the callback is
        // also kept here for deliver and parseNetworkResponse.
        super(0, s, null, networkcallback);
        cachedBody = null;
        decodeString('\0', 22, 0).intern();
        callback = networkcallback;
        honorNotModified = flag;
    }

    /**
     * Builds length chars from encodedChars starting at offset, XORing each with index times
     * stringKey and with mask; on an odd step the loop starts at 1, leaving the first char zero.
     */
    private static String decodeString(char mask, int length, int offset)
    {
        int step = sequenceCounter + 87;
        cycleCounter = step % 128;
        int start = 0;
        char[] chars;
        if (step % 2 != 0)
        {
            chars = new char[length];
            start = 1;
        }
        else
        {
            chars = new char[length];
        }
        for (int index = start; index < length; index++)
        {
            chars[index] = (char) (encodedChars[offset + index] ^ index * stringKey ^ mask);
        }
        String result = new String(chars);
        int next = sequenceCounter + 35;
        cycleCounter = next % 128;
        if (next % 2 != 0)
        {
            // Deliberately throws a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        return result;
    }

    @Override
    public final byte[] getBody()
    {
        int step = sequenceCounter + 37;
        cycleCounter = step % 128;
        byte[] body = super.getBody();
        if (step % 2 != 0)
        {
            int trap = 21 / 0;
        }
        int next = cycleCounter + 103;
        sequenceCounter = next % 128;
        return body;
    }

    @Override
    final void deliver(Object obj)
    {
        int step = cycleCounter + 39;
        sequenceCounter = step % 128;
        ByteArrayWrapper bytearraywrapper = (ByteArrayWrapper) obj;
        if (callback != null)
        {
            int next = cycleCounter + 105;
            sequenceCounter = next % 128;
            // Exceptions thrown by the callback go to CaughtExceptionManager instead of escaping
            // into the delivery code.
            try
            {
                callback.onFinished(bytearraywrapper);
            }
            catch (Throwable throwable)
            {
                CaughtExceptionManager.handleException(throwable);
            }
        }
    }

    @Override
    public final Response<ByteArrayWrapper> parseNetworkResponse(NetworkResponse networkresponse)
    {
        int step = sequenceCounter + 37;
        cycleCounter = step % 128;
        // Headers are reported before any other check, so the callback sees them even when the
        // result ends up empty or an error.
        if (callback != null)
        {
            callback.onHeaders(networkresponse.headers);
        }
        decodeString('\ub3fd', 30, 57).intern();
        if (callback == null)
        {
            decodeString('\u8a51', 36, 87).intern();
            return Response.success(null, null);
        }
        if (!honorNotModified)
        {
            // With no fresh body there is nothing to wrap, so a not-modified reply becomes a
            // ParseError.
            if (networkresponse.notModified)
            {
                decodeString('\0', 58, 170).intern();
                return Response.error(new ParseError(networkresponse));
            }
            byte[] data = networkresponse.data;
            // The header's value picks the decoder: one value selects gzip, another the library's
            // other decompressor, and any other value or a missing header leaves the bytes
            // unchanged.
            if (networkresponse.headers.containsKey(decodeString('\0', 16, 26).intern()))
            {
                String headerValue = networkresponse.headers.get(decodeString('\0', 16, 26).intern());
                if (headerValue.equals(decodeString('\u8283', 4, 22).intern()))
                {
                    data = CompressionLibrary.decompressGzipToByteArray(data);
                }
                else if (headerValue.equals(decodeString('\ufc4a', 7, 228).intern()))
                {
                    data = CompressionLibrary.decompressToByteArray(data);
                }
            }
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(networkresponse);
            Response response = Response.success(new ByteArrayWrapper(data), entry);
            int next = cycleCounter + 121;
            sequenceCounter = next % 128;
            if (next % 2 == 0)
            {
                int trap = 78 / 0;
            }
            return response;
        }
        decodeString('\0', 47, 123).intern();
        Response response = Response.success(null, null);
        int next = sequenceCounter + 79;
        cycleCounter = next % 128;
        if (next % 2 != 0)
        {
            // Deliberately throws a NullPointerException.
            ((ByteArrayRequest) null).superHashCode();
        }
        return response;
    }

    static void initStringTable()
    {
        stringKey = 5935189448065643539L;
        encodedChars = new char[]{};
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
