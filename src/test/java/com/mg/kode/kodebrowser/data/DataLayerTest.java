/*
 * Exercises the Room database directly, with main-thread queries allowed so that Rx results can be
 * read with blockingGet. One test round-trips tabs through the tabs DAO in an in-memory database.
 * The other writes a version-23 schema with one or more rows per table using a plain
 * SQLiteOpenHelper. It then opens that file through Room with the four migrations up to 27 and
 * checks that the rows come back through the newer DAOs.
 */
package com.mg.kode.kodebrowser.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.Room;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsAreSavedAndReadBack() {
        // An in-memory database starts empty for this test and is gone after close, so no file
        // cleanup is needed.
        KodeDatabase db = Room.inMemoryDatabaseBuilder(context, KodeDatabase.class).allowMainThreadQueries().build();
        // The insert returns the new row id, which must match the id of the first tab listed
        // below.
        long id = db.tabsDao().insert(new Tab("Example", "https://example.com/", 10L, 20L, new byte[]{1, 2}, null));
        db.tabsDao().insert(new Tab("Other", "https://other.example/", 11L, 30L, null, new byte[]{3}));

        // The checks that follow rely on getAllTabs listing the tab inserted first at index 0.
        List<Tab> tabs = db.tabsDao().getAllTabs().blockingGet();
        assertEquals(2, tabs.size());
        Tab first = tabs.get(0);
        assertEquals(id, first.getId());
        assertEquals("Example", first.getTitle());
        assertEquals("https://example.com/", first.getUrl());
        assertEquals(10L, first.getCreatedAt());
        assertArrayEquals(new byte[]{1, 2}, first.getPreview());
        assertNull(first.getWebViewState());
        // getRecentTab is expected to give the tab inserted second, not the first.
        assertEquals("Other", db.tabsDao().getRecentTab().blockingGet().getTitle());

        // The update targets the row by id; the next read must show the new title and the state
        // bytes {9}.
        db.tabsDao().update(id, "Changed", "https://changed.example/", 40L, null, new byte[]{9});
        Tab changed = db.tabsDao().getTabBy(id).blockingGet();
        assertEquals("Changed", changed.getTitle());
        assertArrayEquals(new byte[]{9}, changed.getWebViewState());
        // The update changed a row in place, so the count is still two.
        assertEquals(Integer.valueOf(2), db.tabsDao().countTabs().blockingGet());

        db.tabsDao().removeTab(id);
        assertEquals(1, db.tabsDao().getTabIds().blockingGet().size());
        db.close();
    }

    @Test
    public void version23DatabaseMigratedTo27KeepsItsRows() {
        String name = "migration-test.db";
        // The file name is fixed, so any database left by an earlier run is deleted; otherwise
        // onCreate would not run and the old rows would not be written.
        context.deleteDatabase(name);
        // A bare helper at version 23 writes the tables and rows by hand in the layout that
        // MIGRATION_23_24 starts from. onUpgrade stays empty because this helper only ever opens a
        // fresh file.
        SQLiteOpenHelper v23 = new SQLiteOpenHelper(context, name, null, 23) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE web_items (title TEXT, webpage_url TEXT NOT NULL, webpage_title TEXT, favicon TEXT, "
                        + "epoch_timestamp INTEGER NOT NULL, item_type TEXT NOT NULL, PRIMARY KEY(webpage_url, item_type))");
                db.execSQL("CREATE TABLE search_engine (title TEXT, webpage_url TEXT, webpage_title TEXT, favicon TEXT, "
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE tab (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT, url TEXT, "
                        + "web_view_state BLOB, preview BLOB, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE history (visited_at INTEGER NOT NULL, title TEXT, url TEXT, favicon_url TEXT, "
                        + "PRIMARY KEY(visited_at))");
                db.execSQL("CREATE TABLE kode_file (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, download_id INTEGER NOT NULL, "
                        + "url TEXT NOT NULL, name TEXT, file_path TEXT, mime_type TEXT, is_downloaded INTEGER NOT NULL, "
                        + "size_ready INTEGER NOT NULL, length_bytes INTEGER NOT NULL, date INTEGER)");
                // The index on kode_file.name is part of the version-23 layout, so the migrations
                // run against it as well.
                db.execSQL("CREATE INDEX index_kode_file_name ON kode_file (name)");
                // There is one web_items row for each item_type, quick_launch and favorite, so
                // each can be checked through its own DAO after migrating.
                db.execSQL("INSERT INTO web_items VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{"Tile", "https://tile.example/", "Tile", null, 5L, "quick_launch"});
                db.execSQL("INSERT INTO web_items VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{"Mark", "https://mark.example/", "Mark", null, 6L, "favorite"});
                db.execSQL("INSERT INTO tab (title, url, created_at, updated_at) VALUES (?, ?, ?, ?)",
                        new Object[]{"Tab", "https://tab.example/", 1L, 2L});
                db.execSQL("INSERT INTO history VALUES (?, ?, ?, ?)", new Object[]{100L, "Seen", "https://seen.example/", null});
                db.execSQL("INSERT INTO kode_file (download_id, url, name, file_path, mime_type, is_downloaded, size_ready, "
                        + "length_bytes, date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{7, "https://files.example/a.png", "a.png", "/tmp/a.png", "image/png", 1, 10L, 10L, 1000L});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening for writing runs onCreate and stamps the file as version 23. Both are then
        // closed so that Room can open the same file.
        v23.getWritableDatabase().close();
        v23.close();

        // Room finds version 23 on disk and chains the migrations from 23 to 27. Without any step
        // in the chain, opening fails when the first query runs.
        KodeDatabase db = Room.databaseBuilder(context, KodeDatabase.class, name)
                .addMigrations(KodeDatabase.MIGRATION_23_24, KodeDatabase.MIGRATION_24_25,
                        KodeDatabase.MIGRATION_25_26, KodeDatabase.MIGRATION_26_27)
                .allowMainThreadQueries()
                .build();

        assertEquals("Tab", db.tabsDao().getAllTabs().blockingGet().get(0).getTitle());
        assertEquals("Mark", db.bookmarksDao().getBookmark("https://mark.example/").blockingGet().getTitle());
        // The quick-launch tile is expected to come out of the migrations with sort order 0.
        assertEquals(0L, db.quickLaunchDao().getQuickLaunch("https://tile.example/").blockingGet().getSortOrder());
        assertEquals(100L, db.historiesDao().getAllHistories().blockingGet().get(0).getVisitedAt());

        List<KodeFile> files = db.kodeFileDao().getAll();
        assertEquals(1, files.size());
        KodeFile file = files.get(0);
        assertEquals("a.png", file.getName());
        assertEquals(7, file.getDownloadId());
        // is_downloaded 1 reads back as true, and the date column value 1000 reads back as a Date
        // of 1000 ms.
        assertTrue(file.isDownloaded());
        assertEquals(1000L, file.getDate().getTime());
        // The migrated file is expected in folder 0, a root folder must exist, and
        // loadSubfolders(0L) must return exactly one entry.
        assertEquals(Long.valueOf(0L), file.getFolderId());
        assertNotNull(db.kodeFileDao().getRootFolder());
        assertEquals(1, db.kodeFileDao().loadSubfolders(0L).size());
        db.close();
    }
}
