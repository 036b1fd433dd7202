/*
 * Holds a label and an ordered list of name/value-array entries, and renders them as text.
 * toString joins two strings built by decodeWords with the label and the entry list. decodeWords
 * unpacks ints into chars, passes each group of four through CipherBlock with a copy of the shared
 * static table, and keeps the first len chars.
 */
package com.lanmelix;

import com.codec.cipher.CipherBlock;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

final class EntryList
        implements Serializable {

    private static int[] table = new int[] {};
    private final String label;
    /**
     * Kept in insertion order, and duplicate names are allowed because this is a list rather than
     * a map.
     */
    private final List<AbstractMap.SimpleEntry<String, Object[]>> entries;

    EntryList(String label) {
        this.label = label;
        this.entries = new ArrayList<AbstractMap.SimpleEntry<String, Object[]>>();

    }

    /**
     * Each int supplies two chars from its high and low 16 bits, so n should have even length; the
     * output holds twice n.length chars, and len must not exceed that.
     */
    private static String decodeWords(int[] n, int len) {
        char[] in = new char[4];
        char[] out = new char[n.length << 1];
        // clone local table
        int[] tab = table.clone();
        for (int p = 0; p < n.length;) {
            // each pair of ints carries four chars
            in[0] = (char) (n[p] >> 16);
            in[1] = (char) (n[p]);
            in[2] = (char) (n[1 + p] >> 16);
            in[3] = (char) (n[1 + p]);
            CipherBlock
                    .transform(in, tab, false);
            out[p << 1] = in[0];
            out[(p << 1) + 1] = in[1];
            out[(p << 1) + 2] = in[2];
            out[(p << 1) + 3] = in[3];
            p += 2;
        }
        // Chars past len are dropped; for example, four ints give eight chars, and len 7 keeps the
        // first seven.
        final String s = new String(out, 0, len);
        return s;

    }

    final void add(String name, Object[] values) {

        // The values array is stored as passed, without copying.
        this.entries.add(new AbstractMap.SimpleEntry<String, Object[]>(name, values));
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        // The two decoded strings surround the label, and the list is appended through its own
        // toString and closed with a brace.
        String s = builder
                .append(decodeWords(new int[] {},
                        15).intern())
                .append(this.label)
                .append(decodeWords(new int[] {},
                        11).intern())
                .append(entries).append('}')
                .toString();
        return s;
    }

}
