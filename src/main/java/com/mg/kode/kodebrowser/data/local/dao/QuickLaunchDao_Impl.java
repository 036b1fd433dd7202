/*
 * Implements QuickLaunchDao against a RoomDatabase by writing out its SQL, binding arguments and
 * mapping cursor rows. The constructor builds two adapters once, holding the insert and delete
 * statements. Writes pass whole arrays through these adapters inside one transaction. Reads
 * acquire a pooled RoomSQLiteQuery, run it through DBUtil and rebuild each UniqueWebPage from its
 * seven columns, nesting a WebPage for the url, title and favicon. The Flowable and Single reads
 * run the query only on subscription and release their statement when the callable is finalized.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickLaunchDao_Impl implements QuickLaunchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UniqueWebPage> __insertionAdapterOfUniqueWebPage;

  private final EntityDeletionOrUpdateAdapter<UniqueWebPage> __deletionAdapterOfUniqueWebPage;

  public QuickLaunchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 7 follow the column list in this SQL, and bind below must use the same
    // numbers; OR REPLACE overwrites a row with the same key instead of failing.
    this.__insertionAdapterOfUniqueWebPage = new EntityInsertionAdapter<UniqueWebPage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `web_items` (`title`,`item_type`,`epoch_timestamp`,`sort_order`,`webpage_url`,`webpage_title`,`favicon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueWebPage value) {
        // Each String that may be null is bound as NULL explicitly, since bindString does not
        // accept null.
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
        // Timestamp and sort order are primitives, so they are always bound as numbers.
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getSortOrder());
        // The WebPage is flattened into three columns, and a missing WebPage stores NULL in all
        // three.
        final WebPage webpage = value.getWebPage();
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
    // Rows are matched on webpage_url plus item_type, so deleting a page of one type leaves rows
    // that have the same url but another type.
    this.__deletionAdapterOfUniqueWebPage = new EntityDeletionOrUpdateAdapter<UniqueWebPage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `web_items` WHERE `webpage_url` = ? AND `item_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueWebPage value) {
        // Placeholders are numbered, so binding 2 before 1 is fine: 1 is the url and 2 is the item
        // type.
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
          stmt.bindNull(1);
        }
      }
    };
  }

  @Override
  public void deleteQuickLaunch(final UniqueWebPage... page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUniqueWebPage.handleMultiple(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveQuickLaunch(final UniqueWebPage... page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same all-or-nothing transaction as deleteQuickLaunch; an empty array commits with
      // no rows written.
      __insertionAdapterOfUniqueWebPage.insert(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM web_items";
    // acquire takes a pooled statement with 0 arguments. The finally block closes the cursor first
    // and then returns the statement with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) yields one row, but a cursor with no row still falls back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable() {
    final String _sql = "SELECT * FROM web_items WHERE item_type = 'quick_launch' ORDER BY sort_order ASC, epoch_timestamp ASC";
    // Unlike getItemsCount, this statement is not released after one read, because the callable
    // runs it again each time web_items changes; finalize releases it once the callable is garbage
    // collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells RxRoom which table changes should trigger a new query.
    return RxRoom.createFlowable(__db, false, new String[]{"web_items"}, new Callable<List<UniqueWebPage>>() {
      @Override
      public List<UniqueWebPage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter, and a missing column throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch_timestamp");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_url");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage_title");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          // getCount sizes the list to the row count, so the list does not have to grow while it
          // fills.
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
            // A WebPage is always built, even when all three columns are NULL, so items never
            // carry a null WebPage.
            _tmpWebPage = new WebPage(_tmpUrl,_tmpTitle_1,_tmpFavicon);
            _item = new UniqueWebPage(_tmpTitle,_tmpWebPage,_tmpTimestamp,_tmpItemType);
            // sort_order is set after construction because the constructor takes only the title,
            // page, timestamp and type.
            _item.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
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
  public Single<UniqueWebPage> getQuickLaunch(final String url) {
    final String _sql = "SELECT * FROM web_items WHERE item_type = 'quick_launch' AND web_items.webpage_url = ?";
    // The query has one argument slot, and _argIndex 1 is the url placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and "webpage_url = NULL" is never true in SQL, so the Single then
    // fails with EmptyResultSetException.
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
          // Only the first matching row is read, and any further rows are ignored.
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
          // A Single cannot emit null, so an empty result becomes an error that names the SQL.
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
