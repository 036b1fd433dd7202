package com.lanmelix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's entry point: the app starts and stops data collection through it, only with the
 * user's consent. Whether it runs is kept in the SDK's preferences, so it survives a new process.
 */
public final class Metro {

    private static final String PREFERENCES = "com.lanmelix.metro";
    private static final String KEY_RUNNING = "running";

    private Metro() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void start(Context context) {
        preferences(context).edit().putBoolean(KEY_RUNNING, true).apply();
    }

    public static void stop(Context context) {
        preferences(context).edit().putBoolean(KEY_RUNNING, false).apply();
    }

    public static boolean isRunning(Context context) {
        return preferences(context).getBoolean(KEY_RUNNING, false);
    }
}
