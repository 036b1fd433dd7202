/*
 * Serializable value holding a uid, a token, entries keyed by weight and a set of UserRecord
 * children, and turning them into a nested map through str. equals and hashCode use all four
 * fields, so calling addEntry or addRecord on a Record held in a hash container changes its hash
 * while it is stored there. getEntries and getRecords return the live collections, so changes a
 * caller makes to them change this record.
 */
package com.lanmelix;

import com.text.cipher.KeyStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a record holding a token, keyed entries and nested user records.
 */
final class Record implements raw<String, Object>, Serializable {

    private static int xorInt;
    /**
     * Mixed into every char that decode produces.
     */
    private static long xorLong = -9153921351273212694L;
    private static char xorChar;

    private int uid = 0;
    private String token = "";

    /**
     * Keyed by ItemRecord weight, so a later entry with the same weight replaces the earlier one.
     */
    private final Map<Integer, ItemRecord> entries;
    /**
     * Duplicates by UserRecord equality are kept once.
     */
    private final Set<UserRecord> records;

    Record(int uid, String token) {
        this.entries = new HashMap<Integer, ItemRecord>();
        this.records = new HashSet<UserRecord>();
        this.uid = uid;
        this.token = token;
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(String state, int shift, String key, String data, char seed) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        // The copies keep the caller's strings unchanged while the seed and shift are applied.
        char[] stateCopy = (state != null ? state.toCharArray() : null).clone();
        char[] keyCopy = keyChars.clone();
        stateCopy[0] = (char) (seed ^ stateCopy[0]);
        keyCopy[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.advance(stateCopy, keyCopy, i);
            // The state char used rotates with i: i=0 takes state[3], i=1 takes state[0], i=2
            // takes state[1].
            output[i] = (char) (input[i] ^ stateCopy[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(output);
    }

    private void writeObject(ObjectOutputStream o) throws IOException {
        // Default serialization writes the non-static fields, including both collections.
        o.defaultWriteObject();
    }

    private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
        o.defaultReadObject();
    }

    /**
     * Adds a nested user record to the set.
     *
     * @param rd the user record to add.
     */
    final void addRecord(UserRecord rd) {
        records.add(rd);
    }

    /**
     * Returns the token for this record.
     *
     * @return the token string.
     */
    final String getToken() {
        return token;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Record o1 = (Record) o;
            // Compares uid, then token with null-safe equality, then the entries map, and only
            // then the records set.
            if (!(uid != o1.uid)
                && (token != null ? token.equals(o1.token) : o1.token == null)
                && entries.equals(o1.entries)) {
                result = records.equals(o1.records);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields with multiplier 31, matching equals.
        int result = uid;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + entries.hashCode();
        result = 31 * result + records.hashCode();
        return result;
    }

    /**
     * Registers an entry keyed by its weight.
     *
     * @param e the entry to register.
     */
    final void addEntry(ItemRecord e) {
        entries.put(e.getWeight(), e);
    }

    /**
     * Returns the set of nested records.
     *
     * @return the records set.
     */
    final Set<UserRecord> getRecords() {
        return records;
    }

    @Override
    public final Map<String, Object> str() {
        // The token is always written.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(decode("", 54264821, "", "", '\u1232').intern(), token);
        List<Map<String, Object>> recs = new ArrayList<Map<String, Object>>(records.size());

        for (UserRecord rd : records) {
            recs.add(rd.str());
        }

        // The entries list appears only when non-empty, in HashMap key order, not sorted by
        // weight.
        if (entries.size() > 0) {
            List<Map<String, Object>> ents = new ArrayList<Map<String, Object>>();

            for (Integer e : entries.keySet()) {
                ents.add(entries.get(e).str());
            }

            map.put(decode("", -80083366, "", "", '\ueb16').intern(), ents);
        }

        // The records list is added only when there is at least one child.
        if (recs.size() > 0) {
            map.put(decode("", 0, "", "", '\u3e84').intern(), recs);
        }

        return map;
    }

    final Map<Integer, ItemRecord> getEntries() {
        return entries;
    }
}
