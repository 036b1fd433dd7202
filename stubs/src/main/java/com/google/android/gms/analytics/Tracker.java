// Stands in for Google Analytics v4's Tracker (see GoogleAnalytics): logs each hit unless the app opted out.
package com.google.android.gms.analytics;

import java.util.Map;

import timber.log.Timber;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        if (!analytics.getAppOptOut()) {
            Timber.d("Analytics hit for %s: %s", trackingId, params);
        }
    }
}
