package com.mg.kode.kodebrowser.utils;

import android.os.Build;

public class UserAgentUtils {

    /** A mobile browser's user agent for this device, of the same browser version as the desktop one. */
    private static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.110 Mobile Safari/537.36";

    /** The desktop user agent in desktop mode, the mobile one otherwise. */
    public static String getUserAgent(boolean isDesktop, String url) {
        return isDesktop ? Constants.DESKTOP_USER_AGENT : MOBILE_USER_AGENT;
    }
}
