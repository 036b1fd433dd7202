// Stands in for DexGuard's runtime RootDetector (carried by the SDK under its own package; not served).
// Returns the given value unchanged when the device does not look rooted, another value when it does.
package com.lanmelix.guardsquare.dexguard.runtime.detection;

import android.os.Build;

import java.io.File;

public final class RootDetector {

    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"};

    private RootDetector() {
    }

    public static int isDeviceRooted(int value) {
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String dir : SU_DIRS) {
            rooted |= new File(dir + "su").exists();
        }
        rooted |= new File("/system/app/Superuser.apk").exists();
        return rooted ? ~value : value;
    }
}
