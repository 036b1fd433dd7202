package com.lanmelix.core.util;

import com.strings.cipher.XorCipher;
import com.lanmelix.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

/**
 * Serialize data
 *
 * @param <T> Data Type. Any type have implement {@link java.io.Serializable}
 */
public class SerializeUtility<T> implements ISerialize<T> {
    private static long key;

    static {
        initKey();
        new Logger();
    }

    static void initKey() {
        key = -6649434048422215981L;

    }

    /**
     * Serialize Data
     *
     * @param data data will be serialized. Any type implements {@link java.io.Serializable}
     * @return serialized data
     * @throws NullPointerException if data is {@code null}
     * @throws SerializeException   if data can't serialize
     */
    @Override
    public byte[] toBytes(T data) throws NullPointerException, SerializeException {
        if (data == null) {
            throw new NullPointerException(decrypt("").intern());
        }

        byte[] result;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream out = null;

        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(data);
            out.flush();
            bos.flush();

            // get result
            result = bos.toByteArray();
        } catch (IOException e) {
            decrypt("").intern();
            throw new SerializeException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

            } catch (Throwable e) {
                decrypt("").intern();
            }
        }
        return result;
    }

    /**
     * Deserialize data
     *
     * @param serializedData serialized data
     * @return origin data
     * @throws NullPointerException if pass NULL serialized data
     * @throws SerializeException   if serialized data can't deserialize
     */
    @Override
    public T fromBytes(byte[] serializedData) throws NullPointerException, SerializeException {
        T result = null;

        if (serializedData == null) {
            throw new NullPointerException(decrypt("").intern());
        }

        // get result
        ByteArrayInputStream bis = null;
        ObjectInputStream in = null;

        try {
            bis = new ByteArrayInputStream(serializedData);
            in = new ObjectInputStream(bis);
            result = (T) in.readObject();

        } catch (OptionalDataException e) {
            decrypt("").intern();
            throw new SerializeException(e);
        } catch (StreamCorruptedException e) {
            decrypt("").intern();
            throw new SerializeException(e);
        } catch (IOException e) {
            decrypt("").intern();
            throw new SerializeException(e);
        } catch (ClassNotFoundException e) {
            decrypt("").intern();
            throw new SerializeException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

            } catch (Throwable e) {
                decrypt("").intern();
            }
        }
        return result;

    }

    // The first four decoded chars act as a rolling mask for the rest of the text.
    private static String decrypt(String inbound){
        char[] in = null;
        if(inbound != null) {
            in = inbound.toCharArray();
        }
        char[] inbuff = XorCipher.decode(key, in);
        for (int i = 4; i < inbuff.length; i++) {
            inbuff[i] = (char) (inbuff[i] ^ inbuff[i % 4] ^ (i - 4) * key);
        }
        return new String(inbuff, 4, inbuff.length - 4);
    }
}
