/*
 * Encodes one int with a BitWriter as field 1 in mode 2, flushes it, and returns the result of
 * finish.
 */
package com.lanmelix;

final class SettingWriter extends CharsetHolder {
    static int writeValue(BitWriter bitWriter, int i) {
        bitWriter.setMode(2);
        bitWriter.writeField(1, i);
        bitWriter.flush();
        return bitWriter.finish();
    }
}
