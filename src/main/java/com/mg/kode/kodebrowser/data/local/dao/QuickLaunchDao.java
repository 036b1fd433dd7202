/*
 * Reads and writes quick-launch entries in the shared web_items table, where item_type tells the
 * kinds of row apart.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface QuickLaunchDao {

    /**
     * Ties in sort_order fall back to epoch_timestamp, so equal orders list the oldest first; the
     * Flowable emits again on each web_items change.
     */
    @Query("SELECT * FROM web_items WHERE item_type = 'quick_launch' ORDER BY sort_order ASC, epoch_timestamp ASC")
    Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable();

    /**
     * Counts every web_items row, not only the quick-launch ones.
     */
    @Query("SELECT COUNT(*) FROM web_items")
    long getItemsCount();

    @Delete
    void deleteQuickLaunch(UniqueWebPage... page);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveQuickLaunch(UniqueWebPage... page);

    @Query("SELECT * FROM web_items WHERE item_type = 'quick_launch' AND web_items.webpage_url = :url")
    Single<UniqueWebPage> getQuickLaunch(String url);
}
