/*
 * Room's database implementation for six tables: it creates, drops, validates and clears them, and
 * hands out one DAO of each kind. createOpenHelper builds the SQLite helper, whose callback
 * creates the schema on first open, validates it against the expected TableInfo after migrations
 * and turns on foreign keys at every open. The identity hash written into room_master_table is the
 * one passed to RoomOpenHelper, which is how Room notices a schema that no longer matches. The
 * invalidation tracker watches the same six tables, so observable queries re-run after writes.
 */
package com.mg.kode.kodebrowser.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mg.kode.kodebrowser.data.local.dao.TabDao;
import com.mg.kode.kodebrowser.data.local.dao.TabDao_Impl;
import com.mg.kode.kodebrowser.data.local.dao.HistoryDao;
import com.mg.kode.kodebrowser.data.local.dao.HistoryDao_Impl;
import com.mg.kode.kodebrowser.data.local.dao.FavoritesDao;
import com.mg.kode.kodebrowser.data.local.dao.FavoritesDao_Impl;
import com.mg.kode.kodebrowser.data.local.dao.SearchDao;
import com.mg.kode.kodebrowser.data.local.dao.SearchDao_Impl;
import com.mg.kode.kodebrowser.data.local.dao.QuickLaunchDao;
import com.mg.kode.kodebrowser.data.local.dao.QuickLaunchDao_Impl;
import com.mg.kode.kodebrowser.data.local.dao.KodeFileDao;
import com.mg.kode.kodebrowser.data.local.dao.KodeFileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KodeDatabase_Impl extends KodeDatabase {
  // Each DAO field starts null and is filled on first request; volatile makes a filled field
  // visible to other threads without taking the lock.
  private volatile TabDao _tabDao;

  private volatile HistoryDao _historyDao;

  private volatile FavoritesDao _favoritesDao;

  private volatile SearchDao _searchDao;

  private volatile QuickLaunchDao _quickLaunchDao;

  private volatile KodeFileDao _kodeFileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 27; RoomOpenHelper compares it with the file's version to decide between
    // creating, migrating and a plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the pair (webpage_url, item_type), so one URL can be stored once per
        // item type and a second insert of the same pair conflicts; sort_order defaults to 0 when
        // an insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_items` (`title` TEXT, `webpage_url` TEXT NOT NULL, `webpage_title` TEXT, `favicon` TEXT, `epoch_timestamp` INTEGER NOT NULL, `item_type` TEXT NOT NULL, `sort_order` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`webpage_url`, `item_type`))");
        // AUTOINCREMENT keeps _id values from being reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_engine` (`title` TEXT, `webpage_url` TEXT, `webpage_title` TEXT, `favicon` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The created and updated times are NOT NULL, while the web-view state and the preview are
        // nullable blobs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `web_view_state` BLOB, `preview` BLOB, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)");
        // visited_at alone is the key, so two visits recorded with the same time value cannot both
        // be stored, which matches HistoriesRepository deleting a visit by its time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`visited_at` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `favicon_url` TEXT, PRIMARY KEY(`visited_at`))");
        // kode_file is created before kode_folder even though it references it, because SQLite
        // checks foreign keys when rows change, not when tables are made. With CASCADE, deleting a
        // folder deletes its files and changing a folder's id rewrites their folder_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kode_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `name` TEXT, `file_path` TEXT, `mime_type` TEXT, `is_downloaded` INTEGER NOT NULL, `size_ready` INTEGER NOT NULL, `length_bytes` INTEGER NOT NULL, `date` INTEGER, `selected_hls_track_resolution` TEXT, `duration` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`folder_id`) REFERENCES `kode_folder`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The name index serves lookups by name, and the folder_id index lets cascades and
        // per-folder queries find a folder's files without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_kode_file_name` ON `kode_file` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_kode_file_folder_id` ON `kode_file` (`folder_id`)");
        // parent_id points back into kode_folder, so deleting a folder cascades to its subfolders
        // and, through kode_file's key, to their files; a null parent_id is not checked against
        // any row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kode_folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `date` INTEGER, `parent_id` INTEGER, FOREIGN KEY(`parent_id`) REFERENCES `kode_folder`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_kode_folder_name` ON `kode_folder` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_kode_folder_parent_id` ON `kode_folder` (`parent_id`)");
        // Room's bookkeeping table; the hash stored here must equal the identity hash given to
        // RoomOpenHelper, or Room refuses the open as a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row even if table creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1f3b9a0c7e42f8b6a1d2e3c4f50617')");
      }

      // Used for destructive migration: drops the six entity tables but not room_master_table,
      // then tells every registered callback that the data was lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `web_items`");
        _db.execSQL("DROP TABLE IF EXISTS `search_engine`");
        _db.execSQL("DROP TABLE IF EXISTS `tab`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `kode_file`");
        _db.execSQL("DROP TABLE IF EXISTS `kode_folder`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks can seed data into tables that
      // already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text-search sync triggers before migrations run, so a migration can
      // alter tables freely; none of the six tables created here is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the six tables in order and returns at the first one whose columns, foreign keys or
      // indices differ from the entity, with expected and found dumps; later tables are not
      // checked. Each Column takes a name, a type, a NOT NULL flag and a primary-key position,
      // where 0 means not in the key: web_items has webpage_url at 1 and item_type at 2, matching
      // PRIMARY KEY(webpage_url, item_type).
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns_WebItems = new HashMap<String, TableInfo.Column>(7);
        _columns_WebItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("webpage_url", new TableInfo.Column("webpage_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("webpage_title", new TableInfo.Column("webpage_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("favicon", new TableInfo.Column("favicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("epoch_timestamp", new TableInfo.Column("epoch_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_WebItems.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_WebItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices_WebItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_WebItems = new TableInfo("web_items", _columns_WebItems, _foreignKeys_WebItems, _indices_WebItems);
        // TableInfo.read inspects the real table in the file, so a column a migration added but
        // that is missing here fails validation.
        final TableInfo _existing_WebItems = TableInfo.read(_db, "web_items");
        // equals compares the whole TableInfo, so even a differing index name or foreign-key
        // action fails.
        if (! _info_WebItems.equals(_existing_WebItems)) {
          return new RoomOpenHelper.ValidationResult(false, "web_items(com.mg.kode.kodebrowser.data.model.UniqueWebPage).\n"
                  + " Expected:\n" + _info_WebItems + "\n"
                  + " Found:\n" + _existing_WebItems);
        }
        final HashMap<String, TableInfo.Column> _columns_SearchEngine = new HashMap<String, TableInfo.Column>(5);
        _columns_SearchEngine.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_SearchEngine.put("webpage_url", new TableInfo.Column("webpage_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_SearchEngine.put("webpage_title", new TableInfo.Column("webpage_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_SearchEngine.put("favicon", new TableInfo.Column("favicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_SearchEngine.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_SearchEngine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices_SearchEngine = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_SearchEngine = new TableInfo("search_engine", _columns_SearchEngine, _foreignKeys_SearchEngine, _indices_SearchEngine);
        final TableInfo _existing_SearchEngine = TableInfo.read(_db, "search_engine");
        if (! _info_SearchEngine.equals(_existing_SearchEngine)) {
          return new RoomOpenHelper.ValidationResult(false, "search_engine(com.mg.kode.kodebrowser.data.model.SearchEngine).\n"
                  + " Expected:\n" + _info_SearchEngine + "\n"
                  + " Found:\n" + _existing_SearchEngine);
        }
        final HashMap<String, TableInfo.Column> _columns_Tab = new HashMap<String, TableInfo.Column>(7);
        _columns_Tab.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("web_view_state", new TableInfo.Column("web_view_state", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("preview", new TableInfo.Column("preview", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_Tab.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_Tab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices_Tab = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_Tab = new TableInfo("tab", _columns_Tab, _foreignKeys_Tab, _indices_Tab);
        final TableInfo _existing_Tab = TableInfo.read(_db, "tab");
        if (! _info_Tab.equals(_existing_Tab)) {
          return new RoomOpenHelper.ValidationResult(false, "tab(com.mg.kode.kodebrowser.data.model.Tab).\n"
                  + " Expected:\n" + _info_Tab + "\n"
                  + " Found:\n" + _existing_Tab);
        }
        final HashMap<String, TableInfo.Column> _columns_History = new HashMap<String, TableInfo.Column>(4);
        _columns_History.put("visited_at", new TableInfo.Column("visited_at", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_History.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_History.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_History.put("favicon_url", new TableInfo.Column("favicon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_History = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices_History = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_History = new TableInfo("history", _columns_History, _foreignKeys_History, _indices_History);
        final TableInfo _existing_History = TableInfo.read(_db, "history");
        if (! _info_History.equals(_existing_History)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.mg.kode.kodebrowser.data.model.History).\n"
                  + " Expected:\n" + _info_History + "\n"
                  + " Found:\n" + _existing_History);
        }
        final HashMap<String, TableInfo.Column> _columns_KodeFile = new HashMap<String, TableInfo.Column>(13);
        _columns_KodeFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("size_ready", new TableInfo.Column("size_ready", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("length_bytes", new TableInfo.Column("length_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("selected_hls_track_resolution", new TableInfo.Column("selected_hls_track_resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFile.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_KodeFile = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the DDL exactly, including both CASCADE actions; a migration that rebuilt
        // kode_file with other actions would fail here.
        _foreignKeys_KodeFile.add(new TableInfo.ForeignKey("kode_folder", "CASCADE", "CASCADE",Arrays.asList("folder_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indices_KodeFile = new HashSet<TableInfo.Index>(2);
        _indices_KodeFile.add(new TableInfo.Index("index_kode_file_name", false, Arrays.asList("name")));
        _indices_KodeFile.add(new TableInfo.Index("index_kode_file_folder_id", false, Arrays.asList("folder_id")));
        final TableInfo _info_KodeFile = new TableInfo("kode_file", _columns_KodeFile, _foreignKeys_KodeFile, _indices_KodeFile);
        final TableInfo _existing_KodeFile = TableInfo.read(_db, "kode_file");
        if (! _info_KodeFile.equals(_existing_KodeFile)) {
          return new RoomOpenHelper.ValidationResult(false, "kode_file(com.mg.kode.kodebrowser.data.model.KodeFile).\n"
                  + " Expected:\n" + _info_KodeFile + "\n"
                  + " Found:\n" + _existing_KodeFile);
        }
        final HashMap<String, TableInfo.Column> _columns_KodeFolder = new HashMap<String, TableInfo.Column>(4);
        _columns_KodeFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFolder.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFolder.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_KodeFolder.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys_KodeFolder = new HashSet<TableInfo.ForeignKey>(1);
        // The self-reference of parent_id to kode_folder(id), expected with the same CASCADE
        // actions as the CREATE statement.
        _foreignKeys_KodeFolder.add(new TableInfo.ForeignKey("kode_folder", "CASCADE", "CASCADE",Arrays.asList("parent_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indices_KodeFolder = new HashSet<TableInfo.Index>(2);
        _indices_KodeFolder.add(new TableInfo.Index("index_kode_folder_name", false, Arrays.asList("name")));
        _indices_KodeFolder.add(new TableInfo.Index("index_kode_folder_parent_id", false, Arrays.asList("parent_id")));
        final TableInfo _info_KodeFolder = new TableInfo("kode_folder", _columns_KodeFolder, _foreignKeys_KodeFolder, _indices_KodeFolder);
        final TableInfo _existing_KodeFolder = TableInfo.read(_db, "kode_folder");
        if (! _info_KodeFolder.equals(_existing_KodeFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "kode_folder(com.mg.kode.kodebrowser.data.model.KodeFolder).\n"
                  + " Expected:\n" + _info_KodeFolder + "\n"
                  + " Found:\n" + _existing_KodeFolder);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d1f3b9a0c7e42f8b6a1d2e3c4f50617", "5d1f3b9a0c7e42f8b6a1d2e3c4f50617");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so a custom SQLite factory given to Room's builder
    // is used here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Every table is listed, so writes to any of them notify observers of queries over it; there are
  // no shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "web_items", "search_engine", "tab", "history", "kode_file", "kode_folder");
  }

  // Deletes all rows of all six tables in one transaction and then compacts the file;
  // assertNotMainThread makes it throw on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `web_items`");
      _db.execSQL("DELETE FROM `search_engine`");
      _db.execSQL("DELETE FROM `tab`");
      _db.execSQL("DELETE FROM `history`");
      // kode_file rows go before kode_folder rows, so folder deletion has no files left to cascade
      // into; with checks deferred or off, the order causes no foreign-key failure.
      _db.execSQL("DELETE FROM `kode_file`");
      _db.execSQL("DELETE FROM `kode_folder`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even after a failure, rolling back if
      // setTransactionSuccessful was not reached, and restores foreign keys on old versions.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint writes the write-ahead log back into the main file before VACUUM
      // rebuilds it; VACUUM is skipped while an outer transaction is still open, because SQLite
      // rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read serves the common case, and the second null check
  // under the lock stops two threads from each building a TabDao_Impl. The other five getters
  // follow the same pattern.
  @Override
  public TabDao tabsDao() {
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDao_Impl(this);
        }
        return _tabDao;
      }
    }
  }

  @Override
  public HistoryDao historiesDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public FavoritesDao bookmarksDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
        if(_favoritesDao == null) {
          _favoritesDao = new FavoritesDao_Impl(this);
        }
        return _favoritesDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  @Override
  public QuickLaunchDao quickLaunchDao() {
    if (_quickLaunchDao != null) {
      return _quickLaunchDao;
    } else {
      synchronized(this) {
        if(_quickLaunchDao == null) {
          _quickLaunchDao = new QuickLaunchDao_Impl(this);
        }
        return _quickLaunchDao;
      }
    }
  }

  @Override
  public KodeFileDao kodeFileDao() {
    if (_kodeFileDao != null) {
      return _kodeFileDao;
    } else {
      synchronized(this) {
        if(_kodeFileDao == null) {
          _kodeFileDao = new KodeFileDao_Impl(this);
        }
        return _kodeFileDao;
      }
    }
  }
}
