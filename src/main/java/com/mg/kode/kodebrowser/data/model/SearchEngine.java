package com.mg.kode.kodebrowser.data.model;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A search engine the user can pick; the embedded page holds its search URL. Also stored as JSON
 * by PreferenceManager.
 */
@Entity(tableName = "search_engine")
public class SearchEngine {
    private String title;

    @Embedded
    private WebPage webpage;

    @PrimaryKey(autoGenerate = true)
    private int _id;

    public SearchEngine(String title, WebPage webpage, int _id) {
        this.title = title;
        this.webpage = webpage;
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public WebPage getWebpage() {
        return webpage;
    }

    public int get_id() {
        return _id;
    }
}
