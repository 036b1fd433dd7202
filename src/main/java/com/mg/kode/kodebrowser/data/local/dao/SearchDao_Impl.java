/*
 * Stores and reads search engines and saved web items in a Room database. Writes bind entity
 * fields to positional parameters through Room adapters, inside a transaction that commits only if
 * setTransactionSuccessful is reached and is always ended in finally. getSearchEngines returns a
 * Flowable that reruns its query whenever the search_engine table is invalidated, while
 * searchWebItems runs once on the calling thread and returns a plain list. Both readers find
 * columns by name and rebuild the embedded WebPage from the webpage_url, webpage_title and favicon
 * columns.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchDao_Impl extends SearchDao {
  /**
   * Shared by every adapter and query below; its invalidation tracking is what makes the Flowable
   * from getSearchEngines emit again after writes.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchEngine> __insertionAdapterOfSearchEngine;

  private final EntityInsertionAdapter<UniqueWebPage> __insertionAdapterOfUniqueWebPage;

  private final EntityDeletionOrUpdateAdapter<SearchEngine> __deletionAdapterOfSearchEngine;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchEngine = new EntityInsertionAdapter<SearchEngine>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id; for example an
        // engine with id 0 becomes a new row, while one with id 5 replaces row 5 because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `search_engine` (`title`,`_id`,`webpage_url`,`webpage_title`,`favicon`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchEngine value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // Bound with no null check; an id of 0 is the value the nullif above treats as meaning a
        // new row.
        stmt.bindLong(2, value.get_id());
        // A null WebPage stores NULL in all three of its columns, and getSearchEngines reads three
        // NULLs back as a null WebPage, so the null survives a save and reload.
        final WebPage _tmpWebpage = value.getWebpage();
        if (_tmpWebpage != null) {
          if (_tmpWebpage.getUrl() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpWebpage.getUrl());
          }
          if (_tmpWebpage.getTitle() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpWebpage.getTitle());
          }
          if (_tmpWebpage.getFavicon() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpWebpage.getFavicon());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__insertionAdapterOfUniqueWebPage = new EntityInsertionAdapter<UniqueWebPage>(__db) {
      @Override
      public String createQuery() {
        // No nullif here, so every value is written exactly as bound; which rows OR REPLACE
        // overwrites depends on constraints of web_items that this query does not name.
        return "INSERT OR REPLACE INTO `web_items` (`title`,`item_type`,`epoch_timestamp`,`sort_order`,`webpage_url`,`webpage_title`,`favicon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueWebPage value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemType());
        }
        // Timestamp and sort order are bound as longs with no null handling, and searchWebItems
        // reads them back with getLong.
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getSortOrder());
        final WebPage _tmpWebPage = value.getWebPage();
        if (_tmpWebPage != null) {
          if (_tmpWebPage.getUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpWebPage.getUrl());
          }
          if (_tmpWebPage.getTitle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpWebPage.getTitle());
          }
          if (_tmpWebPage.getFavicon() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpWebPage.getFavicon());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfSearchEngine = new EntityDeletionOrUpdateAdapter<SearchEngine>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed engine do not affect which row
        // is deleted.
        return "DELETE FROM `search_engine` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchEngine value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // One compiled statement reused across calls; each use must acquire it and then release it, as
    // deleteAllHistory does.
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose item_type is exactly 'history' are removed; items of any other type
        // stay.
        final String _query = "DELETE FROM web_items WHERE web_items.item_type = 'history'";
        return _query;
      }
    };
  }

  @Override
  public void saveSearchEngine(final SearchEngine... searchEngines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given engines are inserted in one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfSearchEngine.insert(searchEngines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveHistory(final UniqueWebPage... uniqueWebPages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch rule as saveSearchEngine: a failure on one page rolls back every
      // page in the call.
      __insertionAdapterOfUniqueWebPage.insert(uniqueWebPages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEngine(final SearchEngine... searchEngines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each engine is deleted by its id in the same transaction; an id with no matching row
      // deletes nothing.
      __deletionAdapterOfSearchEngine.handleMultiple(searchEngines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  @Override
  public Flowable<List<SearchEngine>> getSearchEngines() {
    final String _sql = "SELECT * FROM search_engine";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names what is observed: any committed change to search_engine reruns the
    // Callable and emits a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"search_engine"}, new Callable<List<SearchEngine>>() {
      @Override
      public List<SearchEngine> call() throws Exception {
        // The cursor is closed after each run, but the query object is kept for later reruns and
        // released only in finalize below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_url");
          final int _cursorIndexOfWebpageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_title");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final List<SearchEngine> _result = new ArrayList<SearchEngine>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchEngine _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final WebPage _tmpWebpage;
            // A WebPage is built unless all three columns are NULL; for example a stored URL with
            // NULL title and favicon gives WebPage(url, null, null).
            if (! (_cursor.isNull(_cursorIndexOfWebpageUrl) && _cursor.isNull(_cursorIndexOfWebpageTitle) && _cursor.isNull(_cursorIndexOfFavicon))) {
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
              final String _tmpTitle_1;
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfWebpageTitle);
              final String _tmpFavicon;
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
              _tmpWebpage = new WebPage(_tmpUrl,_tmpTitle_1,_tmpFavicon);
            }  else  {
              _tmpWebpage = null;
            }
            final int _tmp_id;
            // Read with getInt, so the id comes back as an int even though it was bound with
            // bindLong.
            _tmp_id = _cursor.getInt(_cursorIndexOfId);
            _item = new SearchEngine(_tmpTitle,_tmpWebpage,_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  List<UniqueWebPage> searchWebItems(final String title) {
    // The same argument fills both placeholders, so a row matches if its title or its URL fits the
    // pattern; no wildcards are added, so the caller supplies any % needed. Results come newest
    // first by timestamp.
    final String _sql = "SELECT * FROM web_items WHERE web_items.title LIKE ? OR web_items.webpage_url LIKE ? ORDER BY web_items.epoch_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With a null argument both comparisons are LIKE NULL, which SQLite evaluates to NULL, so no
    // row matches and the list is empty.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no transaction, which is why the check above comes first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch_timestamp");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_url");
      final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_title");
      final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
      final List<UniqueWebPage> _result = new ArrayList<UniqueWebPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UniqueWebPage _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpItemType;
        _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle_1;
        _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
        final String _tmpFavicon;
        _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        final WebPage _tmpWebPage;
        // Unlike getSearchEngines, a WebPage is always created here, even when all three of its
        // columns are NULL.
        _tmpWebPage = new WebPage(_tmpUrl,_tmpTitle_1,_tmpFavicon);
        _item = new UniqueWebPage(_tmpTitle,_tmpWebPage,_tmpTimestamp,_tmpItemType);
        final long _tmpSortOrder;
        // Sort order is not a constructor argument, so it is set on the built item afterwards.
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so its statement is released right away, unlike the one kept by
      // the Flowable.
      _statement.release();
    }
  }
}
