/*
 * Implements AppInfo by returning text values plus a fixed variant number. Each text value comes
 * from running an encoded string through decode and interning the result. decode works on pairs of
 * chars, transforming each pair with PairCipher under the four static keys. It then reads the
 * first result char as the length of the text that follows.
 */
package com.lanmelix;

import com.codec.cipher.PairCipher;

class TimeAlarmService implements AppInfo
{

    /**
     * Every pair is transformed with these keys passed in the order C, D, A, B.
     */
    private static char keyA = 53453;
    private static char keyB = 37456;
    private static char keyC = 37937;
    private static char keyD = 46267;

    /**
     * Decodes an encoded string. The first decoded char holds the length
     * of the result, which follows it.
     */
    private static String decode(String input)
    {
        // do transformation:
        char[] chars = ((input != null) ? input.toCharArray() : null);
        char[] buffer = new char[chars.length];
        char[] pair = new char[2];
        // Input is read two chars at a time, so its length must be even; an odd length would index
        // past the end at chars[i + 1].
        for (int i = 0; i < chars.length; i += 2)
        {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            PairCipher.transform(pair, keyC, keyD,

                keyA, keyB);

            buffer[i] = pair[0];
            buffer[i + 1] = pair[1];
        }

        // extract string and return:
        return new String(buffer, 1,
            buffer[0]);
    }

    @Override
    public final String getTitle()
    {
        // Interning makes repeated calls return the same String instance.
        final String ref =
            decode("").intern();
        return ref;
    }

    @Override
    public final String getLabel()
    {
        final String ref =
            decode(

                "").intern();

        return ref;
    }

    @Override
    public final String getDescription()
    {
        final String ref =
            decode("").intern();

        return ref;
    }

    @Override
    public final String getSummary()
    {
        final String ref =
            decode("").intern();
        return ref;
    }

    @Override
    public final int getVariant()
    {
        // Returned directly rather than decoded.
        return 11;
    }

    @Override
    public final String getPath()
    {
        final String ref =
            decode("").intern();

        return ref;
    }

}
