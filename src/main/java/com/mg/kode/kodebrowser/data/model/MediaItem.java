/*
 * Holds everything a player page needs and converts it to and from a Bundle under fixed string
 * keys. toBundle writes each field under its key and fromBundle reads the same keys back into the
 * constructor, with kodeFile stored as a Parcelable and the rest as plain values. Only name can
 * change after construction.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Bundle;

/**
 * One page of the media viewer: a downloaded file (local) or a page's stream (remote). It travels
 * to the player pages as a Bundle.
 */
public class MediaItem {
    /**
     * toBundle and fromBundle share these keys. Changing one on only one side makes that field
     * read back as its default.
     */
    private static final String KEY_KODE_FILE = "kodeFile";
    private static final String KEY_NAME = "name";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_SRC = "src";
    private static final String KEY_PAGE_URL = "pageUrl";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_REMOTE = "remote";

    private KodeFile kodeFile;
    private String name;
    private String contentType;
    private String src;
    private String pageUrl;
    private long startTime;
    private boolean remote;

    public MediaItem(KodeFile kodeFile, String name, String contentType, String src, String pageUrl,
                     long startTime, boolean remote) {
        this.kodeFile = kodeFile;
        this.name = name;
        this.contentType = contentType;
        this.src = src;
        this.pageUrl = pageUrl;
        this.startTime = startTime;
        this.remote = remote;
    }

    public static MediaItem fromBundle(Bundle bundle) {
        // Lets the Bundle find the KodeFile class when it unparcels data that arrived from another
        // process or a saved state. Without it, getParcelable can fail to load the class.
        bundle.setClassLoader(KodeFile.class.getClassLoader());
        // Missing keys come back as null, 0 or false under the Bundle defaults, so a Bundle
        // without a kode file yields a MediaItem with a null kodeFile.
        return new MediaItem(bundle.getParcelable(KEY_KODE_FILE), bundle.getString(KEY_NAME),
                bundle.getString(KEY_CONTENT_TYPE), bundle.getString(KEY_SRC),
                bundle.getString(KEY_PAGE_URL), bundle.getLong(KEY_START_TIME),
                bundle.getBoolean(KEY_REMOTE));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_KODE_FILE, kodeFile);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_CONTENT_TYPE, contentType);
        bundle.putString(KEY_SRC, src);
        bundle.putString(KEY_PAGE_URL, pageUrl);
        bundle.putLong(KEY_START_TIME, startTime);
        bundle.putBoolean(KEY_REMOTE, remote);
        return bundle;
    }

    public KodeFile getKodeFile() {
        return kodeFile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSrc() {
        return src;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRemote() {
        return remote;
    }
}
