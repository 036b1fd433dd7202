package com.mg.kode.kodebrowser.data.model;

/**
 * One news item of the feed: a title, its link and a thumbnail.
 */
public class NewsArticle {
    private final String title;
    private final String link;
    private final String thumnailLink;

    public NewsArticle(String title, String link, String thumnailLink) {
        this.title = title;
        this.link = link;
        this.thumnailLink = thumnailLink;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getThumnailLink() {
        return thumnailLink;
    }
}
