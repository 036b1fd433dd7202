/*
 * Implements KodeFileDao over a Room database, keeping file records in the kode_file table and a
 * folder tree in kode_folder. The constructor builds the entity adapters and fixed-text statements
 * once; most write methods acquire one, bind arguments in placeholder order, run it inside a
 * transaction and release it in a finally block. Blocking reads bind a pooled RoomSQLiteQuery,
 * walk the cursor and turn each row into an object through one of the two private cursor
 * converters at the end of the class. LiveData, Single and Completable variants wrap the same work
 * in a Callable that runs later, so their statements outlive the method call that created them.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KodeFileDao_Impl implements KodeFileDao {
  // The one database that every adapter and statement below is tied to; all methods share its
  // transaction calls and its invalidation tracker.
  private final RoomDatabase __db;

  // Deletes by primary key only: bind reads nothing but getId, so the other fields of the passed
  // object have no effect.
  private final EntityDeletionOrUpdateAdapter<KodeFile> __deletionAdapterOfKodeFile;

  // Each SharedSQLiteStatement holds a fixed SQL text that is reused across calls; every acquire
  // must be matched by a release, which the methods do in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFinished;

  // Backs deleteAll and removes rows whatever their is_downloaded value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Backs insertFile; its conflict clause is REPLACE, unlike the folder adapter's IGNORE.
  private final EntityInsertionAdapter<KodeFile> __insertionAdapterOfKodeFile;

  // Backs insertFolder; a conflicting insert keeps the existing folder row.
  private final EntityInsertionAdapter<KodeFolder> __insertionAdapterOfKodeFolder;

  // Backs updateFile; a constraint conflict aborts the update.
  private final EntityDeletionOrUpdateAdapter<KodeFile> __updateAdapterOfKodeFile;

  // Backs updateOrReplaceFile; same binding as the field above, but conflicting rows are replaced
  // instead of the update failing.
  private final EntityDeletionOrUpdateAdapter<KodeFile> __updateAdapterOfKodeFile_1;

  private final SharedSQLiteStatement __preparedStmtOfRename;

  private final SharedSQLiteStatement __preparedStmtOfRenameFolder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

  // Backs delete(String), which matches on file_path rather than id, so every row sharing that
  // path is removed.
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  // Backs moveFolder; only the parent_id of one folder changes, and its files keep their
  // folder_id.
  private final SharedSQLiteStatement __preparedStmtOfMoveFolder;

  // Builds every adapter and shared statement up front; the SQL texts here are the only place
  // these column lists are spelled out, so a column change needs each list and its bind indexes
  // updated together.
  public KodeFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfKodeFile = new EntityDeletionOrUpdateAdapter<KodeFile>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the entity key, bound from getId in bind below.
        return "DELETE FROM `kode_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KodeFile value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows whose is_downloaded was written as 1, which is how the insert and update
        // adapters store a true isDownloaded.
        final String _query = "DELETE FROM kode_file where is_downloaded = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM kode_file";
        return _query;
      }
    };
    this.__insertionAdapterOfKodeFile = new EntityInsertionAdapter<KodeFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object that has no key yet leaves the id
        // to the table instead of storing 0. With OR REPLACE, inserting an object whose id is
        // already present (say 7) removes the old row 7 and writes the new one in its place.
        return "INSERT OR REPLACE INTO `kode_file` (`id`,`download_id`,`url`,`name`,`file_path`,`mime_type`,`is_downloaded`,`size_ready`,`length_bytes`,`date`,`selected_hls_track_resolution`,`folder_id`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KodeFile value) {
        // Bind indexes follow the column list above one for one: 1 is id through 13 duration, so
        // reordering the list means renumbering every bind.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDownloadId());
        // Nullable strings go through bindNull because bindString on the platform statement does
        // not take null.
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        final int _tmp_7;
        // Booleans are stored as 1 or 0; the is_downloaded = 1 and = 0 filters elsewhere in this
        // class depend on exactly these two values.
        _tmp_7 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        stmt.bindLong(8, value.getSizeReady());
        stmt.bindLong(9, value.getLength());
        final Long _tmp_10;
        // The date goes through Converters.dateToTimestamp; when that yields null the column is
        // written as NULL rather than a number.
        _tmp_10 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_10);
        }
        if (value.getHlsTrackResolution() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHlsTrackResolution());
        }
        // A null folderId is stored as NULL, and equality filters such as folder_id = ? in the
        // reads never match such a row.
        if (value.getFolderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFolderId());
        }
        // Duration is a primitive and is always bound, with no NULL case.
        stmt.bindLong(13, value.getDuration());
      }
    };
    this.__insertionAdapterOfKodeFolder = new EntityInsertionAdapter<KodeFolder>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a conflicting folder insert writes nothing and insertAndReturnId reports
        // -1 instead of a row id.
        return "INSERT OR IGNORE INTO `kode_folder` (`id`,`name`,`date`,`parent_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KodeFolder value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final Long _tmp_3;
        // The folder date uses the same converter as the file date, so both tables store dates in
        // one format.
        _tmp_3 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_3);
        }
        // A null parent id is stored as NULL; loadSubfolders and loadAll compare parent_id with an
        // equality filter and so never return such a folder.
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getParentId());
        }
      }
    };
    this.__updateAdapterOfKodeFile = new EntityDeletionOrUpdateAdapter<KodeFile>(__db) {
      @Override
      public String createQuery() {
        // Sets every column including id, then selects the row by the same id; OR ABORT makes a
        // constraint conflict end the statement with an exception, so updateFile's transaction is
        // not marked successful and rolls back.
        return "UPDATE OR ABORT `kode_file` SET `id` = ?,`download_id` = ?,`url` = ?,`name` = ?,`file_path` = ?,`mime_type` = ?,`is_downloaded` = ?,`size_ready` = ?,`length_bytes` = ?,`date` = ?,`selected_hls_track_resolution` = ?,`folder_id` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KodeFile value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDownloadId());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        final int _tmp_7;
        _tmp_7 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        stmt.bindLong(8, value.getSizeReady());
        stmt.bindLong(9, value.getLength());
        final Long _tmp_10;
        _tmp_10 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_10);
        }
        if (value.getHlsTrackResolution() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHlsTrackResolution());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFolderId());
        }
        stmt.bindLong(13, value.getDuration());
        // Index 14 is the WHERE key and comes from the same getId as index 1, so this update never
        // changes a row's key.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__updateAdapterOfKodeFile_1 = new EntityDeletionOrUpdateAdapter<KodeFile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a conflict on a unique constraint delete the other conflicting row so
        // this update can go through.
        return "UPDATE OR REPLACE `kode_file` SET `id` = ?,`download_id` = ?,`url` = ?,`name` = ?,`file_path` = ?,`mime_type` = ?,`is_downloaded` = ?,`size_ready` = ?,`length_bytes` = ?,`date` = ?,`selected_hls_track_resolution` = ?,`folder_id` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KodeFile value) {
        // The binding is identical to __updateAdapterOfKodeFile; only the conflict clause in the
        // SQL differs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDownloadId());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        final int _tmp_7;
        _tmp_7 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        stmt.bindLong(8, value.getSizeReady());
        stmt.bindLong(9, value.getLength());
        final Long _tmp_10;
        _tmp_10 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_10);
        }
        if (value.getHlsTrackResolution() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHlsTrackResolution());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFolderId());
        }
        stmt.bindLong(13, value.getDuration());
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfRename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the new name, second the file id, matching the bind order in
        // rename.
        final String _query = "UPDATE kode_file SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the file rename, applied to kode_folder.
        final String _query = "UPDATE kode_folder SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the download id, second the row id, matching updateDownloadId.
        final String _query = "UPDATE kode_file SET download_id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the kode_folder row only; this statement does not touch kode_file.
        final String _query = "DELETE FROM kode_folder WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on path rather than key, so zero, one or several rows can be removed.
        final String _query = "DELETE FROM kode_file WHERE file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMoveFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the new parent, second the folder being moved.
        final String _query = "UPDATE kode_folder SET parent_id = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Deletes the row whose id equals kodeFile.getId(); when no such row exists nothing changes and
  // no error is raised.
  @Override
  public void delete(final KodeFile kodeFile) {
    // Room throws here if the caller is inside a suspending transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKodeFile.handle(kodeFile);
      // Marking success before endTransaction makes the delete commit; if handle throws, this is
      // skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllFinished() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends, inside finally, so the
    // shared statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFinished.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFinished.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public long insertFile(final KodeFile kodeFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfKodeFile.insertAndReturnId(kodeFile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFolder(final KodeFolder kodeFolder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfKodeFolder.insertAndReturnId(kodeFolder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFile(final KodeFile kodeFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfKodeFile.handle(kodeFile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOrReplaceFile(final KodeFile kodeFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfKodeFile_1.handle(kodeFile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KodeFile> getAllDownloaded() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1";
    // Takes a query object from Room's pool sized for zero arguments; the finally block returns it
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied and the null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count up front; no matching rows gives an empty list, never
      // null.
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderDateAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderDateDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderSizeAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderSizeDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderNameAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloadedOrderNameDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getAllDownloading() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<KodeFile>> loadAllDownloadedOrderDateAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names only kode_file, so writes to kode_folder do not refresh this data;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        // The Callable runs on the thread Room picks for LiveData refreshes, not the caller's,
        // which is why there is no assertNotSuspendingTransaction inside.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the Callable is finalized, since every refresh
      // reuses _statement and releasing it after the first run would break later ones.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<KodeFile>> loadAllDownloadedOrderDateDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public LiveData<List<KodeFile>> loadAllDownloadedOrderSizeAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public LiveData<List<KodeFile>> loadAllDownloadedOrderSizeDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public LiveData<List<KodeFile>> loadAllDownloadedOrderNameAsc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public LiveData<List<KodeFile>> loadAllDownloadedOrderNameDesc() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public LiveData<List<KodeFile>> loadAllDownloading() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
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
  public List<KodeFile> getAll() {
    final String _sql = "SELECT * FROM kode_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFiles() {
    final String _sql = "SELECT COUNT(*) from kode_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<KodeFile>> getAllDownloadingSingle() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<KodeFile>>() {
      @Override
      public List<KodeFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalize because the Single can run the Callable after this method has
      // returned, and more than once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public KodeFile getLatestAdded() {
    final String _sql = "SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final KodeFile _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void rename(final long kodeFileId, final String newName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRename.acquire();
    int _argIndex = 1;
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, kodeFileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRename.release(_stmt);
    }
  }

  @Override
  public LiveData<KodeFile> loadById(final long id) {
    final String _sql = "SELECT * FROM kode_file where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<KodeFile>() {
      @Override
      public KodeFile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final KodeFile _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor);
          } else {
            _result = null;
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
  public KodeFile getFileById(final long id) {
    final String _sql = "SELECT * FROM kode_file where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final KodeFile _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderNameAsc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderNameDesc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderDateAsc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderDateDesc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderSizeAsc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY size_ready ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderSizeDesc(final Long folderId) {
    final String _sql = "SELECT * FROM kode_file WHERE folder_id = ? ORDER BY size_ready DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> getByFolderIds(final List<Long> folderIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM kode_file WHERE folder_id IN(");
    final int _inputSizeFolderIds = folderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFolderIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSizeFolderIds);
    int _argIndex = 1;
    for (Long _item : folderIds) {
      // A null element is bound as NULL, which matches no row, so it drops out of the result
      // without an error.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFile> loadAll(final long parentFolderId) {
    // The second SELECT lines up with the first by position, not by name, so parent_id lands under
    // folder_id and the twelfth NULL under duration; UNION also drops rows that are identical in
    // every column.
    final String _sql = "SELECT id,download_id,url, name,file_path, mime_type,is_downloaded,size_ready,length_bytes,date,selected_hls_track_resolution,duration,folder_id FROM kode_file WHERE folder_id = ? UNION SELECT id, NULL as download_id, NULL as url, name, NULL, NULL, NULL, NULL, NULL, date, NULL, NULL, parent_id as folder_id FROM kode_folder WHERE parent_id = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same folder id is bound twice, once for each half of the union.
    _statement.bindLong(_argIndex, parentFolderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFile> _result = new ArrayList<KodeFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getDownloadsCount() {
    final String _sql = "SELECT COUNT(*) FROM kode_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFolder> getAllFolders() {
    final String _sql = "SELECT * FROM kode_folder ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFolder> _result = new ArrayList<KodeFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFolder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KodeFolder> loadSubfolders(final long folderId) {
    final String _sql = "SELECT * FROM kode_folder WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KodeFolder> _result = new ArrayList<KodeFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMgKodeKodebrowserDataModelKodeFolder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void moveFiles(final List<Long> kodeFileIds, final long kodeFolderId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE kode_file SET folder_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN(");
    final int _inputSizeKodeFileIds = kodeFileIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeKodeFileIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The target folder takes index 1, so the file ids start at index 2.
    _stmt.bindLong(_argIndex, kodeFolderId);
    _argIndex ++;
    for (Long _item : kodeFileIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void moveFolders(final List<Long> kodeFoldersIds, final long kodeFolderId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE kode_folder SET parent_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE id IN(");
    final int _inputSizeKodeFoldersIds = kodeFoldersIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeKodeFoldersIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, kodeFolderId);
    _argIndex ++;
    for (Long _item : kodeFoldersIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KodeFolder getFolderById(final long folderId) {
    final String _sql = "SELECT * FROM kode_folder WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final KodeFolder _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFolder(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void renameFolder(final long kodeFolerId, final String newName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameFolder.acquire();
    int _argIndex = 1;
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, kodeFolerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameFolder.release(_stmt);
    }
  }

  @Override
  public void updateDownloadId(final long kodeFileId, final int downloadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, kodeFileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadId.release(_stmt);
    }
  }

  @Override
  public Completable deleteFolder(final Long folderId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired inside the Callable so that acquire and release happen on the subscribing
        // thread, within the same call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolder.acquire();
        int _argIndex = 1;
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, folderId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFolder.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable delete(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM kode_file WHERE id IN (");
        final int _inputSizeIds = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSizeIds);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per run because the placeholder count follows the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public void moveFolder(final long targetKodeFolderId, final long kodeFolderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveFolder.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, targetKodeFolderId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, kodeFolderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveFolder.release(_stmt);
    }
  }

  @Override
  public LiveData<Long> getFolderChildrenCount(final long folderId) {
    final String _sql = "SELECT COUNT(*) FROM kode_file WHERE folder_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"kode_file"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // COUNT(*) is never NULL, so this emits the number of files, 0 for an empty folder.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
  public KodeFolder getRootFolder() {
    final String _sql = "SELECT * FROM kode_folder WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final KodeFolder _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFolder(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up columns by name rather than position, which lets loadAll's explicit column list and
  // the SELECT * queries share this mapping.
  private KodeFile __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFile(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfDownloadId = _cursor.getColumnIndex("download_id");
    final int _cursorIndexOfUrl = _cursor.getColumnIndex("url");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfFilePath = _cursor.getColumnIndex("file_path");
    final int _cursorIndexOfMimeType = _cursor.getColumnIndex("mime_type");
    final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndex("is_downloaded");
    final int _cursorIndexOfSizeReady = _cursor.getColumnIndex("size_ready");
    final int _cursorIndexOfLengthBytes = _cursor.getColumnIndex("length_bytes");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfSelectedHlsTrackResolution = _cursor.getColumnIndex("selected_hls_track_resolution");
    final int _cursorIndexOfFolderId = _cursor.getColumnIndex("folder_id");
    final int _cursorIndexOfDuration = _cursor.getColumnIndex("duration");
    final KodeFile _entity;
    final String _tmpUrl;
    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
    final String _tmpName;
    _tmpName = _cursor.getString(_cursorIndexOfName);
    final String _tmpMimeType;
    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
    final String _tmpFilePath;
    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
    final String _tmpSelectedHlsTrackResolution;
    _tmpSelectedHlsTrackResolution = _cursor.getString(_cursorIndexOfSelectedHlsTrackResolution);
    // The constructor order is url, name, mime type, file path, resolution, which differs from the
    // column order, so a swap here would compile without error.
    _entity = new KodeFile(_tmpUrl,_tmpName,_tmpMimeType,_tmpFilePath,_tmpSelectedHlsTrackResolution);
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    // The remaining fields are set through setters after construction.
    _entity.setId(_tmpId);
    final int _tmpDownloadId;
    _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
    _entity.setDownloadId(_tmpDownloadId);
    final boolean _tmpIsDownloaded;
    final int _tmp_8;
    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDownloaded);
    // Any nonzero value counts as downloaded, matching the 1 or 0 the adapters write.
    _tmpIsDownloaded = _tmp_8 != 0;
    _entity.setDownloaded(_tmpIsDownloaded);
    final long _tmpSizeReady;
    _tmpSizeReady = _cursor.getLong(_cursorIndexOfSizeReady);
    _entity.setSizeReady(_tmpSizeReady);
    final long _tmpLengthBytes;
    _tmpLengthBytes = _cursor.getLong(_cursorIndexOfLengthBytes);
    _entity.setLength(_tmpLengthBytes);
    final Date _tmpDate;
    final Long _tmp_11;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp_11 = null;
    } else {
      _tmp_11 = _cursor.getLong(_cursorIndexOfDate);
    }
    // The nullable timestamp goes back through Converters.fromTimestamp, the reverse of the
    // conversion used when writing.
    _tmpDate = Converters.fromTimestamp(_tmp_11);
    _entity.setDate(_tmpDate);
    final Long _tmpFolderId;
    // A NULL folder_id stays null instead of becoming 0, keeping files with no folder separate
    // from a folder whose id is 0.
    if (_cursor.isNull(_cursorIndexOfFolderId)) {
      _tmpFolderId = null;
    } else {
      _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
    }
    _entity.setFolderId(_tmpFolderId);
    final long _tmpDuration;
    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
    _entity.setDuration(_tmpDuration);
    return _entity;
  }

  // Maps one kode_folder row; it expects the id, name, date and parent_id columns that the SELECT
  // * folder queries return.
  private KodeFolder __entityCursorConverter_comMgKodeKodebrowserDataModelKodeFolder(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfParentId = _cursor.getColumnIndex("parent_id");
    final KodeFolder _entity;
    final String _tmpName;
    _tmpName = _cursor.getString(_cursorIndexOfName);
    final Long _tmpParentId;
    if (_cursor.isNull(_cursorIndexOfParentId)) {
      _tmpParentId = null;
    } else {
      _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
    }
    // Name and parent go through the constructor; id and date are set afterwards.
    _entity = new KodeFolder(_tmpName,_tmpParentId);
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    _entity.setId(_tmpId);
    final Date _tmpDate;
    final Long _tmp_4;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp_4 = null;
    } else {
      _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
    }
    _tmpDate = Converters.fromTimestamp(_tmp_4);
    _entity.setDate(_tmpDate);
    return _entity;
  }
}
