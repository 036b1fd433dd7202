package com.mg.kode.kodebrowser.utils;

import android.net.Uri;

/** Host and domain parts of a page address. */
public class UriUtils {

    /** The host of url, also when it is written without a scheme; "" when it has none. */
    public static String getHostFromUrl(String url) {
        if (url == null) return "";
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        String host = uri.getHost();
        return host == null ? "" : host;
    }

    /** "m.news.example.com" gives "example.com". */
    public static String getSecondLevelDomainFromUrl(String url) {
        String host = getHostFromUrl(url);
        String[] parts = host.split("\\.");
        if (parts.length < 2) return host;
        return parts[parts.length - 2] + "." + parts[parts.length - 1];
    }

    /** "m.news.example.com" gives "example". */
    public static String getSecondLevelDomainWithoutZoneFromUrl(String url) {
        String domain = getSecondLevelDomainFromUrl(url);
        int dot = domain.indexOf('.');
        return dot < 0 ? domain : domain.substring(0, dot);
    }
}
