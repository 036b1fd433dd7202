/*
 * Declares history storage: visits are inserted, listed, deleted one at a time by their visited_at
 * value, or cleared all at once.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mg.kode.kodebrowser.data.model.History;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HistoryDao {
    /**
     * A conflicting row is overwritten rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(History history);

    @Query("DELETE FROM history")
    void clearAllHistories();

    /**
     * A visit is known by its time, which is the key.
     */
    @Query("DELETE FROM history WHERE visited_at = :visitedAt")
    void deleteHistory(long visitedAt);

    /**
     * Newest visit first.
     */
    @Query("SELECT * FROM history ORDER BY visited_at DESC")
    Single<List<History>> getAllHistories();
}
