/*
 * Converts a Map into a ParsedPayload, keying each entry by its key's toString and passing each
 * value through wrap. wrap recurses: nested maps go back through to, and iterables become FujArr
 * arrays. Boxed primitives, characters and strings are kept as they are, and other objects are
 * kept as their toString only if their class's package name starts with a prefix built at run time
 * by decodeText. Any other value, or any exception caught inside wrap, becomes null. Two static
 * counters in 0..127 are advanced along the way, and the parity of each step picks between
 * branches.
 */
package com.lanmelix.core.util;

import com.cipher.util.ArrayMixer;
import com.lanmelix.core.io.payload.FujArr;
import com.lanmelix.core.io.payload.FujException;
import com.lanmelix.core.io.payload.ParsedPayload;

import java.util.Iterator;
import java.util.Map;

public class ReportHelper {

    /**
     * Shared counters, each set as (other counter + constant) % 128; their parity selects branches
     * in every method.
     */
    private static int sequenceA = 1;
    private static int sequenceB;
    /**
     * Masks XORed into every char that decodeText produces.
     */
    private static int maskInt = -764743276;
    private static long maskLong;
    private static char maskChar;

    // Decodes an obfuscated string using a rolling key state.
    private static String decodeText(String seed, int shift, String keyText, String data, char mask) {
        // The state and key arrays are rebuilt from the strings on each call, so nothing carries
        // over between calls. The state is the seed with mask XORed into its first char, and the
        // key copy is keyText with shift added to its third char, so keyText needs at least three
        // chars.
        Object keySource = keyText;
        Object seedSource = seed;
        int step = sequenceA + 9;
        sequenceB = step % 128;
        int parity = step % 2;
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        if (keyText != null) {
            int keyStep = sequenceA + 119;
            sequenceB = keyStep % 128;
            if ((keyStep % 2 != 0 ? 0 : 1) != 0) {
                keySource = keyText.toCharArray();
            } else {
                keySource = keyText.toCharArray();
                try {
                    int probe = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] keyChars = (char[]) keySource;
        char[] state = (char[]) ((char[]) ((seed != null ? 41 : 60) == 41 ? seed.toCharArray() : seedSource)).clone();
        char[] keyCopy = (char[]) keyChars.clone();
        state[0] = (char) (mask ^ state[0]);
        keyCopy[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        int index = 0;
        // ArrayMixer.mix updates state for each index before use. The output char takes
        // state[(index + 3) % 4], so index 5 uses state[0] and index 6 uses state[1]; state
        // therefore needs at least four entries.
        while ((index < length ? 1 : 0) != 0) {
            ArrayMixer.mix(state, keyCopy, index);
            result[index] = (char) (int) (dataChars[index] ^ state[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
            index++;
            int loopStep = sequenceA + 85;
            sequenceB = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        return new String(result);
    }

    /**
     * Keys become strings via toString, so two keys with the same text land on one payload key,
     * and a null key throws NullPointerException. Values go through wrap, which calls back here
     * for nested maps.
     */
    public static ParsedPayload to(Map map) throws FujException, OutOfMemoryError {
        ParsedPayload payload = new ParsedPayload();
        Iterator iterator = map.keySet().iterator();
        while ((iterator.hasNext() ? 1 : 0) != 0) {
            int step = sequenceB + 37;
            sequenceA = step % 128;
            if ((step % 2 == 0 ? 18 : 27) != 18) {
                Object key = iterator.next();
                payload.putEntry(key.toString(), wrap(map.get(key)));
                continue;
            }
            Object key = iterator.next();
            payload.putEntry(key.toString(), wrap(map.get(key)));
            try {
                int unused = 95 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = sequenceB + 63;
        sequenceA = step % 128;
        int parity = step % 2;
        return payload;
    }

    /**
     * Returns null for null. FujArr and ParsedPayload values come back unchanged, so data that is
     * already wrapped is not rebuilt.
     */
    private static Object wrap(Object value) {
        int step = sequenceA + 15;
        sequenceB = step % 128;
        if (step % 2 != 0) {
            try {
                int unused = 32 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (value == null) {
                return null;
            }
        } else if (value == null) {
            return null;
        }
        if ((!(value instanceof FujArr) ? 85 : 25) != 25 && !(value instanceof ParsedPayload)) {
            // Values whose own equals accepts null are returned as they are.
            if (value.equals(null)) {
                return value;
            }
            try {
                // Iterables are copied element by element into a new FujArr, each element wrapped
                // recursively. An Exception raised while building it, or while converting a nested
                // map, makes the whole value null rather than a partial result.
                if (value instanceof Iterable) {
                    FujArr arr = new FujArr();
                    for (Object element : (Iterable) value) {
                        arr.put(wrap(element));
                    }
                    return arr;
                }
                if (value instanceof Map) {
                    return to((Map) value);
                }
            } catch (Exception e) {
                return null;
            }
            // Booleans and bytes skip every later check and reach the unchanged return at the end.
            if (!(value instanceof Boolean) && !(value instanceof Byte)) {
                int charStep = sequenceB + 101;
                sequenceA = charStep % 128;
                int charParity = charStep % 2;
                int one = 1;
                if ((charParity == 0 ? 1 : 0) != 0) {
                    boolean isCharacter = value instanceof Character;
                    try {
                        ((ReportHelper) null).hashCodeOf();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (isCharacter) {
                        return value;
                    }
                } else if (value instanceof Character) {
                    return value;
                }
                int doubleStep = sequenceA + 27;
                sequenceB = doubleStep % 128;
                if ((doubleStep % 2 != 0 ? 0 : 1) != 1) {
                    boolean isDouble = value instanceof Double;
                    try {
                        ((ReportHelper) null).hashCodeOf();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (isDouble) {
                        return value;
                    }
                } else if (value instanceof Double) {
                    return value;
                }
                // Float, Integer, Long and Short also skip to the unchanged return; only objects
                // that are none of these types and not strings reach the package test below.
                if ((value instanceof Float ? 0 : one) != 0 && !(value instanceof Integer)
                        && (!(value instanceof Long) ? 7 : 99) == 7 && !(value instanceof Short)) {
                    int stringStep = sequenceA + 19;
                    sequenceB = stringStep % 128;
                    if (stringStep % 2 != 0) {
                        boolean isString = value instanceof String;
                        try {
                            int probe = ((Object[]) null).length;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (isString) {
                            return value;
                        }
                    } else if (value instanceof String) {
                        return value;
                    }
                    // Other objects are kept only as their toString, and only when their class's
                    // package name starts with the decoded prefix. Otherwise, or on any Exception
                    // while reading the package or calling toString, null is returned.
                    try {
                        if (!value.getClass().getPackage().getName()
                                .startsWith(decodeText("", -361647152, "",
                                "", '\u8206').intern())) {
                            return null;
                        }
                        value = value.toString();
                    } catch (Exception e) {
                        return null;
                    }
                    int lastStep = sequenceA + 83;
                    sequenceB = lastStep % 128;
                    if (lastStep % 2 != 0) {
                        try {
                            int unused = 90 / 0;
                            return value;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }
            return value;
        }
        return value;
    }

    private int hashCodeOf() {
        return super.hashCode();
    }
}
