/*
 * Runs as a TelemetryJob that fetches a value from a subclass and writes it to a
 * SecuredFilePersistence, which is built from the directory and file name the subclass supplies.
 * executeWork creates the store lazily and then calls loadData. loadData calls fetchData and, when
 * the result is non-null, calls saveData. Failures are reported to ExceptionManager under the DC
 * section and become RunState.FAILURE or a null result. Static counters shared by all instances
 * are stepped modulo 128, and their parity selects between branches.
 */
package com.lanmelix;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.IPersistence;
import com.lanmelix.core.storage.SecuredFilePersistence;
import com.lanmelix.core.util.SerializeException;

import java.io.IOException;

abstract class PersistentStore<T> extends TelemetryJob {
    private static int decodeKey;
    private static int counterB = 1;
    private static int counterA;
    /**
     * Created on first use by executeWork or loadData; saveData expects it to be set already.
     */
    protected IPersistence<T> store;

    static {
        initDecodeKey();
        new Logger();
        int i = counterB + 43;
        counterA = i % 128;
        int i1 = i % 2;
    }

    /**
     * Returns the fetched value, or null when fetchData yields null or when saving throws
     * SerializeException or IOException. If store is still null when the save would happen, the
     * value is returned without being saved.
     */
    private T loadData() {
        int i = counterB + 101;
        counterA = i % 128;
        if (i % 2 == 0) {
            if (this.store == null) {
                this.store = new SecuredFilePersistence<>(getDirectory(), getFileName());
            }
        } else {
            IPersistence<T> current = this.store;
            // Always throws a NullPointerException on this branch
            ((PersistentStore<?>) null).baseHashCode();
            if (current == null) {
                this.store = new SecuredFilePersistence<>(getDirectory(), getFileName());
            }
        }
        T fetchData = fetchData();
        if (fetchData == null) {
            int i1 = counterB + 5;
            counterA = i1 % 128;
            int i2 = i1 % 2;
            return null;
        }
        if (this.store == null) {
            return fetchData;
        }
        int i1 = counterA + 45;
        counterB = i1 % 128;
        int i2 = i1 % 2;
        try {
            if (i2 != 0) {
                saveData(fetchData);
                return fetchData;
            }
            saveData(fetchData);
            int length = ((Object[]) null).length;
            return fetchData;
        } catch (SerializeException | IOException e) {
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
            decode("", 147, true, 22, 18).intern();
            return null;
        }
    }

    /**
     * Writes t through store and lets IOException and SerializeException reach the caller, which
     * in loadData turns them into a null result.
     */
    protected void saveData(T t) throws IOException, SerializeException {
        int i = counterB + 97;
        counterA = i % 128;
        (i % 2 == 0 ? decode("", 150, true, 10, 5)
                : decode("", 17787, false, 11, 3)).intern();
        this.store.save(t);
        int i1 = counterB + 91;
        counterA = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Separate try blocks keep a failure to create the store apart from a failure during fetch or
     * save. Both report to ExceptionManager and return FAILURE, while a null result from loadData
     * still counts as SUCCESS.
     */
    @Override
    protected final int executeWork() {
        int i = counterB + 7;
        counterA = i % 128;
        int i1 = i % 2;
        try {
            if (this.store == null) {
                this.store = new SecuredFilePersistence<>(getDirectory(), getFileName());
                int i2 = counterB + 1;
                counterA = i2 % 128;
                int i3 = i2 % 2;
            }
        } catch (Throwable th) {
            ExceptionManager.handleCaughtException(th, SDKSection.DC.getValue());
            decode("", 147, true, 22, 18).intern();
            return TelemetryJob.RunState.FAILURE;
        }
        try {
            loadData();
            return TelemetryJob.RunState.SUCCESS;
        } catch (Throwable th) {
            ExceptionManager.handleCaughtException(th, SDKSection.DC.getValue());
            decode("", 147, true, 22, 18).intern();
            return TelemetryJob.RunState.FAILURE;
        }
    }

    /**
     * Produces length chars. On the even-parity path each char is the source char plus offset
     * minus decodeKey. The array may then be rotated and reversed.
     */
    private static String decode(String str, int offset, boolean reverse, int length, int rotation) {
        char[] chars = null;
        if (str != null) {
            int i = counterA + 53;
            counterB = i % 128;
            if (i % 2 == 0) {
                chars = str.toCharArray();
                int i1 = 68 / 0;
            } else {
                chars = str.toCharArray();
            }
        }
        char[] out = new char[length];
        int index = 0;
        while (index < length) {
            int i = counterB + 1;
            counterA = i % 128;
            if (i % 2 == 0) {
                out[index] = (char) (chars[index] + offset);
                out[index] -= decodeKey;
                index++;
                continue;
            }
            out[index] = (char) (chars[index] * offset);
            out[index] -= decodeKey;
            index += 61;
        }
        // A positive rotation moves the first rotation chars to the end. With length 5 and
        // rotation 2, split is 3, so "abcde" becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, out, split, rotation);
            System.arraycopy(copy, rotation, out, 0, split);
        }
        // Reversal runs after rotation, so "cdeab" would come out as "baedc".
        if (reverse) {
            int i = counterA + 61;
            counterB = i % 128;
            int i1 = i % 2;
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                reversed[j] = out[length - j - 1];
            }
            out = reversed;
        }
        return new String(out);
    }

    /**
     * Sets the value that decode subtracts from every char. The static initializer calls it before
     * any other static code in this class runs.
     */
    static void initDecodeKey() {
        decodeKey = 61;
    }

    protected abstract String getFileName();

    protected abstract String getDirectory();

    /**
     * Supplies the value to persist; returning null makes loadData stop without saving.
     */
    abstract T fetchData();

    private int baseHashCode() {
        return super.hashCode();
    }
}
