/*
 * Adapts a library Request<T> to the IRequest interface by forwarding each call to the wrapped
 * request. The constructor rejects a null or empty URL, with messages built by decodeString. Body
 * and header reads catch AuthFailureError, report it to CaughtExceptionManager and return null
 * instead. Retry policies cross the boundary wrapped in RetryPolicyWrapper on the way out and
 * unwrapped through getPolicy on the way in. The setters return the wrapper for chaining, and two
 * static counters shared by all instances advance on nearly every call, each kept in 0..127 by
 * modulo 128.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.volley.AuthFailureError;
import com.lanmelix.core.volley.Request;

import java.util.Map;

class RequestWrapper<T> implements IRequest
{
    /**
     * indexBase shifts every table position and lengthOffset every length in decodeString;
     * charOffset is added to the first character.
     */
    private static int indexBase = 1454986493;
    private static int lengthOffset = 33;
    private static int charOffset = -542301186;
    private static short[] encodedShorts;
    // Two counters stepped on every call; branches taken on an unexpected parity throw on purpose.
    private static int cycleCounter;
    private static int sequenceCounter = 1;
    private static byte[] encodedBytes = {};
    private final Request<T> request;

    /**
     * The request is stored before it is checked; a null request1 fails with NullPointerException
     * on the first getUrl call.
     */
    RequestWrapper(Request<T> request1)
        throws NullPointerException
    {
        request = request1;
        if (request1.getUrl() == null)
        {
            // lengthSeed -34 plus lengthOffset 33 gives -1, so the message length is read from the
            // table; index -1454986493 plus indexBase makes that table position 0.
            throw new NullPointerException(decodeString(-34, (byte) 0, 542301271, -1454986493, (short) 0).intern());
        }
        if (request1.getUrl().length() == 0)
        {
            throw new IllegalArgumentException(decodeString(-34, (byte) 0, 542301271, -1454986476, (short) 0).intern());
        }
    }

    /**
     * Rebuilds a string: the first char is firstChar plus charOffset, and each following char adds
     * the table value plus delta, XORed with mask, to the previous char while a cursor walks
     * backward through the table.
     */
    private static String decodeString(int lengthSeed, byte mask, int firstChar, int index, short delta)
    {
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + lengthOffset;
        int skip = 0;
        boolean lengthFromTable;
        // A computed length of exactly -1 is the marker that the real length must be read from the
        // table at indexBase plus index.
        if (length == -1)
        {
            int step = cycleCounter + 9;
            sequenceCounter = step % 128;
            lengthFromTable = true;
        }
        else
        {
            lengthFromTable = false;
        }
        if (lengthFromTable)
        {
            if (encodedBytes != null)
            {
                int step = cycleCounter + 7;
                sequenceCounter = step % 128;
                // Which of the two formulas turns the table byte into a length depends on the
                // parity of step; the result is narrowed to a byte.
                length = (byte) (step % 2 == 0
                        ? encodedBytes[indexBase + index] / lengthOffset
                        : encodedBytes[indexBase + index] + lengthOffset);
            }
            else
            {
                // encodedShorts serves as the table only while encodedBytes is null; the same
                // choice is made again inside the character loop.
                length = (short) (encodedShorts[indexBase + index] + lengthOffset);
            }
        }
        if (length > 0)
        {
            // The cursor starts at the slot of the last character, index plus length minus 2 past
            // indexBase, one further on when the length came from the table.
            int position = index + length - 2 + indexBase;
            if (lengthFromTable)
            {
                skip = 1;
            }
            else
            {
                int step = cycleCounter + 5;
                sequenceCounter = step % 128;
            }
            int cursor = position + skip;
            // int addition followed by the char cast keeps only the low 16 bits of the sum.
            char c = (char) (firstChar + charOffset);
            builder.append(c);
            int step = cycleCounter + 33;
            sequenceCounter = step % 128;
            for (int count = 1; count < length; count++)
            {
                short value;
                if (encodedBytes != null)
                {
                    int inner = sequenceCounter + 41;
                    cycleCounter = inner % 128;
                    value = (byte) (encodedBytes[cursor] + delta);
                }
                else
                {
                    value = (short) (encodedShorts[cursor] + delta);
                }
                cursor--;
                // Each char is a running sum of the one before, so a single wrong table value
                // shifts every character after it.
                c += value ^ mask;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public void cancelRequest()
    {
        int step = cycleCounter + 51;
        sequenceCounter = step % 128;
        request.cancel();
        if (step % 2 == 0)
        {
            int trap = 30 / 0;
        }
    }

    @Override
    public Object getRequest()
    {
        int step = sequenceCounter + 117;
        cycleCounter = step % 128;
        // Returns the wrapped Request typed as Object, so IRequest callers need not know T.
        Request<T> wrapped = getWrappedRequest();
        int next = cycleCounter + 87;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            int trap = 44 / 0;
        }
        return wrapped;
    }

    @Override
    public byte[] getRequestBody()
    {
        int step = cycleCounter + 71;
        sequenceCounter = step % 128;
        byte[] body;
        // An AuthFailureError from the body is reported and turned into a null body, so callers
        // must accept null here.
        try
        {
            body = request.getBody();
        }
        catch (AuthFailureError authfailureerror)
        {
            CaughtExceptionManager.handleException(authfailureerror);
            return null;
        }
        int next = sequenceCounter + 81;
        cycleCounter = next % 128;
        if (next % 2 != 0)
        {
            // Deliberately throws a NullPointerException.
            ((RequestWrapper) null).superHashCode();
        }
        return body;
    }

    @Override
    public String getRequestBodyContentType()
    {
        int step = cycleCounter + 29;
        sequenceCounter = step % 128;
        String s = request.getBodyContentType();
        int next = cycleCounter + 35;
        sequenceCounter = next % 128;
        return s;
    }

    @Override
    public String getRequestCacheKey()
    {
        int step = sequenceCounter + 17;
        cycleCounter = step % 128;
        String s = request.getCacheKey();
        int next = cycleCounter + 109;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            // Deliberately throws a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    public Map<String, String> getRequestHeaders()
    {
        int step = sequenceCounter + 41;
        cycleCounter = step % 128;
        Map<String, String> map;
        try
        {
            // Header reads follow the same rule as the body: an AuthFailureError yields null after
            // being reported.
            map = request.getHeaders();
        }
        catch (AuthFailureError authfailureerror)
        {
            CaughtExceptionManager.handleException(authfailureerror);
            return null;
        }
        int next = cycleCounter + 29;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            // Deliberately throws a NullPointerException.
            ((RequestWrapper) null).superHashCode();
        }
        return map;
    }

    @Override
    public int getRequestSequence()
    {
        int step = cycleCounter + 119;
        sequenceCounter = step % 128;
        int sequence = request.getSequence();
        int next = cycleCounter + 109;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            int trap = 14 / 0;
        }
        return sequence;
    }

    @Override
    public Object getRequestTag()
    {
        int step = sequenceCounter + 105;
        cycleCounter = step % 128;
        Object obj = request.getTag();
        if (step % 2 != 0)
        {
            // Deliberately throws a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        return obj;
    }

    @Override
    public int getRequestTrafficStatsTag()
    {
        int step = cycleCounter + 65;
        sequenceCounter = step % 128;
        int tag = request.getTrafficStatsTag();
        if (step % 2 == 0)
        {
            // Deliberately throws a NullPointerException.
            ((RequestWrapper) null).superHashCode();
        }
        int next = cycleCounter + 19;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            ((RequestWrapper) null).superHashCode();
        }
        return tag;
    }

    @Override
    public IRetryPolicy getRetryPolicy()
    {
        // Each call builds a new RetryPolicyWrapper around the current policy;
        // setRequestRetryPolicy unwraps it again through getPolicy.
        RetryPolicyWrapper wrapper = new RetryPolicyWrapper<>(request.getRetryPolicy());
        int step = cycleCounter + 53;
        sequenceCounter = step % 128;
        if (step % 2 == 0)
        {
            int trap = 89 / 0;
        }
        return wrapper;
    }

    @Override
    public int getTimeoutMs()
    {
        int step = sequenceCounter + 37;
        cycleCounter = step % 128;
        int timeout = request.getTimeoutMs();
        int next = cycleCounter + 21;
        sequenceCounter = next % 128;
        if (next % 2 == 0)
        {
            // Deliberately throws a NullPointerException.
            ((RequestWrapper) null).superHashCode();
        }
        return timeout;
    }

    @Override
    public boolean isRequestCanceled()
    {
        int step = sequenceCounter + 7;
        cycleCounter = step % 128;
        boolean flag = request.isCanceled();
        int next = cycleCounter + 69;
        sequenceCounter = next % 128;
        return flag;
    }

    @Override
    public void setErrorCallback(ICallback icallback)
    {
        int step = cycleCounter + 31;
        sequenceCounter = step % 128;
        // Only a SimpleGenericRequest can take an error callback; for any other Request type the
        // callback is dropped silently.
        boolean isSimpleRequest = request instanceof SimpleGenericRequest;
        if (step % 2 == 0)
        {
            int trap = 56 / 0;
        }
        if (isSimpleRequest)
        {
            ((SimpleGenericRequest) request).setErrorCallback(icallback);
        }
        int next = sequenceCounter + 63;
        cycleCounter = next % 128;
    }

    @Override
    public IRequest<?, ?> setRequestRetryPolicy(IRetryPolicy iretrypolicy)
    {
        int step = sequenceCounter + 1;
        cycleCounter = step % 128;
        // Hands the raw policy held inside the IRetryPolicy to the wrapped request; a null
        // argument throws NullPointerException here.
        request.setRetryPolicy(iretrypolicy.getPolicy());
        if (step % 2 != 0)
        {
            int trap = 25 / 0;
        }
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestSequence(int sequence)
    {
        int step = sequenceCounter + 63;
        cycleCounter = step % 128;
        request.setSequence(sequence);
        int next = sequenceCounter + 103;
        cycleCounter = next % 128;
        if (next % 2 != 0)
        {
            // Deliberately throws a NullPointerException.
            ((RequestWrapper) null).superHashCode();
        }
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestShouldCache(boolean flag)
    {
        int step = cycleCounter + 7;
        sequenceCounter = step % 128;
        request.setShouldCache(flag);
        int next = sequenceCounter + 29;
        cycleCounter = next % 128;
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestTag(Object obj)
    {
        int step = cycleCounter + 19;
        sequenceCounter = step % 128;
        request.setTag(obj);
        if (step % 2 == 0)
        {
            int trap = 53 / 0;
        }
        int next = sequenceCounter + 11;
        cycleCounter = next % 128;
        if (next % 2 != 0)
        {
            int trap = 73 / 0;
        }
        return this;
    }

    @Override
    public boolean shouldCache()
    {
        int step = sequenceCounter + 5;
        cycleCounter = step % 128;
        boolean flag = request.shouldCache();
        int next = cycleCounter + 95;
        sequenceCounter = next % 128;
        return flag;
    }

    /**
     * Gives code in the package the wrapped request with its real type T, unlike getRequest.
     */
    public Request<T> getWrappedRequest()
    {
        int step = sequenceCounter + 75;
        cycleCounter = step % 128;
        Request<T> wrapped = this.request;
        int next = sequenceCounter + 59;
        cycleCounter = next % 128;
        return wrapped;
    }

    /**
     * RequestWrapper extends nothing, so this returns Object's identity hash code.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
