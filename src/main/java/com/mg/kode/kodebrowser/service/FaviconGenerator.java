/*
 * Finds a favicon URL for one website by trying sources in order: the largest icon in the page's
 * web app manifest, then icon link elements in the head and then the body, and finally a HEAD
 * request to /favicon.ico on the site's host. getFaviconURL wraps the whole search in a Single on
 * the computation scheduler, because every step makes blocking network calls. getUrlFromHref
 * resolves each relative href against the site URL. An empty string means no favicon was found.
 */
package com.mg.kode.kodebrowser.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.model.SiteManifest;
import com.mg.kode.kodebrowser.data.network.SiteManifestApi;
import com.mg.kode.kodebrowser.utils.UriUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Response;

import timber.log.Timber;

public class FaviconGenerator {
    private Context context;
    private final String websiteUrl;


    public FaviconGenerator(Context context, String websiteURL) {
        this.context = context;
        this.websiteUrl = websiteURL == null || websiteURL.startsWith("http") ? websiteURL : "http://" + websiteURL;
    }

    /**
     * Reads the first link whose rel contains "manifest" and fetches it through the manifest API
     * with a desktop browser user agent, changing http to https. It returns the largest icon's src
     * with one leading slash removed, so the caller treats it as relative to the site root.
     * Returns "" when there is no manifest link, the request fails or is unsuccessful, or no icons
     * are listed.
     */
    private String getIconFromManifest(Document document) {
        Elements manifestHref = document.head().select("link[rel*=manifest]");
        if (manifestHref.size() == 0) {
            return "";
        }
        String manifestURL = getUrlFromHref(manifestHref.get(0).attr("href"));
        SiteManifestApi siteManifestApi = ((KodeApplication) context.getApplicationContext()).getApplicationComponent().getSiteManifestApi();
        try {
            Response<SiteManifest> response = siteManifestApi.getManifest(
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.110 Safari/537.36",
                    manifestURL.replace("http:", "https:")).execute();
            if (response.isSuccessful()) {
                SiteManifest siteManifest = response.body();
                if (siteManifest != null && siteManifest.icons != null && siteManifest.icons.size() > 0) {
                    String icon = getLargestIcon(siteManifest.icons).src;
                    if (icon.startsWith("/")) {
                        icon = icon.substring(1);
                    }
                    return icon;
                }
            }
        } catch (IOException e) {
            Timber.e("Couldn't run request for getting site's manifest.");
        }
        return "";
    }

    /**
     * Compares icons by the number before the first "x" in sizes. Entries that don't parse are
     * logged and skipped, ties keep the earlier icon, and if none parse the first icon is
     * returned. For "48x48", "any", "512x512", "any" splits to ["any"] and fails to parse, so
     * index 2 wins.
     */
    private SiteManifest.SiteIcon getLargestIcon(List<SiteManifest.SiteIcon> icons) {
        int size = 0;
        int iconSize;
        int iconIdx = 0;
        for (int i = 0; i < icons.size(); i++) {
            String result[] = icons.get(i).sizes.split("x");
            try {
                iconSize = Integer.parseInt(result[0]);
                if (size < iconSize) {
                    iconIdx = i;
                    size = iconSize;
                }
            } catch (NumberFormatException error) {
                Timber.e("Wrong number format in icon size value.");
            }
        }
        return icons.get(iconIdx);
    }

    private String getUrlFromHref(String href) {
        href = href.trim();
        if (Patterns.WEB_URL.matcher(href).matches()) {
            return href;
        } else {
            if (href.startsWith("//")) {
                try {
                    URL currentUrl = new URL(websiteUrl);
                    return currentUrl.getProtocol() + ":" + href;
                } catch (MalformedURLException e) {
                    return "";
                }
            } else if (href.startsWith("/")) {
                try {
                    URL currentUrl = new URL(websiteUrl);
                    String domain = currentUrl.getProtocol() + "://" + currentUrl.getHost();
                    return domain + href;
                } catch (MalformedURLException e) {
                    return "";
                }
            }
            if ((websiteUrl.indexOf("http:") == 0) || (websiteUrl.indexOf("https:") == 0)) {
                if (String.valueOf(websiteUrl.charAt(websiteUrl.length() - 1)).equals("/")) {
                    return websiteUrl + href;
                } else {
                    return websiteUrl + "/" + href;
                }
            }
            return "";
        }
    }

    /**
     * Errors from Jsoup.connect or the HEAD request are not caught, so they reach subscribers as
     * the Single's error.
     */
    public Single<String> getFaviconURL() {
        return Single.fromCallable(() -> {
            Document document = Jsoup.connect(websiteUrl).get();

            String favicon1 = getIconFromManifest(document);
            if (!TextUtils.isEmpty(favicon1)) {
                if (!favicon1.startsWith("http://") && !favicon1.startsWith("https://")) {
                    Uri uri = Uri.parse(websiteUrl);
                    if (uri != null) {
                        String prefix = uri.getScheme() + "://" + uri.getHost() + "/";
                        favicon1 = prefix + favicon1;
                    }
                }
                return getUrlFromHref(favicon1);
            }
            // Locate the link element
            Elements ref = document.head().select("link[rel~=^(.*\\s|)icon(|\\s.*)$]");
            if (ref.size() == 0) {
                ref = document.head().select("link[rel*=shortcut icon]");

            }
            if (ref.size() == 0) {
                ref = document.body().select("link[rel~=^(.*\\s|)icon(|\\s.*)$]");
            }
            if (ref.size() == 0) {
                ref = document.body().select("link[rel*=shortcut icon]");
            }
            // Get the href attribute value
            if (ref.size() > 0) {
                // When several links match, the last one wins.
                String favicon_url = getUrlFromHref(ref.get(ref.size() - 1).attr("href"));
                if (!TextUtils.isEmpty(favicon_url)) {
                    return favicon_url;
                }
            }
            // Last resort: a HEAD request over plain http to /favicon.ico on the host, where any
            // successful response counts as found.
            if (!Strings.isNullOrEmpty(UriUtils.getHostFromUrl(websiteUrl))) {
                OkHttpClient httpClient = new OkHttpClient();
                String faviconLocation = String.format("http://%s/favicon.ico", UriUtils.getHostFromUrl(websiteUrl));
                Request request = new Request.Builder()
                        .url(faviconLocation)
                        .head()
                        .build();
                if (httpClient.newCall(request).execute().isSuccessful()) {
                    return faviconLocation;
                }
            }
            Timber.e("Couldn't obtain favicon url from the page source.");
            return "";
        }).subscribeOn(Schedulers.computation());
    }

}
