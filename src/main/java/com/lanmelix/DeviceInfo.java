package com.lanmelix;

import com.text.cipher.KeyStream;

/**
 * Report section that supplies its section id, key and storage path.
 */
final class DeviceInfo extends ReportUploader<FlagMap> {

    private static int xorInt;
    private static long xorLong;
    private static char xorChar = '\u550f';

    private final String tag = decode("", 0, "", "", '\u806f').intern();

    /** Decodes an obfuscated string constant. */
    private static String decode(String state, int shift, String key, String data, char seed) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateCopy = (state != null ? state.toCharArray() : null).clone();
        char[] keyCopy = keyChars.clone();
        stateCopy[0] = (char) (seed ^ stateCopy[0]);
        keyCopy[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.advance(stateCopy, keyCopy, i);
            output[i] = (char) (input[i] ^ stateCopy[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(output);
    }

    @Override
    final int getSectionId() {
        return Integer.valueOf(decode("", 0, "", "", '\u806f').intern());
    }

    @Override
    protected final String getEncryptionKey() {
        return decode("", 590781242, "", "", '\u09fa').intern();
    }

    @Override
    protected final String getStoragePath() {
        return DeviceInfoUtil.resolveStorageDir(getContext()) + decode("", 368209137, "", "", '\u4de0').intern() + decode("", 0, "", "", '\u806f').intern() + decode("", 0, "", "", '\u5b0a').intern();
    }
}
