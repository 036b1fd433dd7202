package com.mg.kode.kodebrowser.utils;

public class UserAgentUtils {

    /** The desktop user agent in desktop mode; null (the web view's own) otherwise. */
    public static String getUserAgent(boolean isDesktop, String url) {
        return isDesktop ? Constants.DESKTOP_USER_AGENT : null;
    }
}
