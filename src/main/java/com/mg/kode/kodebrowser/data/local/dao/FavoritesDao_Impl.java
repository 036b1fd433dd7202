/*
 * Implements the bookmark DAO on a RoomDatabase over the web_items table. The constructor builds
 * three reusable statements: an insert-or-replace, a delete matched on URL and item type, and a
 * delete of all favorites. Each write method runs one of them in its own transaction, which
 * commits only if the statement finishes without throwing. The two reads return RxJava Singles.
 * Each prepares and binds its query when called, runs it on every subscription, and maps cursor
 * columns by name into a WebPage nested inside a UniqueWebPage. The reads and the bulk delete
 * filter on item_type 'favorite', while save and single delete use the item type the page carries.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesDao_Impl implements FavoritesDao {
  // Database that every statement below is bound to and that opens each write transaction.
  private final RoomDatabase __db;

  // Writes all seven web_items columns from one page and is reused across saveFavorite calls.
  private final EntityInsertionAdapter<UniqueWebPage> __insertionAdapterOfUniqueWebPage;

  // Deletes the row whose URL and item type match the given page.
  private final EntityDeletionOrUpdateAdapter<UniqueWebPage> __deletionAdapterOfUniqueWebPage;

  // Compiled once and handed out through acquire and release, so every deleteAll call reuses the
  // same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUniqueWebPage = new EntityInsertionAdapter<UniqueWebPage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the stored row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `web_items` (`title`,`item_type`,`epoch_timestamp`,`sort_order`,`webpage_url`,`webpage_title`,`favicon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueWebPage value) {
        // Placeholders are numbered from 1 in the column order of the query, and each nullable
        // string is bound as SQL NULL when absent.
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
        // Timestamp and sort order are primitive longs, so they need no null check.
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getSortOrder());
        final WebPage webpage = value.getWebPage();
        // The page's URL, title and favicon are flattened into columns 5 to 7, and a page with no
        // WebPage stores NULL in all three.
        if (webpage != null) {
          if (webpage.getUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, webpage.getUrl());
          }
          if (webpage.getTitle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, webpage.getTitle());
          }
          if (webpage.getFavicon() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, webpage.getFavicon());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfUniqueWebPage = new EntityDeletionOrUpdateAdapter<UniqueWebPage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `web_items` WHERE `webpage_url` = ? AND `item_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueWebPage value) {
        // Placeholder 2 is item_type and 1 is webpage_url; only the index matters, not the order
        // of the bind calls.
        if (value.getItemType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemType());
        }
        final WebPage webpage = value.getWebPage();
        if (webpage != null) {
          if (webpage.getUrl() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, webpage.getUrl());
          }
        } else {
          // With no WebPage the URL binds as NULL, and webpage_url = NULL is never true in SQL, so
          // such a page deletes nothing.
          stmt.bindNull(1);
        }
      }
    };
    // It has no parameters, so it removes every favorite row whatever page it came from.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM web_items WHERE item_type = 'favorite'";
        return _query;
      }
    };
  }

  @Override
  public void deleteBookmark(final UniqueWebPage page) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back, leaving the table unchanged.
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so a page with no stored row deletes nothing and
      // raises no error.
      __deletionAdapterOfUniqueWebPage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFavorite(final UniqueWebPage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Stores the page with its own item type, which this method does not force to 'favorite'.
      __insertionAdapterOfUniqueWebPage.insert(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in finally after it ends, so it
    // goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<UniqueWebPage>> getBookmarksSingle() {
    final String _sql = "SELECT * FROM web_items WHERE item_type = 'favorite' ORDER BY epoch_timestamp DESC";
    // Acquired once here and released only in the callable's finalize, so one statement serves
    // every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<UniqueWebPage>>() {
      @Override
      public List<UniqueWebPage> call() throws Exception {
        // Runs on each subscription, on whatever thread the subscriber's scheduler provides.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, but a
          // missing column throws instead of reading garbage.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch_timestamp");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_url");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_title");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          // The list is sized to the row count, and a table with no favorites yields an empty list
          // rather than an error.
          final List<UniqueWebPage> _result = new ArrayList<UniqueWebPage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            UniqueWebPage _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpItemType;
            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final WebPage _tmpWebPage;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpTitle_1;
            _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
            final String _tmpFavicon;
            _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            // webpage_title fills the nested WebPage title, while the outer title column becomes
            // the UniqueWebPage title.
            _tmpWebPage = new WebPage(_tmpUrl,_tmpTitle_1,_tmpFavicon);
            _item = new UniqueWebPage(_tmpTitle,_tmpWebPage,_tmpTimestamp,_tmpItemType);
            // sort_order is not a constructor argument, so it is set on the item after it is
            // built.
            _item.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }
      @Override
      protected void finalize() {
        // The pooled query goes back only once the callable is garbage collected, after no further
        // subscription can use it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<UniqueWebPage> getBookmark(final String url) {
    final String _sql = "SELECT * FROM web_items WHERE item_type = 'favorite' AND web_items.webpage_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds as NULL, which matches no row, so the Single then fails with the
    // empty-result error below.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    return RxRoom.createSingle(new Callable<UniqueWebPage>() {
      @Override
      public UniqueWebPage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch_timestamp");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_url");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_title");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final UniqueWebPage _result;
          // Only the first matching row is read; if two favorites share a URL, whichever the
          // cursor yields first is returned.
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpItemType;
            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final WebPage _tmpWebPage;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpTitle_1;
            _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
            final String _tmpFavicon;
            _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            _tmpWebPage = new WebPage(_tmpUrl,_tmpTitle_1,_tmpFavicon);
            _result = new UniqueWebPage(_tmpTitle,_tmpWebPage,_tmpTimestamp,_tmpItemType);
            _result.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
          } else {
            _result = null;
          }
          // A missing row is turned into an error because an RxJava Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
}
