/*
 * Mutable holder for one history entry: title, URL, visit time and favicon URL, each set through
 * its own setter. Nothing is validated, so any field may stay null or zero until it is set.
 */
package com.mg.kode.kodebrowser.domain.model;

/**
 * A visited page as the history screens see it.
 */
public class HistoryModel {
    private String title;
    private String url;
    private long visitedAt;
    private String faviconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getVisitedAt() {
        return visitedAt;
    }

    public void setVisitedAt(long visitedAt) {
        this.visitedAt = visitedAt;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }
}
