/*
 * Builds a map that groups PackageInfo2 entries by package name from a byte payload. The byte
 * constructor turns the bytes into a string with a charset name taken from decode, parses it into
 * a ParsedPayload, and wraps it as a root DataBundle. It then passes each subsection named by a
 * new ModuleLoader's getName through that loader's load. Custom serialization writes and reads
 * only the index map.
 */
package com.lanmelix;

import com.lanmelix.core.io.payload.ParsedPayload;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PackageIndex implements Serializable {
    /**
     * Key mixed into every character that decode produces.
     */
    private static long xorKey;
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Stays null after the no-arg constructor; assigned only by the byte constructor or by
     * readObject.
     */
    private Map<String, List<PackageInfo2>> index = null;
    /**
     * Set only by the byte constructor; writeObject does not write it, so a deserialized instance
     * has a null resolver.
     */
    private ResourceLoader resolver;

    static {
        xorKey = 3666208797262001977L;
    }

    // XOR-decodes a string whose first char is the per-string key.
    private static String decode(String s) {
        Object source = s;
        int step = counterB + 109;
        counterA = step % 128;
        if (s != null) {
            int innerStep = counterA + 93;
            counterB = innerStep % 128;
            if (innerStep % 2 == 0) {
                source = s.toCharArray();
                int trap = 46 / 0;
            } else {
                source = s.toCharArray();
            }
        }
        // The first character acts as a per-string key, so the result is one character shorter
        // than the input.
        char[] cs = (char[]) source;
        char c = cs[0];
        char[] decoded = new char[cs.length - 1];
        int nextStep = counterA + 3;
        counterB = nextStep % 128;
        for (int i = 1; i < cs.length; i++) {
            // Each character at position i is XORed with i times the key character and with the
            // low 16 bits of xorKey.
            decoded[i - 1] = (char) (int) (cs[i] ^ i * c ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * Input order is kept within each package list; bundles whose load returns null are skipped,
     * and an empty input list yields an empty map.
     */
    private Map<String, List<PackageInfo2>> buildIndex(List<DataBundle> list) {
        Map<String, List<PackageInfo2>> result = new HashMap<String, List<PackageInfo2>>();

        for (Iterator<DataBundle> iterator = list.iterator(); iterator.hasNext(); ) {
            int step = counterB + 13;
            counterA = step % 128;
            DataBundle dataBundle = iterator.next();

            PackageInfo2 packageInfo2 = resolver.load(dataBundle);
            if (packageInfo2 != null) {
                int foundStep = counterA + 117;
                counterB = foundStep % 128;
                String packageKey = packageInfo2.getPackageName();

                List<PackageInfo2> packages;
                // A new key gets a fresh list; an existing key reuses its list, so the put below
                // simply stores the same list again.
                if (!(result.containsKey(packageKey))) {
                    packages = new ArrayList<PackageInfo2>();
                } else {
                    packages = result.get(packageKey);
                    int existingStep = counterB + 53;
                    counterA = existingStep % 128;
                }
                packages.add(packageInfo2);
                // The key is read again from getPackageName, so the grouping assumes that name
                // does not change between the two calls.
                result.put(packageInfo2.getPackageName(), packages);
            }
        }
        return result;
    }

    /**
     * Leaves both index and resolver null.
     */
    PackageIndex() {
    }

    /**
     * Reads exactly one object, matching the single writeObject call in writeObject; the two must
     * stay in the same order and count.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        int step = counterA + 69;
        counterB = step % 128;
        index = (Map<String, List<PackageInfo2>>) objectInputStream.readObject();
        int nextStep = counterB + 91;
        counterA = nextStep % 128;
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        int step = counterA + 105;
        counterB = step % 128;
        if (step % 2 == 0) {
            objectOutputStream.writeObject(index);
            int trap = 95 / 0;
        } else {
            objectOutputStream.writeObject(index);
        }
    }

    @Override
    public final String toString() {
        String string = new StringBuilder()
                .append(decode("").intern())
                .append(index)
                .append(decode("").intern())
                .append(resolver)
                .append('}').toString();
        int step = counterA + 95;
        counterB = step % 128;
        return string;
    }

    /**
     * The resolver must exist before getSubSections, because its getName selects which subsections
     * become the index input.
     */
    PackageIndex(byte[] bytes) throws UnsupportedEncodingException, ConfigException {
        // An unsupported charset name raises UnsupportedEncodingException here, before any
        // parsing.
        String s = new String(bytes, decode("").intern());
        ParsedPayload p = new ParsedPayload(s);
        DataBundle root = JsonConverter.wrapRoot(p);
        resolver = new ModuleLoader();
        List<DataBundle> bundleList = root.getSubSections(resolver.getName());
        index = buildIndex(bundleList);
    }
}
