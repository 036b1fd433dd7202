package com.mg.kode.kodebrowser.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels, from the system display metrics.
 */
public class DimensionUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
