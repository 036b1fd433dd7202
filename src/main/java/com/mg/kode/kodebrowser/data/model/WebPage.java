package com.mg.kode.kodebrowser.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;

/**
 * A page address with its title and favicon, embedded in web_items and search_engine rows. The URL
 * is part of the web_items primary key, so it is never null.
 */
public class WebPage {
    @NonNull
    @ColumnInfo(name = "webpage_url")
    private String url;

    @ColumnInfo(name = "webpage_title")
    private String title;

    @ColumnInfo(name = "favicon")
    private String favicon;

    public WebPage(@NonNull String url, String title, String favicon) {
        this.url = url;
        this.title = title;
        this.favicon = favicon;
    }

    @Ignore
    public WebPage(@NonNull String url, String title) {
        this(url, title, null);
    }

    @Ignore
    public WebPage(@NonNull String url) {
        this(url, null, null);
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getFavicon() {
        return favicon;
    }
}
