/*
 * Persists a value by merging it with what is already stored: saveData reads the current stored
 * object, hands it and the new value to the subclass's merge, and writes the result through the
 * parent store's saveData. If merge returns null, the store is deleted instead of written. If the
 * stored object cannot be read, the store is also deleted. The static counters dispatchTick and
 * dispatchMark are shared by every method, and each update keeps them between 0 and 127 through
 * the modulo 128.
 */
package com.lanmelix;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;

abstract class BaseSecurityChecker<T> extends PersistentStore<T>
{
    private static int[] cipherKey;
    private static int dispatchTick;
    private static int dispatchMark;

    static {
        dispatchMark = 1;
        BaseSecurityChecker.initStatics();
        new Logger();
        int tick = dispatchTick + 93;
        dispatchMark = tick % 128;
    }
    static void initStatics() {
        cipherKey = new int[] {};
    }

    /**
     * Combines the stored value a with the new value b; a is null when nothing could be read, and
     * returning null makes saveData delete the store rather than write.
     */
    abstract T merge(T a, T b);

    /**
     * Deletes the backing store; a FileNotFoundException is passed to ExceptionManager only when
     * errorLog is true and is otherwise swallowed.
     */
    private void cleanupFile(boolean errorLog)
    {
        int mark = dispatchMark + 43;
        dispatchTick = mark % 128;
        try
        {
            boolean flag = mark % 2 != 0;
            store.delete();
            if(flag)
            {
                int unused = 45/0;
            }
        }
        catch(FileNotFoundException r)
        {
            BaseSecurityChecker.decodeText(new int[] {}, 46).intern();
            if(errorLog)
            {
                ExceptionManager.handleCaughtException(r, SDKSection.DC.getValue());
                int mark2 = dispatchMark + 107;
                dispatchTick = mark2 % 128;
            }
        }
    }

    @Override
    protected final void saveData(T obj) throws IOException
    {
        BaseSecurityChecker.decodeText(new int[] {}, 22).intern();
        // Stays null when store is null, the file is missing or reading fails, so merge must
        // accept a null first argument.
        T fromDisk = null;
        if(store != null)
        {
            int tick = dispatchTick + 119;
            dispatchMark = tick % 128;
            try
            {
                fromDisk = (T)store.read();
                BaseSecurityChecker.decodeText(new int[] {}, 30).intern();
                fromDisk.toString();
            }
            catch(FileNotFoundException r1)
            {
                BaseSecurityChecker.decodeText(new int[] {}, 34).intern();
            }
            catch(Throwable t1)
            {
                // Any other failure, including a null read result reaching toString, is reported
                // and the stored file deleted before merging goes on with null.
                BaseSecurityChecker.decodeText(new int[] {}, 39).intern();
                ExceptionManager.handleCaughtException(t1, SDKSection.DC.getValue());
                cleanupFile(true);
            }
        }

        try
        {
            T toSave = merge(fromDisk, obj);
            if(toSave != null)
            {
                super.saveData(toSave);
                BaseSecurityChecker.decodeText(new int[] {}, 38).intern();
                toSave.toString();
                return;
            }
            // Reached only when merge returned null; the parity of the counter decides whether a
            // missing file is reported during deletion.
            int tick = dispatchTick + 85;
            dispatchMark = tick % 128;
            if(tick % 2 == 0)
            {
                cleanupFile(true);
            }
            else
            {
                cleanupFile(false);
            }
        }
        catch(SerializeException e)
        {
            // A serialization failure from merge or the write is reported and not rethrown to the
            // caller.
            BaseSecurityChecker.decodeText(new int[] {}, 30).intern();
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeText(int[] data, int size) {
        int mark = dispatchMark + 115;
        dispatchTick = mark % 128;
        // Each pair of ints becomes four chars, the high and low 16 bits of each int, transformed
        // with a copy of cipherKey; data needs an even length, so two ints give four chars before
        // size trims the output.
        int[] cipherKeyClone = BaseSecurityChecker.cipherKey.clone();
        char[] X = new char[4];
        char[] out = new char[data.length << 1];
        for (int XIdx = 0, outIdx = 0; XIdx < data.length; XIdx += 2, outIdx += 4) {
            int tick = dispatchTick + 125;
            dispatchMark = tick % 128;
            X[0] = (char) (data[XIdx] >> 16);
            X[1] = (char) (data[XIdx]);
            X[2] = (char) (data[XIdx + 1] >> 16);
            X[3] = (char) (data[XIdx + 1]);
            com.decoder.runtime.CipherBlock.transform(X, cipherKeyClone, false);
            out[outIdx] = X[0];
            out[outIdx + 1] = X[1];
            out[outIdx + 2] = X[2];
            out[outIdx + 3] = X[3];
        }
        return new String(out, 0, size);
    }
}
