package com.cipher.core;

/**
 * String helper called by the SDK's string decoders. The SDK's strings stay hidden: this helper does
 * not decode; a call stops the caller at the point where a hidden string is needed.
 */
public final class CipherBlock {

    private CipherBlock() {
    }

    public static void process(char[] block, int[] key, boolean encrypt) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }
}
