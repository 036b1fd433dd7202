package com.lanmelix.core.network;

import com.cipher.grid.GridCipher;
import com.lanmelix.core.async.IBaseCallback;
import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.volley.AuthFailureError;
import com.lanmelix.core.volley.Request;
import com.lanmelix.core.volley.Response;
import com.lanmelix.core.volley.VolleyError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SimpleGenericRequest<T> extends Request<T> {
    private static int secondaryState;
    private static int primaryState = 1;
    private static char[] cipherTable = {};
    private static char gridSize = '\u0003';
    private Map<String, String> headers;
    private ICallback<Exception> errorCallback;
    private String contentType;
    private final byte[] body;

    abstract void deliver(T t);

    // Decodes an obfuscated string pair by pair through the cipher table grid.
    private static String decode(int length, String encoded, byte shift) {
        Object source = encoded;
        int i1 = secondaryState + 19;
        primaryState = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        if (encoded != null) {
            int i4 = primaryState + 103;
            secondaryState = i4 % 128;
            if ((i4 % 2 != 0 ? 0 : 1) != 1) {
                source = encoded.toCharArray();
                try {
                    int arrayLength = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] table = SimpleGenericRequest.cipherTable;
        char size = SimpleGenericRequest.gridSize;
        char[] result = new char[length];
        if ((length % 2 != 0 ? 27 : 47) != 47) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (; (i3 < length ? 53 : 12) == 53; i3 += 2) {
                char c = chars[i3];
                int i4 = i3 + 1;
                char c1 = chars[i4];
                if (c == c1) {
                    result[i3] = (char) (c - shift);
                    result[i4] = (char) (c1 - shift);
                } else {
                    int row = GridCipher.rowOf(c, size);
                    int column = GridCipher.columnOf(c, size);
                    int row1 = GridCipher.rowOf(c1, size);
                    int column1 = GridCipher.columnOf(c1, size);
                    if (column == column1) {
                        int i5 = primaryState + 55;
                        secondaryState = i5 % 128;
                        int i6 = i5 % 2;
                        int shifted = GridCipher.nextIndex(row, size);
                        int shifted1 = GridCipher.nextIndex(row1, size);
                        int index = GridCipher.indexAt(shifted, column, size);
                        int index1 = GridCipher.indexAt(shifted1, column1, size);
                        result[i3] = table[index];
                        result[i4] = table[index1];
                    } else if (row == row1) {
                        int shifted = GridCipher.nextIndex(column, size);
                        int shifted1 = GridCipher.nextIndex(column1, size);
                        int index = GridCipher.indexAt(row, shifted, size);
                        int index1 = GridCipher.indexAt(row1, shifted1, size);
                        result[i3] = table[index];
                        result[i4] = table[index1];
                    } else {
                        int index = GridCipher.indexAt(row, column1, size);
                        int index1 = GridCipher.indexAt(row1, column, size);
                        result[i3] = table[index];
                        result[i4] = table[index1];
                    }
                }
            }
        }
        return new String(result);
    }

    SimpleGenericRequest(int i, String str, byte[] bArr, NetworkCallback<T> networkCallback) {
        this(i, str, bArr, networkCallback, (byte) 0);
    }

    // Moves the body content type out of the request headers into its own field.
    private void extractContentTypeHeader() {
        int i = secondaryState + 67;
        primaryState = i % 128;
        int i1 = i % 2;
        if ((this.headers != null ? 1 : 0) == 1 && (this.headers.containsKey(decode(12,
                "", (byte) 64).intern()) ? 4 : 64) != 64) {
            int i2 = primaryState + 3;
            secondaryState = i2 % 128;
            int i3 = i2 % 2;
            this.contentType = this.headers.get(decode(12, "", (byte) 64)
                    .intern());
            this.headers.remove(decode(12, "", (byte) 64)
                    .intern());
        }
    }

    public void addRequestHeader(String str, String str2) {
        int i = secondaryState + 5;
        primaryState = i % 128;
        int i1 = i % 2;
        (this.headers = getHeaders()).put(str2, str);
        extractContentTypeHeader();
        int i2 = secondaryState + 77;
        primaryState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override // com.lanmelix.core.volley.Request
    public final void deliverResponse(T t) {
        int i = secondaryState + 9;
        primaryState = i % 128;
        int i1 = i % 2 == 0 ? 43 : 92;
        deliver(t);
        if (i1 != 92) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = secondaryState + 61;
        primaryState = i2 % 128;
        if ((i2 % 2 == 0 ? 96 : 2) != 2) {
            try {
                ((SimpleGenericRequest) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override // com.lanmelix.core.volley.Request
    public byte[] getBody() {
        int i = secondaryState + 69;
        primaryState = i % 128;
        int i1 = i % 2;
        byte[] bArr = this.body;
        int i2 = primaryState + 29;
        secondaryState = i2 % 128;
        int i3 = i2 % 2;
        return bArr;
    }

    @Override // com.lanmelix.core.volley.Request
    public String getBodyContentType() {
        int i = primaryState + 69;
        secondaryState = i % 128;
        int i1 = i % 2;
        if ((this.contentType != null ? 1 : 0) != 1) {
            String bodyContentType = super.getBodyContentType();
            int i2 = secondaryState + 99;
            primaryState = i2 % 128;
            int i3 = i2 % 2;
            return bodyContentType;
        }
        return this.contentType;
    }

    @Override // com.lanmelix.core.volley.Request
    public Map<String, String> getHeaders() {
        int i = primaryState + 35;
        secondaryState = i % 128;
        checkCache: {
            if ((i % 2 != 0 ? 81 : 13) != 13) {
                Map<String, String> headers = this.headers;
                int i1;
                try {
                    ((SimpleGenericRequest) null).superHashCode();
                    i1 = headers != null ? 70 : 38;
                } catch (Throwable e) {
                    throw e;
                }
                if (i1 != 70) {
                    break checkCache;
                }
            } else if (this.headers == null) {
                break checkCache;
            }
            Map<String, String> headers = this.headers;
            int i1 = secondaryState + 79;
            primaryState = i1 % 128;
            int i2 = i1 % 2;
            return headers;
        }
        try {
            Map<String, String> headers = super.getHeaders();
            (this.headers = new HashMap<>()).putAll(headers);
            return this.headers;
        } catch (AuthFailureError e) {
            return Collections.emptyMap();
        }
    }

    @Override // com.lanmelix.core.volley.Request
    public VolleyError parseNetworkError(VolleyError volleyError) {
        int i = secondaryState + 5;
        primaryState = i % 128;
        int i1 = i % 2;
        int i2 = 1;
        if ((i1 == 0 ? 1 : 0) != 1) {
            if (this.errorCallback != null) {
                this.errorCallback.onFinished(volleyError);
            }
        } else {
            ICallback<Exception> iCallback = this.errorCallback;
            int i3;
            try {
                int i4 = 1 / 0;
                i3 = iCallback != null ? 1 : 0;
            } catch (Throwable th) {
                throw th;
            }
            if (i3 != 0) {
                this.errorCallback.onFinished(volleyError);
            }
        }
        VolleyError parseNetworkError = super.parseNetworkError(volleyError);
        int i3 = secondaryState + 67;
        primaryState = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : i2) != 0) {
            return parseNetworkError;
        }
        try {
            int i4 = 7 / 0;
            return parseNetworkError;
        } catch (Throwable th) {
            throw th;
        }
    }

    protected void setErrorCallback(ICallback<Exception> callback) {
        int i = secondaryState + 55;
        primaryState = i % 128;
        int i1 = i % 2;
        this.errorCallback = callback;
        int i2 = secondaryState + 61;
        primaryState = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setRequestHeaders(Map<String, String> map) {
        int i = secondaryState + 121;
        primaryState = i % 128;
        int i1 = i % 2;
        (this.headers = getHeaders()).putAll(map);
        extractContentTypeHeader();
        int i2 = primaryState + 101;
        secondaryState = i2 % 128;
        if ((i2 % 2 != 0 ? 76 : 94) != 94) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    private SimpleGenericRequest(int i, String str, byte[] bArr, final NetworkCallback<T> networkCallback, byte b) {
        super(i, str, new Response.ErrorListener() {
            @Override // com.lanmelix.core.volley.Response.ErrorListener
            public final void onErrorResponse(VolleyError volleyError) {
                IBaseCallback callback = networkCallback;
                if (callback != null) {
                    callback.onError(new BaseNetworkError(volleyError));
                }
            }
        });
        this.body = bArr;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
