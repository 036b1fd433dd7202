/*
 * Wraps a VolleyError behind INetworkError and reads the status code, headers, body and network
 * time from the wrapped error and its networkResponse. getResponseHeaders returns null and
 * getStatusCode returns -1 when there is no wrapped error. getStatusCode also returns -1 when
 * networkResponse is missing or reading it throws. The static fields primaryState and
 * secondaryState are shared by all instances: most methods add a fixed step to one of them and
 * store the result modulo 128 in the other. decode depends on charShift, which the static
 * initializer sets when the class loads.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.log.Logger;
import com.lanmelix.core.volley.NetworkResponse;
import com.lanmelix.core.volley.ParseError;
import com.lanmelix.core.volley.VolleyError;

import java.util.Map;

public class BaseNetworkError implements INetworkError<VolleyError> {
    /**
     * Subtracted from every char that decode produces; it is set by initCharShift during class
     * loading.
     */
    private static int charShift;
    /**
     * The two counters are shared across instances, and after each update they hold a value from 0
     * to 127 because of the modulo 128.
     */
    private static int primaryState = 1;
    private static int secondaryState;
    /**
     * Fixed at construction, and every getter reads through it; it may be null, which
     * getResponseHeaders and getStatusCode check for.
     */
    private final VolleyError volleyError;

    static {
        // Runs before any instance exists, so decode, which is called only from getStatusCode,
        // always sees 19 rather than the default 0.
        initCharShift();
        new Logger();
        // With primaryState starting at 1, loading the class sets secondaryState to (1 + 83) % 128
        // = 84.
        int i = primaryState + 83;
        secondaryState = i % 128;
        int i1 = i % 2;
    }

    public BaseNetworkError(VolleyError volleyError) {
        this.volleyError = volleyError;
    }

    public static INetworkError createParseError() {
        // Factory that wraps a newly created ParseError and returns it through the INetworkError
        // interface.
        BaseNetworkError error = new BaseNetworkError(new ParseError());
        int i = primaryState + 103;
        secondaryState = i % 128;
        int i1 = i % 2;
        return error;
    }

    static void initCharShift() {
        charShift = 19;
    }

    // Shifts every char of the encoded text, then optionally rotates and reverses the result.
    private static String decode(String encoded, int offset, boolean reverse, int length, int rotation) {
        Object source = encoded;
        int i3 = secondaryState + 97;
        primaryState = i3 % 128;
        int i4 = i3 % 2;
        if (encoded != null) {
            int i5 = secondaryState + 71;
            primaryState = i5 % 128;
            int i6 = i5 % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] result = new char[length];
        int reverseIndex = 0;
        int index = 0;
        // Each output char is the input char plus offset minus charShift; for example, with offset
        // 113 and charShift 19, an input char of 97 becomes 191. Only the first length chars are
        // read, so encoded must hold at least length chars.
        while (index < length) {
            result[index] = (char) (chars[index] + offset);
            result[index] -= charShift;
            index++;
            int i7 = secondaryState + 61;
            primaryState = i7 % 128;
            int i8 = i7 % 2;
        }
        // A positive rotation turns the shifted chars to the left. With length 5 and rotation 2,
        // split is 3, so copy[0..1] lands at positions 3..4 and copy[2..4] at 0..2, turning abcde
        // into cdeab; rotation must not exceed length.
        if ((rotation > 0 ? 66 : 96) == 66) {
            int i7 = secondaryState + 61;
            primaryState = i7 % 128;
            int i8 = i7 % 2;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal is applied after the rotation, so with both enabled abcde rotated by 2 and then
        // reversed becomes baedc.
        if (reverse) {
            char[] reversed = new char[length];
            for (; (reverseIndex < length ? 97 : 54) != 54; reverseIndex++) {
                int i7 = secondaryState + 67;
                primaryState = i7 % 128;
                int i8 = i7 % 2;
                reversed[reverseIndex] = result[length - reverseIndex - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Hands back the wrapped VolleyError itself as the Exception, so callers see the original
     * error object.
     */
    public Exception getException() {
        int i = primaryState + 53;
        secondaryState = i % 128;
        int i1 = i % 2;
        VolleyError volleyError = this.volleyError;
        int i2 = secondaryState + 49;
        primaryState = i2 % 128;
        if ((i2 % 2 == 0 ? 77 : 87) != 77) {
            return volleyError;
        }
        try {
            int i3 = 66 / 0;
            return volleyError;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override // com.lanmelix.core.network.INetworkError
    public long getNetworkTimeMs() {
        int i = secondaryState + 63;
        primaryState = i % 128;
        long networkTimeMs;
        if ((i % 2 == 0 ? 29 : 71) != 29) {
            networkTimeMs = this.volleyError.getNetworkTimeMs();
        } else {
            networkTimeMs = this.volleyError.getNetworkTimeMs();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = secondaryState + 61;
        primaryState = i1 % 128;
        int i2 = i1 % 2;
        return networkTimeMs;
    }

    @Override // com.lanmelix.core.network.INetworkError
    public byte[] getResponseBody() {
        int i = primaryState + 75;
        secondaryState = i % 128;
        if ((i % 2 != 0 ? 45 : 55) != 45) {
            // The body bytes come from networkResponse.data of the wrapped error; a null wrapped
            // error skips this and reaches the null return at the end.
            if (this.volleyError != null) {
                return this.volleyError.networkResponse.data;
            }
        } else {
            VolleyError volleyError = this.volleyError;
            int i1;
            try {
                int i2 = 22 / 0;
                i1 = volleyError != null ? 0 : 1;
            } catch (Throwable e) {
                throw e;
            }
            if (i1 == 0) {
                return this.volleyError.networkResponse.data;
            }
        }
        int i1 = primaryState + 85;
        secondaryState = i1 % 128;
        if ((i1 % 2 != 0 ? 59 : 63) != 63) {
            try {
                int i2 = 50 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    @Override // com.lanmelix.core.network.INetworkError
    public Map<String, String> getResponseHeaders() {
        // A null wrapped error yields null headers; otherwise the networkResponse headers map
        // itself is returned, not a copy.
        if ((this.volleyError != null ? 49 : 31) != 49) {
            return null;
        }
        int i = secondaryState + 57;
        primaryState = i % 128;
        int i1 = i % 2;
        Map<String, String> map = this.volleyError.networkResponse.headers;
        int i2 = primaryState + 71;
        secondaryState = i2 % 128;
        int i3 = i2 % 2;
        return map;
    }

    @Override // com.lanmelix.core.network.INetworkError
    public int getStatusCode() {
        Throwable error;
        // Any Throwable thrown while the wrapped error and its networkResponse are read is caught
        // below and turned into -1, so callers get -1 as the single "no status" value.
        try {
            if ((this.volleyError != null ? 12 : 82) == 82) {
                return -1;
            }
        } catch (Throwable e) {
            // The decoded string is interned and its result discarded before -1 is returned.
            error = e;
            decode("", 113, false,
                    15, 14).intern();
            return -1;
        }
        int i = secondaryState + 85;
        primaryState = i % 128;
        int i1 = i % 2;
        int statusCode;
        try {
            if ((i1 == 0 ? 1 : 0) != 1) {
                if ((this.volleyError.networkResponse != null ? 22 : 52) == 52) {
                    return -1;
                }
            } else {
                NetworkResponse networkResponse = this.volleyError.networkResponse;
                ((BaseNetworkError) null).superHashCode();
                if (networkResponse == null) {
                    return -1;
                }
            }
            statusCode = this.volleyError.networkResponse.statusCode;
        } catch (Throwable e) {
            error = e;
            decode("", 113, false,
                    15, 14).intern();
            return -1;
        }
        int i2 = secondaryState + 113;
        primaryState = i2 % 128;
        if ((i2 % 2 == 0 ? 61 : 70) != 61) {
            return statusCode;
        }
        try {
            int i3 = 80 / 0;
            return statusCode;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns Object's hashCode for this instance and bypasses any override in subclasses.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
