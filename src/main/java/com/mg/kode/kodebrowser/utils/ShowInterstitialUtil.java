/*
 * Holds static checks for when an interstitial ad may appear: a grace-period test and a combined
 * launch-interstitial condition.
 */
package com.mg.kode.kodebrowser.utils;

public class ShowInterstitialUtil {

    public static boolean isInGracePeriod(long timestampMillis, long gracePeriodSeconds) {
        // Integer division drops the milliseconds. For example, 5999 ms becomes 5 s, which is
        // still inside a 6 s grace period.
        return timestampMillis / 1000 < gracePeriodSeconds;
    }

    public static boolean shouldShowLaunchInterstitialOnCreate(boolean launchInterstitialEnabled,
                                                               boolean isCurrentUserARemoveAdsUser,
                                                               boolean launchInterstitialDisplayedOnCreate) {
        // All three conditions must hold, so any remove-ads user or an earlier display on create
        // blocks the ad.
        return launchInterstitialEnabled
                && !isCurrentUserARemoveAdsUser
                && !launchInterstitialDisplayedOnCreate;
    }
}
