/*
 * Builds a PackageInfo2 from a Settings2 tree. load reads a package name, an optional version name
 * and an optional version code, then walks a list of subsections and turns each one into an
 * EntryList through parseEntryList, adding each non-null result to a builder. Every key used to
 * look up settings comes from decode, which runs pairs of ints through CipherBlock with a copy of
 * keySchedule. The static counters counterA and counterB are shared by all methods and stepped
 * modulo 128 on most paths, and in a few places their parity chooses which branch runs. Exceptions
 * are passed to CaughtExceptionManager and turned into a null result.
 */
package com.lanmelix;

import com.cipher.core.CipherBlock;
import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;

import java.util.Iterator;

final class ModuleLoader implements ResourceLoader {
    /**
     * Shared step counters: each update adds a constant to one counter and stores the sum modulo
     * 128 in the other. For example, counterA 0 plus 29 sets counterB to 29, an odd value.
     */
    private static int counterA;
    private static int counterB = 1;
    /**
     * decode clones this schedule before each use, so any change CipherBlock.process makes to the
     * key stays local to one call.
     */
    private static int[] keySchedule = {};
    private final ILogger logger = new Logger();

    /**
     * Seeds an EntryList with a name string from the section, then adds every key of every
     * subsection with its string list as an array. Returns null if reading the name, reading the
     * subsections or any add throws, so load skips that section instead of failing.
     */
    private static EntryList parseEntryList(Settings2 settings) {
        EntryList entryList;
        Iterator<Settings2> iterator;
        try {
            String string = settings.getString(decode(new int[]{}, 4).intern());
            entryList = new EntryList(string);
            iterator = settings.getSubSections(decode(new int[]{}, 7).intern()).iterator();
        } catch (Exception e) {
            CaughtExceptionManager.handleException(e);
            return null;
        }
        try {
            while (iterator.hasNext()) {
                int i = counterA + 29;
                counterB = i % 128;
                int i1 = i % 2;
                Settings2 section = iterator.next();
                Iterator<String> keys = section.keySet().iterator();
                int i2 = counterB + 95;
                counterA = i2 % 128;
                int i3 = i2 % 2;
                // All subsections feed the same entryList, so a key that appears in two
                // subsections reaches add twice; how the two are merged is up to EntryList.
                while (keys.hasNext()) {
                    int i4 = counterB + 21;
                    counterA = i4 % 128;
                    int i5 = i4 % 2;
                    String key = keys.next();
                    entryList.add(key, section.getStringList(key).toArray());
                }
            }
            decode(new int[]{}, 19).intern();
            entryList.toString();
        } catch (Exception e) {
            CaughtExceptionManager.handleException(e);
            return null;
        }
        int i = counterB + 71;
        counterA = i % 128;
        int i1 = i % 2;
        return entryList;
    }

    /**
     * Reads data two ints at a time, so its length is expected to be even. Each int is split into
     * its high and low 16 bits as two chars, the four chars are processed in place by CipherBlock
     * with the encrypt flag false, and the result is cut to the first length chars.
     */
    private static String decode(int[] data, int length) {
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = (int[]) keySchedule.clone();
        int index = 0;
        while (index < data.length) {
            int i = counterA + 43;
            counterB = i % 128;
            int i1 = i % 2;
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int next = index + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            CipherBlock.process(block, key, false);
            // Each int yields two chars, so the pair starting at index 2 fills out[4] through
            // out[7].
            int position = index << 1;
            out[position] = block[0];
            out[position + 1] = block[1];
            out[position + 2] = block[2];
            out[position + 3] = block[3];
            index += 2;
            int i2 = counterB + 103;
            counterA = i2 % 128;
            int i3 = i2 % 2;
        }
        String str = new String(out, 0, length);
        int i = counterA + 45;
        counterB = i % 128;
        if (i % 2 != 0) {
            return str;
        }
        int nullLength = ((Object[]) null).length;
        return str;
    }

    /**
     * The version name is null when its key is absent, and the version code is -1 when its key is
     * absent. A code that is not a decimal integer makes Integer.parseInt throw, and the catch
     * turns that into a null result for the whole load.
     */
    @Override
    public final PackageInfo2 load(Settings2 settings) {
        int i = counterA + 109;
        counterB = i % 128;
        int i1 = i % 2;
        try {
            String string = settings.getString(decode(new int[]{}, 11).intern());
            String versionName;
            if (!settings.contains(decode(new int[]{}, 10).intern())) {
                versionName = null;
            } else {
                int i2 = counterA + 53;
                counterB = i2 % 128;
                int i3 = i2 % 2;
                // The parity of i2 picks which of two decoded keys supplies the version name.
                versionName = i3 != 0
                        ? settings.getString(decode(new int[]{}, 10).intern())
                        : settings.getString(decode(new int[]{}, 21).intern());
            }
            int versionCode;
            if (!settings.contains(decode(new int[]{}, 11).intern())) {
                versionCode = -1;
            } else {
                versionCode = Integer.parseInt(settings.getString(decode(new int[]{}, 11).intern()));
                int i3 = counterB + 113;
                counterA = i3 % 128;
                int i4 = i3 % 2;
            }
            PackageInfo2.Builder builder = new PackageInfo2.Builder().setPackageName(string).setVersionName(versionName).setVersionCode(versionCode);
            Iterator<Settings2> it = settings.getSubSections(decode(new int[]{}, 9).intern()).iterator();
            while (it.hasNext()) {
                EntryList entryList = parseEntryList(it.next());
                // A section that parseEntryList could not read is skipped, so a partly broken tree
                // still yields a PackageInfo2.
                if (entryList == null) {
                    continue;
                }
                int i5 = counterB + 35;
                counterA = i5 % 128;
                int i6 = i5 % 2;
                builder.addEntry(entryList);
            }
            PackageInfo2 packageInfo2 = new PackageInfo2(builder);
            decode(new int[]{}, 14).intern();
            packageInfo2.toString();
            return packageInfo2;
        } catch (Exception e) {
            CaughtExceptionManager.handleException(e);
            return null;
        }
    }

    /**
     * Returns one of two decoded names, chosen by the parity of counterB + 77.
     */
    @Override
    public final String getName() {
        int i = counterB + 77;
        counterA = i % 128;
        return (i % 2 != 0 ? decode(new int[]{}, 3)
                : decode(new int[]{}, 4)).intern();
    }
}
