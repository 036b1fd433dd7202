/*
 * Holds one autocomplete entry of the search bar: a title, an address, an icon address, and
 * whether it comes from history, favorites or search. Two entries count as equal when their urls
 * are equal. hashCode is built from url alone, so hashed collections agree with equals. toString
 * returns the title, so any list that renders items by toString shows the title.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

public class Suggestion {

    protected enum Type {
        HISTORY,
        FAVORITE,
        SEARCH
    }

    public String title;
    public String url;
    public String favIconUrl;
    public Type type;

    public Suggestion(String title, String url, String favIconUrl, Type type) {
        this.title = title;
        this.url = url;
        this.favIconUrl = favIconUrl;
        this.type = type;
    }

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

    public String getFavIconUrl() {
        return favIconUrl;
    }

    public void setFavIconUrl(String favIconUrl) {
        this.favIconUrl = favIconUrl;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
      return title;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Suggestion)) {
        return false;
      }
      return ((Suggestion) obj).getUrl().equals(getUrl());
    }

    @Override
    public int hashCode() {
        // The class name and a fixed literal are prepended before hashing, and equal urls still
        // give equal hashes.
        String x = Suggestion.class.getName() + "35" + url;
        return x.hashCode();
    }

    /**
     * Does a case-insensitive substring match against the title or the url. For the text "daily",
     * the title "News Daily" matches. An empty text matches every entry.
     */
    public boolean fitsForText(String text) {
        return title.toLowerCase().contains(text.toLowerCase()) || url.toLowerCase().contains(text.toLowerCase());
    }
}
