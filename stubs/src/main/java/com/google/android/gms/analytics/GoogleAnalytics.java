// Stands in for Google Analytics v4 (play-services-analytics; the served 8.4.0 can't run with today's
// Play-services base): keeps the app-level opt-out and hands out trackers. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private boolean appOptOut;
    private boolean initialized;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        initialized = true;
        return new Tracker(this, trackingId);
    }

    public Tracker newTracker(int configResId) {
        return newTracker(String.valueOf(configResId));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
