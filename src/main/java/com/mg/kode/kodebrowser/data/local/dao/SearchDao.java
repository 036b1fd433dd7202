/*
 * Room data-access class for stored search engines and saved web items; saves replace any row with
 * the same key, and the text search runs a LIKE query against both page titles and addresses.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Search engines, and the web items the search bar matches against what is typed.
 */
@Dao
public abstract class SearchDao {
    /**
     * REPLACE overwrites a row whose key already exists, so saving the same engine again updates
     * it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void saveSearchEngine(SearchEngine... searchEngines);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void saveHistory(UniqueWebPage... uniqueWebPages);

    @Delete
    public abstract void deleteEngine(SearchEngine... searchEngines);

    /**
     * Only rows tagged 'history' go; other item types in web_items are kept.
     */
    @Query("DELETE FROM web_items WHERE web_items.item_type = 'history'")
    public abstract void deleteAllHistory();

    @Query("SELECT * FROM search_engine")
    public abstract Flowable<List<SearchEngine>> getSearchEngines();

    /**
     * The one argument is matched against both columns, so it must already carry any LIKE
     * wildcards.
     */
    @Query("SELECT * FROM web_items WHERE web_items.title LIKE :title OR web_items.webpage_url LIKE :title ORDER BY web_items.epoch_timestamp DESC")
    abstract List<UniqueWebPage> searchWebItems(String title);

    /** The stored pages whose title or address contains text, newest first. */
    public List<UniqueWebPage> findWebItems(String text) {
        // Wrapping text in % turns the query into a substring match: "kode" becomes "%kode%",
        // which also matches "mykodepage". A % or _ inside text still acts as a LIKE wildcard.
        return searchWebItems("%" + text + "%");
    }
}
