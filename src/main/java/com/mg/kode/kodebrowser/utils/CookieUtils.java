package com.mg.kode.kodebrowser.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtils {

    /**
     * Removes every cookie the app's WebViews hold and writes the change to storage.
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
