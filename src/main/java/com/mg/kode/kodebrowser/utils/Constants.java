/*
 * Holds app-wide static values: page, cache and link strings, numeric limits, the VPN app package
 * name matched by AppsInstalledReceiver, a map from platform SSL error codes to label strings, and
 * a free-space threshold given in megabytes and bytes.
 */
package com.mg.kode.kodebrowser.utils;

import android.net.http.SslError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    public static final String EMPTY_PAGE_URL = "about:blank";
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.110 Safari/537.36";
    public static final String CACHE_FOLDER = "kode_browser_cache";
    public final static String PRIVACY_POLICY = "https://www.app-site.example/privacy-policy";
    public final static String TERMS = "https://www.app-site.example/terms";
    public static final String URL_KODE = "https://play.google.com/store/apps/details?id=com.app.downloadmanager";

    public static final int QL_MAX_COUNT = 30;
    /**
     * Port that FileUtils places after the device IP address when it builds http links for local
     * files and thumbnails.
     */
    public static final int HTTP_PORT = 8282;

    public static final String _Y_T_B_ = "" + String.format("%s%s%s", "you", "tu", String.valueOf('b') + "e");
    private static final String SECOND_CHAR = "o";

    /**
     * Includes the empty string, so a membership test with an empty scheme string also succeeds.
     */
    public static final List<String> OPEN_IN_BROWSER_PROTOCOLS = Arrays.asList("http", "https", "ftp", "ftps", "");
    public static final String WHITELIST_URL = "http://www.pornhub.com";

    /**
     * AppsInstalledReceiver compares this against a package broadcast's data string in the
     * "package:" plus name form.
     */
    public static final String VPNHUB_PACKAGE_NAME = "com.appatomic.vpnhub";
    public static final String URL_VPNHUB = "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub&referrer=utm_source%3DKode-Android%26utm_medium%3DVPN_Icon";

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass once, at class load; get
     * returns null for any SslError code not listed here.
     */
    public static final Map<Integer, String> SSL_ERRORS = new HashMap<Integer, String>() {{
        put(SslError.SSL_NOTYETVALID, "SSL_NOT_YET_INVALID");
        put(SslError.SSL_EXPIRED, "SSL_EXPIRED");
        put(SslError.SSL_IDMISMATCH, "SSL_ID_MISMATCH");
        put(SslError.SSL_UNTRUSTED, "SSL_UNTRUSTED");
        put(SslError.SSL_DATE_INVALID, "SSL_CETRT_DATE_INVALID");
        put(SslError.SSL_INVALID, "SSL_INVALID");
    }};

    public static final long FREE_SPACE_LIMIT_MB = 100;
    /**
     * Derived from the megabyte limit: 1024 * 1024 is the int 1,048,576, and multiplying by the
     * long 100 gives 104,857,600 bytes as a long.
     */
    public static final long FREE_SPACE_LIMIT_BYTES = 1024 * 1024 * FREE_SPACE_LIMIT_MB;

}
