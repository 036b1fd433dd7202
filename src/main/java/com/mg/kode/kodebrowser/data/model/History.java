package com.mg.kode.kodebrowser.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One visit. The visit time is the key: the history screens know a visit only by its time, and
 * delete it by that.
 */
@Entity(tableName = "history")
public class History {
    @PrimaryKey
    @ColumnInfo(name = "visited_at")
    private long visitedAt;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "favicon_url")
    private String faviconUrl;

    public History(long visitedAt, String title, String url, String faviconUrl) {
        this.visitedAt = visitedAt;
        this.title = title;
        this.url = url;
        this.faviconUrl = faviconUrl;
    }

    public long getVisitedAt() {
        return visitedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }
}
