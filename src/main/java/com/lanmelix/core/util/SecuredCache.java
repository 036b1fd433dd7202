/*
 * Keeps values in an LRU cache only in encrypted, serialized form. put serializes with
 * SerializeUtility, encrypts with a SecureUtility built from the given key and stores the bytes in
 * a ByteArrayWrapper, while get and remove reverse those steps. The LRU cache measures each entry
 * by decrypting and deserializing it again and calling sizeOf on the value, so cacheSize is
 * counted in those units rather than bytes. Serialization failures go to CaughtExceptionManager
 * and come back as a null result instead of an exception. The untyped ICache methods cast their
 * arguments and delegate to the typed ones.
 */
package com.lanmelix.core.util;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.security.ISecureUtility;
import com.lanmelix.core.security.SecureUtility;

public class SecuredCache<V extends ISizable> implements ICache{

    public SecuredCache(int cacheSize, String privateKey)
    {
        final SecuredCache outer = this;
        // The anonymous subclass reads secureUtility and serializer through outer because those
        // fields are assigned only after this cache is built, so they must be set before the cache
        // first measures an entry.
        backingCache = new LruCache(cacheSize) {
            private int sizeOfWrapper(ByteArrayWrapper wrapper)
            {
                V cacheValue = null;
                try {
                    byte[] data = outer.secureUtility.decrypt(wrapper.getBytes());
                    cacheValue = (V) outer.serializer.fromBytes(data);
                } catch (SerializeException e)
                                {
                                    CaughtExceptionManager.handleException(e);
                                }

                // An entry whose bytes cannot be deserialized counts as size 0.
                return cacheValue != null ? cacheValue.sizeOf() : 0;
            }

            @Override
            protected final int sizeOf(Object key, Object value) {
                return sizeOfWrapper((ByteArrayWrapper) value);
            }
        };
        secureUtility = new SecureUtility(privateKey);
        serializer = new SerializeUtility<>();
    }
    private final ISecureUtility secureUtility;
    private final ISerialize<V> serializer;
    private ICache<String, ByteArrayWrapper> backingCache;

        @Override
        public void clearAll() {
            backingCache.clearAll();
        }

        /**
         * A key that is not a String throws ClassCastException here, before the typed lookup runs.
         */
        @Override
        public Object get(Object key) {
            final V v = get((String) key);
            return v;
        }

        @Override
        public void put(Object keyO, Object valueO) throws NullPointerException {
            // The cast to V erases to ISizable, so any ISizable value passes here regardless of
            // the cache's type argument.
            put((String) keyO, (V)valueO);
        }

        @Override
        public Object remove(Object key) throws NullPointerException {
            final V v = remove((String) key);
            return v;
        }

        @Override
        public int size() {
            final int retValue = backingCache.size();
            return retValue;
        }

    public V get(String key)
    {
        // get returns null for a null key, whereas put and remove throw NullPointerException for
        // one.
        if(key == null) return null;
        final ByteArrayWrapper wrapper = backingCache.get(key);

        if(wrapper == null) return null;

        final byte[] data;
        try {
            // Each hit decrypts and deserializes the stored bytes again; a SerializeException
            // yields null, as a miss does.
            data = secureUtility.decrypt(wrapper.getBytes());
            final V t = serializer.fromBytes(data);
            return t;
        } catch (SerializeException e) {
            CaughtExceptionManager.handleException(e);
        }

        return null;
    }
    public void put(String key, V data)
    {
        if(key == null || data == null)
            throw new NullPointerException(decodeText("", new int[]{}, true).intern());
        byte[] buffer = new byte[0];
        try {
            buffer = serializer.toBytes(data);
        } catch (SerializeException e) {
            CaughtExceptionManager.handleException(e);
        }
        final byte[] encrypted;
        // buffer starts as an empty array, so only a null returned by toBytes skips storing.
        if(buffer != null){
            encrypted = secureUtility.encrypt(buffer);
            ByteArrayWrapper wrapper = new ByteArrayWrapper(encrypted);
            backingCache.put(key, wrapper);
        }
    }

    public V remove(String key)
    {
        if(key == null)
        {
            throw new NullPointerException(decodeText("", new int[]{}, true).intern());
        }
        // The entry leaves the cache before decoding, so a decode failure still removes it and
        // returns null.
        final ByteArrayWrapper wrapper = backingCache.remove(key);

        if(wrapper == null) return null;

        try {
            final byte[] data = secureUtility.decrypt(wrapper.getBytes());

            V v = serializer.fromBytes(data);

            return v;
        } catch (SerializeException e) {
            CaughtExceptionManager.handleException(e);
        }
        return null;
    }

    // Decodes a hidden string from encodedChars: params are offset, length, shift and rotation.
    private static String decodeText(String input, int[] params, boolean reverse) {
        // The steps run in a fixed order: copy the slice, delta-decode when input is given,
        // rotate, reverse, then subtract shift. Delta decoding doubles each char, adds the
        // matching input byte when it is 1 and subtracts the previous decoded char: with chars 3
        // and 5 and bytes 0 and 1 it gives 6, then 10 + 1 - 6 = 5.
        try {
            byte[] intl = input != null ? input.getBytes("") : null;
            int amount = params[0];
            int length = params[1];
            int shift = params[2];
            int dist = params[3];
            final char[] maskForEncryption = encodedChars;
            char[] ret = new char[length];
            System.arraycopy(maskForEncryption, amount, ret, 0, length);
            if(intl != null){
                final char[] decoded = new char[length];
                char prev = 0;
                for(int i=0;i< length;i++){
                    if (intl[i] == 1) {
                        decoded[i] = (char) ((ret[i] << 1) + 1 - prev);
                    } else {
                        decoded[i] = (char) ((ret[i] << 1) - prev);
                    }
                    prev = decoded[i];
                }
                ret = decoded;
            }
            // Rotates left by dist: with length 5 and dist 2, abcde becomes cdeab, because ret2
            // keeps a copy while ret is overwritten.
            if(dist > 0)
            {
                final char[] ret2 = new char[length];
                System.arraycopy(ret, 0, ret2, 0, length);
                System.arraycopy(ret2, 0, ret, length - dist, dist);
                System.arraycopy(ret2, dist, ret, 0, length - dist);
            }

            if(reverse){
                final char[] reversed = new char[length];
                for(int i=0;i< length;i++){
                    reversed[i] = ret[length -i-1];
                }
                ret = reversed;
            }
            if(shift > 0){
                for(int i=0;i<length;i++){
                    ret[i]-= params[2];
                }
            }
            return new String(ret);
        } catch (Throwable e) {
            // Any failure, checked or not, leaves through sneakyThrow without being wrapped.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] encodedChars = {};
}
