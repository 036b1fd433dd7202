/*
 * Provides an AES/CBC/PKCS7 cipher backed by the Android keystore, plus a lowercase hex SHA digest
 * of a string. getCipher generates a key under a fixed alias first, then loads it back from the
 * keystore by that alias and initialises a cipher for encryption. The digest path tries SHA-256,
 * falls back to SHA-1, and hex-encodes the result.
 */
package com.mg.kode.kodebrowser.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CryptUtils {
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * Alias shared by generateKey and getCipher; the two must use the same value or the key lookup
     * will not find the generated key.
     */
    private static final String KEY_NAME = "fp_key";

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            return true;
        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static Cipher getCipher() {
        Cipher cipher;
        if (CryptUtils.generateKey()) {
            try {
                KeyStore ks = KeyStore.getInstance(ANDROID_KEYSTORE);
                // The keystore must be loaded before entries can be read; with the AndroidKeyStore
                // no input stream is needed, so null is passed.
                ks.load(null);
                SecretKey key = (SecretKey) ks.getKey(KEY_NAME, null);
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return cipher;
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | UnrecoverableKeyException
                    | CertificateException | NoSuchPaddingException | InvalidKeyException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Masking with 0xFF turns a signed byte into 0..255 (for example, -1 becomes 255, giving
     * "ff"), and single-digit results get a leading zero so each byte yields exactly two
     * characters (10 gives "a", then "0a").
     */
    private static String bytes2Hex(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp;
        for (byte bt : bts) {
            tmp = (Integer.toHexString(bt & 0xFF));
            if (tmp.length() == 1) {
                des.append("0");
                des.append(tmp);
            } else {
                des.append(tmp);
            }
        }

        return des.toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Returns "" for null or empty input and null if no digest is available. Otherwise it returns
     * lowercase hex: 64 characters for SHA-256 or 40 for SHA-1.
     */
    public static String getSHA(String pass) {
        if (TextUtils.isEmpty(pass)) {
            return "";
        }
        MessageDigest digest = getShaDigest();
        if (digest != null) {
            digest.update(pass.getBytes(), 0, pass.length());
            String sha = bytes2Hex(digest.digest());
            return sha;
        }
        return null;
    }

    /**
     * Falls back to SHA-1 only when SHA-256 cannot be obtained, and returns null if neither is
     * available.
     */
    private static MessageDigest getShaDigest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            try {
                return MessageDigest.getInstance("SHA-1");
            } catch (Exception ignored) {}
        }
        return null;
    }
}
