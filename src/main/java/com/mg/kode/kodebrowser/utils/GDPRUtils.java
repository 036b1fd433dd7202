package com.mg.kode.kodebrowser.utils;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;

public class GDPRUtils {

    /** Tells the ad SDK whether the user agreed to data collection. */
    public static void setLimitedDataUsages(Context context, boolean allowDataCollection) {
        AppLovinPrivacySettings.setHasUserConsent(allowDataCollection, context);
    }
}
