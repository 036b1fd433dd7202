package com.decoder.runtime;

/**
 * String helper called by the SDK's string decoders. The SDK's strings stay hidden: this helper does
 * not decode; a call stops the caller at the point where a hidden string is needed.
 */
public final class ArrayMixer {

    private ArrayMixer() {
    }

    public static void mix(char[] state, char[] key, int index) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }
}
