package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.mg.kode.kodebrowser.data.model.Tab;

import io.reactivex.Single;

import java.util.List;

/**
 * Tab queries returning Single<Tab> find no row on an empty table or an unknown id. In that case
 * the Single signals an error rather than emitting null.
 */
@Dao
public interface TabDao {
    // Get all tabs ordered by last update, oldest first.
    @Query("SELECT * FROM tab ORDER BY updated_at ASC")
    Single<List<Tab>> getAllTabs();

    // Get the most recently updated tab.
    @Query("SELECT * FROM tab ORDER BY updated_at DESC LIMIT 1")
    Single<Tab> getRecentTab();

    // Get the corresponding tab with an id.
    @Query("SELECT * FROM tab WHERE id = :id")
    Single<Tab> getTabBy(long id);

    // Get the ids of all tabs.
    @Query("SELECT id FROM tab")
    Single<List<Long>> getTabIds();

    // Insert a tab.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Tab tab);

    // Remove a tab.
    @Query("DELETE FROM tab WHERE id = :id")
    void removeTab(long id);

    // Clear all tabs.
    @Query("DELETE FROM tab")
    void clearAllTab();

    // Count number of tabs.
    @Query("SELECT COUNT(*) from tab")
    Single<Integer> countTabs();

    // Update details
    @Update
    void update(Tab tab);

    /**
     * All five columns are overwritten together. A caller that wants one unchanged must pass its
     * current value, and null arrays clear the preview or state.
     */
    @Query("UPDATE tab SET title = :title, url = :url,"
            + " updated_at = :updatedAt, preview = :preview, web_view_state = :webViewState WHERE id = :id")
    void update(long id, String title, String url, long updatedAt, byte[] preview, byte[] webViewState);

    // Update time stamp
    @Query("UPDATE tab SET updated_at = :updatedAt WHERE id = :id")
    void update(long id, long updatedAt);

}
