/*
 * Implements history storage on a RoomDatabase over the history table. Writes use an
 * insert-or-replace adapter and two shared delete statements, one for the whole table and one for
 * a single visited_at. Each write runs in its own transaction, which commits only when the
 * statement finishes without throwing. The list read returns an RxJava Single whose query runs on
 * every subscription and maps rows by column name into History objects.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mg.kode.kodebrowser.data.model.History;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  // Binds the four history columns and is reused across insert calls.
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  // Compiled once and reused, with every acquire matched by a release in finally.
  private final SharedSQLiteStatement __preparedStmtOfClearAllHistories;

  // Holds one placeholder, the visited_at value, which is bound fresh on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key replaces the stored one instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `history` (`visited_at`,`title`,`url`,`favicon_url`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // visitedAt is a primitive long and always binds as a number, while the three strings bind
        // as NULL when absent.
        stmt.bindLong(1, value.getVisitedAt());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getFaviconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFaviconUrl());
        }
      }
    };
    this.__preparedStmtOfClearAllHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE visited_at = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final History history) {
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so a failed insert leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllHistories() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllHistories.release(_stmt);
    }
  }

  @Override
  public void deleteHistory(final long visitedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    // For example, passing 1000 removes only rows whose visited_at equals 1000, and a value with
    // no row deletes nothing without an error.
    _stmt.bindLong(_argIndex, visitedAt);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  @Override
  public Single<List<History>> getAllHistories() {
    final String _sql = "SELECT * FROM history ORDER BY visited_at DESC";
    // Acquired once and released only in finalize, so every subscription reuses this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<History>>() {
      @Override
      public List<History> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of reading the wrong
          // field.
          final int _cursorIndexOfVisitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "visited_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
          // An empty table yields an empty list, not an error.
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final History _item;
            final long _tmpVisitedAt;
            _tmpVisitedAt = _cursor.getLong(_cursorIndexOfVisitedAt);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpFaviconUrl;
            _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
            _item = new History(_tmpVisitedAt,_tmpTitle,_tmpUrl,_tmpFaviconUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected and can no longer be
        // subscribed.
        _statement.release();
      }
    });
  }
}
