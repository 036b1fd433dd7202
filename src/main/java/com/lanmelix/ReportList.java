/*
 * Turns a list of TimestampedMap entries into a map with a single entry: the key comes from
 * decodeString and the value is a list of each entry's own toMap result, kept in the list's order.
 * decodeString unpacks int pairs into characters, runs each block of four through BlockCipher with
 * a copy of keyWords, and trims the output to the requested length.
 */
package com.lanmelix;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of timestamped entries that converts into a single-key map holding their map forms.
 */
final class ReportList extends ArrayList<TimestampedMap> implements MapConvertible<String, Map<String, Object>>, Serializable {
    @Override
    public final Map<String, Map<String, Object>> toMap() {
        // The list is sized up front to the number of entries, since exactly one converted map is
        // added per entry.
        AbstractCollection readableTimestampedValues = new ArrayList<>(size());
        for (TimestampedMap timestampedValue : this) {
            readableTimestampedValues.add(timestampedValue.toMap());
        }
        Map readableMap = new HashMap<>();
        // The map has exactly one key; an empty list still produces that key, with an empty list
        // as its value.
        readableMap.put(decodeString(new int[]{}, 8).intern(), readableTimestampedValues);
        return readableMap;
    }

    private static int[] keyWords;

    static {
        keyWords = new int[]{};
    }

    private static String decodeString(int[] encodedInts, int length) {
        char[] block = new char[4];
        char[] result = new char[encodedInts.length << 1];
        // transform is always handed a clone, so the static keyWords array itself is never passed
        // to it.
        int[] keySchedule = keyWords.clone();
        for (int i = 0; i < encodedInts.length; i += 2) {
            // Each int holds two chars: the high 16 bits, then the low 16 bits. Two ints make one
            // four-char block.
            block[0] = (char) (encodedInts[i] >> 16);
            block[1] = (char) encodedInts[i];
            block[2] = (char) (encodedInts[i + 1] >> 16);
            block[3] = (char) encodedInts[i + 1];
            com.strings.codec.BlockCipher.transform(block, keySchedule, false);
            // Input index i steps by 2 and each step yields 4 chars, so output starts at i*2. For
            // example, i = 2 writes result[4] through result[7].
            result[i << 1] = block[0];
            result[(i << 1) + 1] = block[1];
            result[(i << 1) + 2] = block[2];
            result[(i << 1) + 3] = block[3];
        }
        return new String(result, 0, length);
    }

}
