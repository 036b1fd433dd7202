// Stands in for Millennial Media's EnvironmentUtils (not served): hands out the running application's context.
package com.millennialmedia.internal.utils;

import android.content.Context;

public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    /** The current process's Application, or null when none is running yet. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
