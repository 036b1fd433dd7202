package com.lanmelix.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds strong references to a limited number of values. Each time
 * a value is accessed, it is moved to the head of a queue. When a value is
 * added to a full cache, the value at the end of that queue is evicted and may
 * become eligible for garbage collection.
 *
 * <p>If your cached values hold resources that need to be explicitly released,
 * override {@link #entryRemoved}.
 *
 * <p>If a cache miss should be computed on demand for the corresponding keys,
 * override {@link #create}. This simplifies the calling code, allowing it to
 * assume a value will always be returned, even when there's a cache miss.
 *
 * <p>By default, the cache size is measured in the number of entries. Override
 * {@link #sizeOf} to size the cache in different units. For example, this cache
 * is limited to 4MiB of bitmaps:
 *
 * <pre>
 * {
 *     &#64;code
 *     int cacheSize = 4 * 1024 * 1024; // 4MiB
 *     LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
 *         protected int sizeOf(String key, Bitmap value) {
 *             return value.getByteCount();
 *         }
 *     }
 * }
 * </pre>
 *
 * <p>This class is thread-safe. Perform multiple cache operations atomically by
 * synchronizing on the cache:
 *
 * <pre>
 * {
 *     &#64;code
 *     synchronized (cache)
 *     {
 *         if (cache.get(key) == null)
 *         {
 *             cache.put(key, value);
 *         }
 *     }
 * }
 * </pre>
 *
 * <p>This class does not allow null to be used as a key or value. A return
 * value of null from {@link #remove} means the key was not in the cache.
 */
public class LruCache<K, V> implements ICache<K, V> {
    private static int keyBase, keyShift, stateA, stateB, charBase;
    private static short[] shortKeys;
    private static byte[] byteKeys;
    static {
        keyBase = 615406403;
        keyShift = 124;
        charBase = 192051043;
        stateA = 0;
        stateB = 1;
        byteKeys = new byte[] {};
    }

    private final LinkedHashMap<K, V> map;

    /**
     * Size of this cache in units. Not necessarily the number of elements.
     */
    private int size;
    private int maxSize;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is the maximum number of
     *                entries in the cache. For all other caches, this is the maximum sum of the sizes of
     *                the entries in this cache.
     */
    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(decodeText(-112, (byte) 65, -192050934, -615406403, (short) 0).intern());
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Returns the size of the entry as reported by {@link #sizeOf}, rejecting
     * negative sizes.
     */
    private int weigh(K key, V value) {
        stateB = (stateA + 111) % 128;
        int result = sizeOf(key, value);

        if (result < 0) {
            throw new IllegalStateException(new StringBuilder()
                    .append(decodeText(-109, (byte) -114, -192050965, -615406312, (short) 0).intern())
                    .append(key)
                    .append(decodeText(-123, (byte) -122, -192050982, -615406298, (short) 0).intern())
                    .append(value).toString());
        }

        stateA = (stateB + 45) % 128;
        if (stateA % 2 != 0) {
            int quotient = 77 / 0;
            return result;
        }

        return result;
    }

    private static String decodeText(int offSet, final byte delta, int charOffSet, int keyIndex, final short shortKeyBase) {
        int tableOffset = 0;
        final StringBuilder stringBuilder = new StringBuilder();
        int length = offSet + LruCache.keyShift;
        boolean lengthFromTable = false;

        if (length == -1) {
            stateB = (stateA + 117) % 128;
            lengthFromTable = stateB % 2 != 0;
        }

        // the length is stored in the key table instead of being passed in
        if (lengthFromTable) {
            stateB = (stateA + 39) % 128;
            if (LruCache.byteKeys == null) {
                length = (short) (LruCache.shortKeys[LruCache.keyBase + keyIndex] + LruCache.keyShift);
                stateB = (stateA + 63) % 128;
            } else {
                length = (byte) (LruCache.byteKeys[LruCache.keyBase + keyIndex] + LruCache.keyShift);
            }
        }

        if (length > 0) {
            int position = keyIndex + length - 2 + LruCache.keyBase;
            if (lengthFromTable) {
                stateA = (stateB + 43) % 128;
                stateB = (stateA + 85) % 128;
                tableOffset = 1;
            }
            position += tableOffset;

            char letter = (char) (charOffSet + LruCache.charBase);

            stringBuilder.append(letter);
            for (int i = 1; i < length; i++) {
                int nextPosition;
                int next;
                if (LruCache.byteKeys != null) {
                    stateB = (stateA + 43) % 128;
                    if (stateB % 2 == 0) {
                        nextPosition = position;
                        next = letter >> ((byte) (LruCache.byteKeys[position] % shortKeyBase) & delta);
                    } else {
                        nextPosition = position - 1;
                        short key = (byte) (LruCache.byteKeys[position] + shortKeyBase);
                        next = letter + (key ^ delta);
                    }
                } else {
                    nextPosition = position - 1;
                    short key = (short) (LruCache.shortKeys[position] + shortKeyBase);
                    next = letter + (key ^ delta);
                }
                letter = (char) next;
                position = nextPosition;
                stringBuilder.append(letter);
                stateA = (stateB + 91) % 128;
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Evicts all entries from the cache.
     */
    @Override
    public void clearAll() {
        stateB = (stateA + 77) % 128;

        boolean mod = stateB % 2 == 0;
        evictAll();
        if (mod) {
            ((LruCache) null).superHashCode();
        }
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if the key is null or if a value is
     * not cached and cannot be created.
     */
    @Override
    public final V get(K key) {
        if (key == null) {
            return null;
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }

        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */

        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            mapValue = map.put(key, createdValue);

            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, mapValue);
            } else {
                size += weigh(key, createdValue);
            }
        }

        if (mapValue != null) {
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            trimToSize(maxSize);
            return createdValue;
        }
    }

    @Override
    public final void put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException(decodeText(-96, (byte) -49, -192050936, -615406392, (short) 0).intern());
        }

        V previous;
        synchronized (this) {
            putCount++;
            size += weigh(key, value);

            previous = map.put(key, value);
            if (previous != null) {
                size -= weigh(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (!(size < 0 || (map.isEmpty() && size != 0))) {
                    if (!((size <= maxSize) || map.isEmpty())) {

                        Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                        key = toEvict.getKey();
                        value = toEvict.getValue();
                        map.remove(key);

                        size -= weigh(key, value);
                        evictionCount++;
                    } else {
                        break;
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getClass().getName())
                            .append(decodeText(-80, (byte) 69, -192050997, -615406365, (short) 0).intern());
                    throw new IllegalStateException(stringBuilder.toString());
                }
            }
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    @Override
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException(decodeText(-113, (byte) -49, -192050936, -615406322, (short) 0).intern());
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= weigh(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    /**
     * Called for entries that have been evicted or removed. This method is
     * invoked when a value is evicted to make space, removed by a call to
     * {@link #remove}, or replaced by a call to {@link #put}. The default
     * implementation does nothing.
     * <p/>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted  true if the entry is being removed to make space, false
     *                 if the removal was caused by a {@link #put} or {@link #remove}.
     * @param newValue the new value for {@code key}, if it exists. If non-null,
     *                 this removal was caused by a {@link #put}. Otherwise it was caused by
     *                 an eviction or a {@link #remove}.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        stateB = (stateA + 35) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     * <p/>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     * <p/>
     * <p>If a value for {@code key} exists in the cache when this method
     * returns, the created value will be released with {@link #entryRemoved}
     * and discarded. This can occur when multiple threads request the same key
     * at the same time (causing multiple values to be created), or when one
     * thread calls {@link #put} while another is creating a value for the same
     * key.
     */
    protected V create(K key) {
        stateA = (stateB + 103) % 128;
        stateB = (stateA + 87) % 128;
        return null;
    }

    @Override
    public final synchronized String toString() {
        stateA = (stateB + 17) % 128;
        int accesses;
        if (stateA % 2 != 0) {
            accesses = hitCount >>> missCount;
        } else {
            accesses = hitCount + missCount;
        }
        int hitPercent = accesses != 0 ? hitCount * 100 / accesses : 0;

        String result = String.format(decodeText(-73, (byte) -37, -192050967, -615406298, (short) 0).intern(), maxSize, hitCount, missCount, hitPercent);
        stateB = (stateA + 103) % 128;
        return result;
    }

    /**
     * Returns the size of the entry for {@code key} and {@code value} in
     * user-defined units.  The default implementation simply returns 1 so that
     * size is the number of entries and max size is the maximum number of entries.
     * <p/>
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(K key, V value) {
        stateA = (stateB + 95) % 128;
        stateA = (stateB + 103) % 128;
        return 1;
    }

    protected final synchronized int createCount() {
        stateA = (stateB + 85) % 128;
        stateA = (stateB + 101) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return createCount;
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    protected final void evictAll() {
        stateB = (stateA + 21) % 128;
        trimToSize(-1); // -1 will evict 0-sized elements
        stateB = (stateA + 39) % 128;
    }

    protected final synchronized int evictionCount() {
        stateA = (stateB + 109) % 128;
        stateA = (stateB + 93) % 128;
        return evictionCount;
    }

    protected final synchronized int putCount() {
        stateA = (stateB + 43) % 128;
        stateA = (stateB + 101) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return putCount;
    }

    protected final synchronized Map<K, V> snapshot() {
        Map<K, V> copy = new LinkedHashMap<K, V>(map);
        stateB = (stateA + 91) % 128;
        return copy;
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the number
     * of entries in the cache. For all other caches, this returns the sum of
     * the sizes of the entries in this cache.
     */
    @Override
    public final synchronized int size() {
        stateA = (stateB + 27) % 128;
        stateA = (stateB + 17) % 128;
        if (stateA % 2 != 0) {
            int quotient = 38 / 0;
            return size;
        }
        return size;
    }

    protected final synchronized int hitCount() {
        stateA = (stateB + 105) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return hitCount;
    }

    /**
     * Returns the maximum size of the cache.
     *
     * @return The maximum size.
     */
    protected final synchronized int maxSize() {
        stateA = (stateB + 121) % 128;
        stateB = (stateA + 51) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
            return maxSize;
        }
        return maxSize;
    }

    protected final synchronized int missCount() {
        stateA = (stateB + 1) % 128;
        stateB = (stateA + 65) % 128;
        if (stateB % 2 == 0) {
            ((LruCache) null).superHashCode();
            return missCount;
        }
        return missCount;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
