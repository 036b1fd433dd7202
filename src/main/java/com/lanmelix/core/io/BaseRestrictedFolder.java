/*
 * Keeps items of one type as files in a single directory, each named by the decimal form of the
 * item's timestamp, and holds the directory's total byte size under a fixed capacity. Writes go
 * through writeItem, which saves the file, adds its length to currentSize and, if the total is
 * over capacity, deletes files in ascending numeric name order until it fits. Reads and removals
 * go through readItem and readItemFile, and each file is stored by the IPersistence that
 * getPersistence returns. The byte counter currentSize is shared by all these paths, and most
 * file-changing paths hold the lock object.
 */
package com.lanmelix.core.io;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.IPersistence;
import com.lanmelix.core.storage.SecuredFilePersistence;
import com.lanmelix.core.util.SerializeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The action of creating a restricted folder will check if the #folder still exist, or create a new one out it.
 * It will also check current size of the folder.
 * Then add-like operations will trigger garbage collecting process
 *
 * Garbage collecting works like this<br>
 *      1. If folder capacity > limitation<br>
 *      2. Order the files by time ( the file name is the time which they are added)<br>
 *      3. Delete one by one until capacity < limitation<br>
 */
public class BaseRestrictedFolder<T extends IRestrictedFolderItem> implements IRestrictedFolder<T> {

    /**
     * 100 Bytes
     */
    public static final long CAPACITY_100B = 100L;
    /**
     * 1 KB: one killo-byte
     */
    public static final long CAPACITY_1KB = 1024L;
    /**
     * 10 KB: ten killo-byte
     */
    public static final long CAPACITY_10KB = 10240L;
    /**
     * 100 KB: one hundred killo-bytes
     */
    public static final long CAPACITY_100KB = 102400L;
    /**
     * 1 MB: one mega-byte
     */
    public static final long CAPACITY_1MB = 1048576L;
    /**
     * 10 MB: ten mega-bytes
     */
    public static final long CAPACITY_10MB = 10485760L;
    /**
     * 100 MB: one hundred mega-bytes
     */
    public static final long CAPACITY_100MB = 104857600L;
    /**
     * 1 GB: one giga-byte
     */
    public static final long CAPACITY_1GB = 1073741824L;

    static {
        // Static initialisers run in textual order, so the character table is ready before the
        // logger field or any decodeString call uses it.
        initCharTable();  }

    protected static final ILogger logger = new Logger();
    /**
     * Running byte total, seeded by computeSize and adjusted on writes and on reads that delete.
     * deleteByKey leaves it unchanged.
     */
    private long currentSize;
    /**
     * Held by peek(key), remove(key), deleteByKey, replace and put around their file work.
     */
    private final Object lock;
    private final File folder;
    /**
     * Clamped to the range 100 B to 1 GB. For example, a request of 50 gives 100, and a request of
     * 5 GB gives 1 GB.
     */
    private final long capacity;

    /**
     * One persistence object per file path. It is protected, so subclasses can change how a single
     * item file is stored.
     */
    protected IPersistence<T> getPersistence(String absPath) {
        return new SecuredFilePersistence<>(absPath, decodeString('\u0f79', 43, 974).intern());
    }

    /**
     * File.listFiles returns null when the path is not a readable directory. That case, and an
     * empty array, both give an empty, mutable list.
     */
    private List<File> listFiles() {
        File[] files = this.folder.listFiles();
        return files != null && files.length != 0 ? new ArrayList<>(Arrays.asList(files)) : new ArrayList<>();
    }

    /**
     * Sums the lengths of direct regular files only. Subdirectories are not descended into and add
     * nothing.
     */
    private static long computeSize(File folder) {
        decodeString('\0', 23, 194).intern();
        long size = 0;

        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    decodeString('\ua674', 54, 217).intern();
                    file.getName();
                }
            }
        }

        decodeString('\u3665', 28, 271).intern();
        String.valueOf(size);
        return size;
    }

    public BaseRestrictedFolder (String path, long requestCapacity) throws IOException {
        this(new File(path), requestCapacity);
    }

    public BaseRestrictedFolder (File folder, long requestCapacity) throws IOException {
        lock = new Object();
        decodeString('\0', 46, 0).intern();
        folder.getAbsolutePath();

        // The clamped capacity is fixed for the lifetime of the instance.
        this.capacity = Math.min(Math.max(requestCapacity, CAPACITY_100B), CAPACITY_1GB);
        this.folder = folder;
        decodeString('\u8289', 24, 46).intern();
        decodeString('\u16d1', 26, 70).intern();

        // Creates missing parent directories too. A failed mkdirs gives IOException, and a path
        // that exists as a plain file gives IllegalArgumentException.
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                throw new IOException(decodeString('\0', 61, 96).intern());
            }
        } else if (! folder.isDirectory()) {
            throw new IllegalArgumentException(decodeString('\0', 37, 157).intern());
        }

        // Counts files already present, so leftovers from earlier runs take up capacity from the
        // start.
        this.currentSize = computeSize(folder);
    }

    /**
     * A FileNotFoundException from the persistence is handled here and turns into a null result. A
     * SerializeException propagates to the caller.
     */
    private T readItem(File file) throws SerializeException {
        decodeString('\u4ffa', 10, 1174).intern();
        T item = null;
        IPersistence<T> persistence = getPersistence(file.getAbsolutePath());
        try {
            item = persistence.read();
        } catch (FileNotFoundException e) {
            CaughtExceptionManager.handleException(e);
            decodeString('\u4ffa', 10, 1174).intern();
        }
        return item;
    }

    /**
     * A null file gives null. The file is deleted only when delete is true and an item was read,
     * and its length is subtracted before the delete. The result of the delete is not checked.
     */
    private T readItemFile(File file, boolean delete) throws SerializeException {
        decodeString('\0', 5, 969).intern();
        if (file == null) {
            return null;
        }
        T item = readItem(file);
        if (item != null && delete) {
            currentSize -= file.length();
            file.delete();
        }
        return item;
    }

    /**
     * Callers put and replace hold the lock and subtract any old length first, so an overwritten
     * file is not counted twice. An invalid item is never written and gives false.
     */
    private boolean writeItem(T item, File saveFile) {
        decodeString('\0', 60, 421).intern();
        String.valueOf(this.currentSize);

        if (!item.isValid()) {
            decodeString('\uef8f', 53, 481).intern();
            return false;
        }

        // Save the file; if the capacity is exceeded, delete the oldest files (sorted by name) until it fits
        IPersistence<T> persistence = getPersistence(saveFile.getAbsolutePath());
        boolean exist = false;
        try {
            persistence.save(item);
            this.currentSize += saveFile.length();
            // Example: with capacity 1024 and currentSize 900, saving 300 bytes gives 1200. If the
            // oldest file holds 250 bytes, deleting it gives 950 and the loop stops.
            if (this.currentSize > this.capacity) {
                decodeString('\ud19d', 61, 534).intern();
                decodeString('\ub38a', 25, 1017).intern();
                File[] files = this.folder.listFiles();
                if (files != null && files.length != 0) {
                    List<File> fileList = new ArrayList<>(Arrays.asList(files));
                    // Oldest first by numeric name. A file whose name is not a number makes the
                    // comparator throw NumberFormatException, which neither catch block below
                    // handles.
                    Collections.sort(fileList, new FileNameComparator(this));

                    int count = 0;
                    while (this.currentSize > this.capacity) {
                        decodeString('\0', 59, 1042).intern();
                        String.valueOf(this.currentSize);
                        File name = fileList.get(count);
                        long length = name.length();
                        // A failed delete leaves currentSize unchanged and moves on to the next
                        // file.
                        if (name.delete()) {
                            this.currentSize -= length;
                            decodeString('\0', 56, 1101).intern();
                            String.valueOf(length);
                        }

                        ++count;
                        // Stops once every listed file has been tried, even if the total is still
                        // over capacity.
                        if (count > fileList.size() - 1) {
                            break;
                        }
                    }
                }
            }

            // The new file can itself be the oldest and get evicted. In that case this is false
            // and callers treat the write as failed.
            exist = saveFile.exists();
        } catch (IOException e) {
            CaughtExceptionManager.handleException(e);
            decodeString('\u1b4f', 29, 595).intern();
        } catch (SerializeException e) {
            CaughtExceptionManager.handleException(e);
            decodeString('\uc117', 36, 624).intern();
        }

        return exist;
    }

    @Override
    public boolean contains(T item) {
        decodeString('\0', 10, 899).intern();
        // The key is the decimal timestamp, matching the file name chosen by put.
        return this.contains(String.valueOf(item.getItemTimestamp()));
    }

    @Override
    public boolean contains(String key) {
        decodeString('\u8acb', 20, 879).intern();
        // Checks existence only, without the lock, so a directory with that name also counts.
        return (new File(this.folder, key)).exists();
    }

    @Override
    public T peek(String key) throws SerializeException {
        decodeString('\0', 16, 947).intern();
        synchronized (lock) {
            // Reads without deleting. It gives null when the persistence reports the file missing.
            return readItemFile(new File(this.folder, key), false);
        }
    }

    @Override
    public T peek() throws SerializeException {
        decodeString('\uf71c', 6, 963).intern();
        T item = null;
        String key = this.getOldestKey();
        if (key != null) {
            item = this.peek(key);
            while (item != null && !item.isValid()) {
                deleteByKey(key);
                key = this.getOldestKey();
                if (key != null) {
                    item = this.peek(key);
                } else {
                    item = null;
                }
            }

        }
        return item;
    }

    @Override
    public T remove(T item) {
        decodeString('\u9ec1', 8, 857).intern();
        return this.remove(String.valueOf(item.getItemTimestamp()));
    }

    @Override
    public T remove() {
        decodeString('\u9ec1', 8, 857).intern();
        T item = null;
        String key = this.getOldestKey();
        if (key != null) {
            item = this.remove(key);
            while (item != null && !item.isValid()) {
                key = this.getOldestKey();
                if (key != null) {
                    item = this.remove(key);
                } else {
                    item = null;
                }
            }

        }
        return item;
    }

    @Override
    public T remove(String key) {
        decodeString('\ue5fb', 18, 688).intern();
        synchronized (lock) {
            File file = new File(this.folder, key);
            try {
                return this.readItemFile(file, true);
            } catch (SerializeException e) {
                decodeString('\0', 48, 706).intern();
                deleteByKey(key);
            } catch (NullPointerException e) {
                decodeString('\0', 67, 754).intern();
                deleteByKey(key);
            }
            return null;
        }
    }

    /**
     * Swallows every Throwable and ignores the result of the delete.
     */
    private void deleteByKey(String key) {
        decodeString('\ue5fb', 18, 688).intern();
        synchronized (lock) {
            try {
                new File(folder, key).delete();
            } catch (Throwable e) {
                decodeString('\u8e5a', 36, 821).intern();
            }
        }
    }

    @Override
    public String replace(T item, String key) throws FileNotFoundException, SerializeException {
        decodeString('\0', 19, 660).intern();
        synchronized (lock) {
            File old = new File(folder, key);
            if (old.exists()) {
                long length = old.length();
                currentSize -= length;
                if (writeItem(item, old)) {
                    return key;
                } else {
                    remove(key);
                }
            } else {
                throw new FileNotFoundException();
            }
            return null;
        }
    }

    @Override
    public String replace(T item) throws FileNotFoundException, SerializeException {
        decodeString('\0', 9, 679).intern();
        return this.replace(item, String.valueOf(item.getItemTimestamp()));
    }

    @Override
    public void silentRemove(T item) {
        decodeString('\0', 14, 865).intern();
        silentRemove(String.valueOf(item.getItemTimestamp()));
    }

    @Override
    public void silentRemove(String key) {
        decodeString('\0', 14, 865).intern();
        deleteByKey(key);
    }

    @Override
    public void silentRemove() {
        decodeString('\0', 14, 865).intern();
        String key = getOldestKey();
        if (key == null) {
            return;
        }
        silentRemove(key);
    }

    @Override
    public String put(T item) {
        decodeString('\0', 5, 299).intern();
        synchronized (lock) {
            if (!item.isValid()) {
                decodeString('\u98cd', 24, 304).intern();
                return null;
            }

            String key = String.valueOf(item.getItemTimestamp());
            File file = new File(this.folder, key);
            if (file.exists()) {
                decodeString('\0', 40, 328).intern();
                this.currentSize -= file.length();
            }

            if (writeItem(item, file)) {
                decodeString('\0', 25, 368).intern();
                return key;
            }
            decodeString('\0', 28, 393).intern();
        }
        return null;
    }

    @Override
    public String getOldestKey() {
        decodeString('\0', 14, 909).intern();
        File file = findOldestFile();
        if (file != null) {
            String fileName = file.getName();
            return fileName;
        } else {
            decodeString('\u533c', 24, 923).intern();
            return null;
        }
    }

    @Override
    public String getOldestValidKey() throws SerializeException {
        decodeString('\0', 14, 909).intern();
        File file = findOldestFile();
        T item = readItemFile(file, false);
        while (file != null && item != null && !item.isValid()) {
            readItemFile(file, true);
            file = findOldestFile();
            item = readItemFile(file, false);
        }
        if (file == null) {
            decodeString('\u533c', 24, 923).intern();
            return null;
        }
        return file.getName();
    }

    @Override
    public Set<String> keysSet() {
        List<File> fileList = listFiles();
        Set<String> keySet = new HashSet<>();

        for (File file : fileList) {
            if (!file.isFile()) {
                continue;
            }
            keySet.add(file.getName());
        }
        return keySet;
    }

    @Override
    public Set<String> validKeysSet() {
        List<File> fileList = listFiles();
        Set<String> keySet = new HashSet<>();

        for (File file : fileList) {
            if (!file.isFile()) {
                continue;
            }

            try {
                T item = readItem(file);
                if (item != null && !item.isValid()) {
                    currentSize -= file.length();
                    file.delete();
                    continue;
                }

                keySet.add(file.getName());
            } catch (SerializeException e) {
                CaughtExceptionManager.handleException(e);
                keySet.add(file.getName());
            }
        }

        return keySet;
    }

    /**
     * Sorts every directory entry, including subdirectories, by numeric name on each call. The
     * first element has the smallest number.
     */
    private File findOldestFile() {
        decodeString('\0', 17, 1157).intern();
        List<File> fileList = this.listFiles();
        if (fileList.size() == 0) {
            return null;
        } else {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public final int compare(File firstFile, File secondFile) {
                    long firstFileName = Long.valueOf(firstFile.getName()).longValue();
                    long secondFileName = Long.valueOf(secondFile.getName()).longValue();
                    return Long.valueOf(firstFileName).compareTo(Long.valueOf(secondFileName));
                }
            });
            return fileList.get(0);
        }
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(char xor, int size, int key) {
        char[] c = new char[size];
        for (int a = 0; a < size; a++) {
            c[a] = (char) (rct[key + a] ^ (a * offset) ^ xor);
        }
        return new String(c);
    }

    private static char[] rct;

    private static long offset;

    /**
     * Called once from the static initialiser. Any failure is rethrown unchanged through rethrow.
     */
    static void initCharTable() {
        try {
            offset = -9047239278124741113L;
            char[] table = new char[1184];
            String temp = "";
            ByteBuffer.wrap(temp.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1184);
            rct = table;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without being declared. The
     * RuntimeException return type lets callers write "throw rethrow(e)".
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
