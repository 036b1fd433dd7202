package com.mg.kode.kodebrowser.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mg.kode.kodebrowser.managers.RemoteConfigManager;

import java.util.concurrent.TimeUnit;

public class RateUsUtils {

    /**
     * Lowest rating (remote config) that is sent to the store; lower ones go to feedback.
     */
    public static long getRateUsMinimumValue() {
        return RemoteConfigManager.getInstance().getRateUsMinimumValue();
    }

    /**
     * Opens this app's store page: the Play Store app if present, else the web listing.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * True when the user has not rated yet, has made at least the remote-config number of
     * downloads since the counter was last reset, and the screen last appeared over a day ago.
     */
    public static boolean shouldDisplayRateUs(int downloadCount, long lastAppearedTimestamp, boolean isRated) {
        return !isRated
                && downloadCount >= RemoteConfigManager.getInstance().getRateUsOnDownloadCount()
                && System.currentTimeMillis() - lastAppearedTimestamp > TimeUnit.DAYS.toMillis(1);
    }
}
