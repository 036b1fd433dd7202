/*
 * Holds CacheRecord entries in list order and turns them into a map under one decoded key, whose
 * value is a list of each record's own str() result, or null when the list is empty. Java
 * serialization keeps the default field handling, and each path steps a shared counter pair modulo
 * 128. decodeText builds each text from seed, key and data strings by XOR against a state that the
 * mixer advances per char, plus the key fields that initKeys sets in the static initializer.
 */
package com.lanmelix;

import com.codec.cipher.CharMixer;
import com.lanmelix.core.log.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ItemList extends ArrayList<CacheRecord> implements raw<String, Map<String, Object>>, Serializable {
    /**
     * Mixed into every char that decodeText produces; initKeys must set these first.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    private static int stateB = 0;
    private static int stateA = 1;

    /**
     * Restores fields through default serialization after stepping the counter pair.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int counter = stateA + 123;
        stateB = counter % 128;
        int flag = counter % 2 != 0 ? 0 : 1;
        stream.defaultReadObject();
        if (flag != 1) {
            ((ItemList) null).superHashCode();
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        int counter = stateA + 15;
        stateB = counter % 128;
        int parity = counter % 2;
        stream.defaultWriteObject();
        int next = stateA + 119;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final Map<String, Map<String, Object>> str() {
        // An empty list gives null rather than an empty map, so callers must handle null.
        if (this.size() == 0) {
            int counter = stateA + 27;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                ((ItemList) null).superHashCode();
            }
            int next = stateA + 89;
            stateB = next % 128;
            int parity = next % 2;
            return null;
        }

        // Holds one entry per record in iteration order; three records, for example, give a
        // three-element list under the single key.
        AbstractCollection collection = new ArrayList<>(this.size());
        // The decoded string is computed and its value dropped.
        decodeText("", 1350939731, "", "", '\u72c8').intern();
        collection.size();
        Iterator<CacheRecord> iterator = this.iterator();
        while (iterator.hasNext()) {
            collection.add(iterator.next().str());
        }

        Map map = new HashMap<>();
        map.put(decodeText("", 0, "", "", '\ubcd4').intern(), collection);
        int counter = stateA + 19;
        stateB = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
            return map;
        }
        return map;
    }

    /**
     * Needs non-null seed, key and data, since the clones and the length read below throw
     * NullPointerException on null. The seed must have at least one char and the key at least
     * three.
     */
    private static String decodeText(String seed, int shift, String key, String data, char mask) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] keySource = null;
        if (key != null) {
            int counter = stateB + 59;
            stateA = counter % 128;
            int parity = counter % 2;
            keySource = key.toCharArray();
        }
        char[] seedSource = null;
        if (seed != null) {
            int counter = stateB + 21;
            stateA = counter % 128;
            int parity = counter % 2;
            seedSource = seed.toCharArray();
        }
        char[] state = (char[]) seedSource.clone();
        char[] keyState = (char[]) keySource.clone();
        // The mask is folded into the first seed char and the shift into the third key char before
        // any mixing, so both change every output char.
        state[0] = (char) (mask ^ state[0]);
        keyState[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];

        for (int index = 0; index < length; index++) {
            int counter = stateB + 19;
            stateA = counter % 128;
            int parity = counter % 2;
            CharMixer.arrayMixer(state, keyState, index);
            // The mixer updates the state for each index, then the data char is XORed with state
            // slot (index + 3) % 4: index 0 uses slot 3 and index 1 uses slot 0. The XOR is done
            // in long, and the casts keep only its low 16 bits.
            output[index] = (char) (int) (input[index] ^ state[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }

        return new String(output);
    }

    /**
     * Must run before decodeText, which the static initializer ensures.
     */
    static void initKeys() {
        keyInt = 0;
        keyChar = '\0';
        keyLong = -8109616064644415538L;
    }

    /**
     * Gives access to ArrayList's own hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        initKeys();
        new Logger();
        int counter = stateA + 25;
        stateB = counter % 128;
        int parity = counter % 2;
    }
}
