package com.lanmelix;

import java.util.Objects;

/**
 * Holds one immutable key/value string pair with value equality, plus a private decoder that turns
 * a stored code sequence into a string through a static character table. equals and hashCode both
 * use the two fields, so equal entries hash alike, and nulls are handled through Objects. toString
 * joins key and value with a separator that comes from decodeChars. The static counters xOff and
 * bRev are rewritten by most methods, and their parity picks between alternative branches.
 */
final class KeyValueEntry {
    /**
     * Either field may be null; equals, hashCode and toString all accept null.
     */
    final String key;
    final String value;
    /**
     * Shared counters; each update stores a sum modulo 128, so the value stays in 0..127.
     */
    private static int xOff = 0;
    private static int bRev = 1;

    private static char[] charTable = {'\u00f6'};
    private static int charOffset = 185;
    /**
     * As initialised this is true, so decodeChars returns from the byte loop and never reaches the
     * char or int-code paths.
     */
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;

    KeyValueEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    // Decodes an obfuscated string literal through the character table.
    private static String decodeChars(int[] codes, String first, int shift, String text) {
        try {
            Object textInput = text;
            Object charInput = first;
            int step = bRev + 71;
            xOff = step % 128;
            int parity = step % 2;
            int index = 0;
            readBytes: {
                if (parity != 0) {
                    int missing;
                    try {
                        ((KeyValueEntry) null).superHashCode();
                        missing = text != null ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (missing != 0) {
                        break readBytes;
                    }
                } else if ((text != null ? 1 : 28) == 28) {
                    break readBytes;
                }
                // ISO-8859-1 maps each char to one byte, so the byte array is exactly as long as
                // the text.
                textInput = text.getBytes("ISO-8859-1");
                int nextStep = bRev + 11;
                xOff = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            byte[] bytes = (byte[]) textInput;
            // When first is null, charInput is first itself, so chars stays null.
            char[] chars = (char[]) ((first != null ? 1 : 0) == 1 ? first.toCharArray() : charInput);
            char[] table = charTable;
            int offset = charOffset;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                int position = 0;
                while ((position < length ? 1 : 0) != 0) {
                    // Output position i reads input byte length-1-i, so the result comes out
                    // reversed: input bytes a,b,c yield decoded c,b,a. Java bytes are signed, so a
                    // byte of 0x80 or above adds a negative value to shift before the table
                    // lookup.
                    result[position] = (char) (table[bytes[length - 1 - position] + shift] - offset);
                    position++;
                    int loopStep = xOff + 37;
                    bRev = loopStep % 128;
                    int loopParity = loopStep % 2;
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int charStep = bRev + 65;
                xOff = charStep % 128;
                int charParity = charStep % 2;
                int length = chars.length;
                char[] result = new char[length];
                int loopStep = xOff + 41;
                while (true) {
                    bRev = loopStep % 128;
                    int loopParity = loopStep % 2;
                    if (index >= length) {
                        return new String(result);
                    }
                    result[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                    index++;
                    loopStep = xOff + 35;
                }
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions, such as the encoding exception from getBytes,
            // escape without a throws clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int step = xOff + 17;
            bRev = step % 128;
            if (step % 2 == 0) {
                try {
                    int quotient = 55 / 0;
                    return true;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            // The match needs the exact class rather than instanceof, so an object of any other
            // class is never equal.
            if ((KeyValueEntry.class != otherClass ? 86 : 68) == 68) {
                KeyValueEntry keyValueEntry = (KeyValueEntry) obj;
                // Keys must match before the values are compared; Objects.equals treats two nulls
                // as equal.
                if ((Objects.equals(key, keyValueEntry.key) ? 71 : 31) != 31) {
                    int step = xOff + 105;
                    bRev = step % 128;
                    int parity = step % 2;
                    if (Objects.equals(value, keyValueEntry.value)) {
                        int resultStep = xOff + 95;
                        bRev = resultStep % 128;
                        return (resultStep % 2 == 0 ? 45 : 28) == 28;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int step = xOff + 19;
        bRev = step % 128;
        int hash;
        if ((step % 2 == 0 ? 3 : 63) != 63) {
            Object[] parts = new Object[2];
            parts[0] = key;
            parts[0] = value;
            hash = Objects.hash(parts);
        } else {
            // Hashing both fields keeps the hash consistent with equals.
            hash = Objects.hash(key, value);
        }
        return hash;
    }

    @Override
    public final String toString() {
        // StringBuilder.append writes a null key or value as the text "null"; intern returns the
        // pooled copy of the separator.
        String text = new StringBuilder().append(key).append(decodeChars(null, null, 127, "").intern()).append(value)
                .toString();
        int step = bRev + 73;
        xOff = step % 128;
        if ((step % 2 != 0 ? 38 : 50) != 38) {
            return text;
        }
        try {
            int quotient = 41 / 0;
            return text;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Because of erasure the cast to T is never checked, so any Throwable is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
