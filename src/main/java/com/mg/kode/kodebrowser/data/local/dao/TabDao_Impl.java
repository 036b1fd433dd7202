/*
 * Room implementation of TabDao that maps rows of the tab table to Tab objects and back. Read
 * methods return RxJava Singles that run their query on subscription and build Tab objects from
 * cursor columns looked up by name. Write methods run at once on the calling thread, each inside
 * its own transaction. Statements used by every write are prepared once per instance and acquired
 * and released around each call. Single reads that find no row fail with EmptyResultSetException
 * instead of emitting null.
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

import com.mg.kode.kodebrowser.data.model.Tab;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TabDao_Impl implements TabDao {
  // Database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  // Writes a whole Tab, see insert; built once and reused for every call.
  private final EntityInsertionAdapter<Tab> __insertionAdapterOfTab;

  // Shared statements are compiled once and handed out by acquire; each write releases its
  // statement in finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveTab;

  private final SharedSQLiteStatement __preparedStmtOfClearAllTab;

  private final EntityDeletionOrUpdateAdapter<Tab> __updateAdapterOfTab;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  public TabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTab = new EntityInsertionAdapter<Tab>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so SQLite assigns a new key, as it does for an
        // integer primary key. A non-zero id that already exists replaces that row because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `tab` (`id`,`title`,`url`,`web_view_state`,`preview`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tab value) {
        // Bind positions 1 to 7 follow the column list in the INSERT text, so changing one means
        // changing the other.
        stmt.bindLong(1, value.getId());
        // Nullable text and blob fields are bound with bindNull when absent instead of being
        // passed through as null.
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
        if (value.getWebViewState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getWebViewState());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getPreview());
        }
        // Timestamps are primitive longs, so they are always bound as numbers.
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getUpdatedAt());
      }
    };
    this.__preparedStmtOfRemoveTab = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllTab = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab";
        return _query;
      }
    };
    this.__updateAdapterOfTab = new EntityDeletionOrUpdateAdapter<Tab>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its old id in the WHERE clause, and OR ABORT makes a constraint
        // violation fail this statement instead of replacing rows.
        return "UPDATE OR ABORT `tab` SET `id` = ?,`title` = ?,`url` = ?,`web_view_state` = ?,`preview` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tab value) {
        stmt.bindLong(1, value.getId());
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
        if (value.getWebViewState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getWebViewState());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getPreview());
        }
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getUpdatedAt());
        // Position 8 feeds the WHERE clause; it uses the same id as position 1, so the key itself
        // never changes.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is title, url, updated_at, preview, web_view_state, id, which differs
        // from the method's parameter order; see the six-argument update.
        final String _query = "UPDATE tab SET title = ?, url = ?, updated_at = ?, preview = ?, web_view_state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tab SET updated_at = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Tab>> getAllTabs() {
    // Ascending updated_at puts the least recently touched tab first.
    final String _sql = "SELECT * FROM tab ORDER BY updated_at ASC";
    // The pooled query is released only in finalize, so the Single can be subscribed again and
    // reuse the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Tab>>() {
      @Override
      public List<Tab> call() throws Exception {
        // The query runs only when the Single is subscribed; false and null mean the cursor is not
        // copied and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, and a
          // missing column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfWebViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_state");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          // getCount sizes the list to the number of rows up front.
          final List<Tab> _result = new ArrayList<Tab>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tab _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final byte[] _tmpPreview;
            _tmpPreview = _cursor.getBlob(_cursorIndexOfPreview);
            final byte[] _tmpWebViewState;
            _tmpWebViewState = _cursor.getBlob(_cursorIndexOfWebViewState);
            // The Tab constructor takes createdAt and updatedAt before preview and webViewState,
            // which is not the column order.
            _item = new Tab(_tmpId,_tmpTitle,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpPreview,_tmpWebViewState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back when the callable is garbage collected, since it may run once
      // per subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Tab> getRecentTab() {
    // DESC with LIMIT 1 picks the single tab with the largest updated_at.
    final String _sql = "SELECT * FROM tab ORDER BY updated_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Tab>() {
      @Override
      public Tab call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfWebViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_state");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final Tab _result;
          // With no row the result stays null, and the check below turns that into an error,
          // because a Single cannot emit null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final byte[] _tmpPreview;
            _tmpPreview = _cursor.getBlob(_cursorIndexOfPreview);
            final byte[] _tmpWebViewState;
            _tmpWebViewState = _cursor.getBlob(_cursorIndexOfWebViewState);
            _result = new Tab(_tmpId,_tmpTitle,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpPreview,_tmpWebViewState);
          } else {
            _result = null;
          }
          // Subscribers see an EmptyResultSetException that quotes the SQL, for example when the
          // table has no tabs.
          if(_result == null) {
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

  @Override
  public Single<Tab> getTabBy(final long id) {
    final String _sql = "SELECT * FROM tab WHERE id = ?";
    // The id is bound when getTabBy is called, not when the Single is subscribed, so every
    // subscription looks up that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Tab>() {
      @Override
      public Tab call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfWebViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_state");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final Tab _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final byte[] _tmpPreview;
            _tmpPreview = _cursor.getBlob(_cursorIndexOfPreview);
            final byte[] _tmpWebViewState;
            _tmpWebViewState = _cursor.getBlob(_cursorIndexOfWebViewState);
            _result = new Tab(_tmpId,_tmpTitle,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpPreview,_tmpWebViewState);
          } else {
            _result = null;
          }
          // An id with no matching row ends the Single with EmptyResultSetException.
          if(_result == null) {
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

  @Override
  public Single<List<Long>> getTabIds() {
    // No ORDER BY, so the ids come back in whatever order SQLite returns them.
    final String _sql = "SELECT id FROM tab";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A NULL id would be added to the list as null rather than as 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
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
  public long insert(final Tab tab) {
    // Room's check that the caller is not inside a suspending transaction, made before blocking
    // work on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; for a tab with id 0 this is the newly assigned id,
      // which the caller needs to refer to the tab later.
      long _result = __insertionAdapterOfTab.insertAndReturnId(tab);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeTab(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released only after
    // endTransaction, so it is never reused while still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTab.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTab.release(_stmt);
    }
  }

  @Override
  public void clearAllTab() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllTab.acquire();
    __db.beginTransaction();
    try {
      // Removes every tab in one statement; the table stays and only its rows go.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllTab.release(_stmt);
    }
  }

  @Override
  public Single<Integer> countTabs() {
    // COUNT(*) always returns one row, so an empty table gives 0 rather than the empty-result
    // error.
    final String _sql = "SELECT COUNT(*) from tab";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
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

  @Override
  public void update(final Tab tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle matches the tab by its id; a tab that was never stored changes no row and raises no
      // error.
      __updateAdapterOfTab.handle(tab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final long id, final String title, final String url, final long updatedAt, final byte[] preview, final byte[] webViewState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // _argIndex follows the SQL placeholder order, not the parameter order: title is 1, url is 2,
    // updatedAt is 3, preview is 4, webViewState is 5 and id is 6.
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updatedAt);
    _argIndex = 4;
    if (preview == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, preview);
    }
    _argIndex = 5;
    if (webViewState == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, webViewState);
    }
    _argIndex = 6;
    // The id goes last because it feeds the WHERE clause.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void update(final long id, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updatedAt);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row updates nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }
}
