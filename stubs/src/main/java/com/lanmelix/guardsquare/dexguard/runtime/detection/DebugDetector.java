// Stands in for DexGuard's runtime DebugDetector (carried by the SDK under its own package; not served).
// Each check returns the given value unchanged when nothing is detected, another value when it is.
package com.lanmelix.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class DebugDetector {

    private DebugDetector() {
    }

    public static int isDebuggable(Context context, int value) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? ~value : value;
    }

    public static int isDebuggerConnected(int value) {
        return Debug.isDebuggerConnected() ? ~value : value;
    }

    /** True when a signing certificate of the app is the SDK tools' debug certificate. */
    public static int isSignedWithDebugKey(Context context, int value) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (Signature signature : signatures) {
                    X509Certificate cert = (X509Certificate) factory.generateCertificate(
                            new ByteArrayInputStream(signature.toByteArray()));
                    if (cert.getSubjectX500Principal().getName().contains("CN=Android Debug")) {
                        return ~value;
                    }
                }
            }
        } catch (Exception e) {
            // no package info or no readable certificate: nothing detected
        }
        return value;
    }
}
