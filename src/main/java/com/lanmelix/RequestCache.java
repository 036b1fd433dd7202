/*
 * Stores request strings as ObjRequestItem entries in a size-capped folder under the device
 * storage directory. The folder name is the MD5 of the constructor string. addItem rejects values
 * that contain a decoded marker string and gives each stored item an expiry two days ahead.
 */
package com.lanmelix;

import android.content.Context;

import com.lanmelix.core.io.BaseRestrictedFolder;
import com.lanmelix.core.io.IRestrictedFolder;
import com.lanmelix.core.io.ObjRequestItem;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.security.SecureUtility;

import java.io.File;
import java.io.IOException;

final class RequestCache {
    private static int counterA = 0;
    private static int counterB = 1;

    /**
     * Created in the constructor with a 10 MB cap.
     */
    private IRestrictedFolder<ObjRequestItem> store;

    static void initKey() {
        xorKey = -8860833323590386355L;
    }

    private static long xorKey;

    static {
        initKey();
        new Logger();
        int step = counterA + 5;
        counterB = step % 128;
    }

    // XOR-decodes a string whose first char is the per-string key.
    private static String decode(String s) {
        Object source = s;
        int step = counterB + 101;
        counterA = step % 128;
        if (step % 2 != 0) {
            int trap = 40 / 0;
            if (s != null) {
                source = s.toCharArray();
            }
        } else if (s != null) {
            source = s.toCharArray();
        }
        char[] cs = (char[]) source;
        char c = cs[0];
        char[] decoded = new char[cs.length - 1];
        int nextStep = counterA + 93;
        counterB = nextStep % 128;
        for (int i = 1; i < cs.length; i++) {
            decoded[i - 1] = (char) (int) (cs[i] ^ i * c ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * The same s always maps to the same folder name, and different s values map to separate
     * folders.
     */
    RequestCache(Context context, String s) throws IOException {
        File file = new File(
                DeviceInfoUtil.resolveStorageDir(context),
                SecureUtility.md5(s));
        store = new BaseRestrictedFolder<ObjRequestItem>(
                file, 10L * 1024 * 1024);
    }

    /**
     * Returns false when value contains the marker or when put returns null, and true otherwise; a
     * null value throws at contains.
     */
    final Boolean addItem(String key, String value) {
        decode("").intern();
        if (value.contains(decode("").intern())) {
            int step = counterB + 23;
            counterA = step % 128;
            return false;
        }

        // 封装为对象
        ObjRequestItem item = new ObjRequestItem(
                value,
                key,
                System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);

        decode("").intern();
        boolean stored;
        // A null result from put counts as a failed store.
        if (store.put(item) == null) {
            stored = false;
        } else {
            int step = counterA + 109;
            counterB = step % 128;
            stored = true;
        }
        return stored;
    }
}
