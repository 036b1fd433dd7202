/*
 * Supplies the section id, file suffix and encryption key that a SecuredStoreBase needs, each
 * produced at run time by decrypt rather than stored as literal text.
 */
package com.lanmelix;

import com.cipher.core.XorCipher;

final class PluginInfo extends SecuredStoreBase {
    private static long xorKey = -2228079611043802479L;
    private static int counterA;
    private static int counterB = 1;

    /**
     * Applies XorCipher with xorKey, then mixes each char from position 4 onward with one of the
     * first four chars and with (index - 4) times xorKey, cut down to a char. The first four chars
     * serve only as mixing input and are left out of the returned string.
     */
    private static String decrypt(String str) {
        char[] chars = null;
        int i = counterA + 37;
        counterB = i % 128;
        if (i % 2 == 0) {
            int i1 = 32 / 0;
            if (str != null) {
                chars = str.toCharArray();
            }
        } else if (str != null) {
            chars = str.toCharArray();
        }
        char[] xor = XorCipher.xor(xorKey, chars);
        for (int index = 4; index < xor.length; index++) {
            int i2 = counterB + 107;
            counterA = i2 % 128;
            int i3 = i2 % 2;
            xor[index] = (char) (int) (xor[index] ^ xor[index % 4] ^ (index - 4) * xorKey);
        }
        return new String(xor, 4, xor.length - 4);
    }

    @Override
    final int getSectionId() {
        int i = counterB + 105;
        counterA = i % 128;
        // Integer.valueOf throws NumberFormatException unless the decrypted text is a decimal
        // integer.
        int intValue = Integer.valueOf(decrypt("").intern()).intValue();
        if (i % 2 != 0) {
            int i1 = 32 / 0;
        }
        return intValue;
    }

    @Override
    final String getFileSuffix() {
        int i = counterA + 113;
        counterB = i % 128;
        int i1 = i % 2;
        String suffix = decrypt("").intern();
        int i2 = counterB + 33;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        return suffix;
    }

    @Override
    protected final String getEncryptionKey() {
        // The key is two decrypted parts joined in order.
        String key = new StringBuilder().append(decrypt("").intern())
                .append(decrypt("").intern()).toString();
        int i = counterB + 79;
        counterA = i % 128;
        if (i % 2 == 0) {
            return key;
        }
        int nullLength = ((Object[]) null).length;
        return key;
    }
}
