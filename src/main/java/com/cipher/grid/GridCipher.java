package com.cipher.grid;

/**
 * String helper called by the SDK's string decoders. The SDK's strings stay hidden: this helper does
 * not decode; a call stops the caller at the point where a hidden string is needed.
 */
public final class GridCipher {

    private GridCipher() {
    }

    public static int rowOf(int c, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }

    public static int columnOf(int c, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }

    public static int nextIndex(int i, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }

    public static int shift(int i, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }

    public static int indexAt(int row, int column, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }

    public static int cellIndex(int column, int row, int size) {
        throw new UnsupportedOperationException("hidden string: the SDK's string decoder is not part of this build");
    }
}
