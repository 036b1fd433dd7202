// Stands in for DexGuard's runtime EmulatorDetector (carried by the SDK under its own package; not served).
// Returns the given value unchanged when no emulator is seen, another value when one is.
package com.lanmelix.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector {

    private EmulatorDetector() {
    }

    public static int isRunningInEmulator(Context context, int value) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
        return emulator ? ~value : value;
    }
}
