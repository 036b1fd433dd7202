package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Single;

import java.util.List;

/**
 * Bookmarks are the web_items rows of type 'favorite'.
 */
@Dao
public interface FavoritesDao {
    /**
     * Saving an existing bookmark replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveFavorite(UniqueWebPage page);

    @Query("DELETE FROM web_items WHERE item_type = 'favorite'")
    void deleteAll();

    @Delete
    void deleteBookmark(UniqueWebPage page);

    /**
     * Fails with EmptyResultSetException when no bookmark has this URL.
     */
    @Query("SELECT * FROM web_items WHERE item_type = 'favorite' AND web_items.webpage_url = :url")
    Single<UniqueWebPage> getBookmark(String url);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM web_items WHERE item_type = 'favorite' ORDER BY epoch_timestamp DESC")
    Single<List<UniqueWebPage>> getBookmarksSingle();
}
