/*
 * Declares the Room database for the browser's local data: six entity tables at schema version 27,
 * plus abstract DAO accessors that Room implements. The static Migration objects each move an
 * existing database up one version, from 23 through 27. Once they are registered with the database
 * builder, Room runs them in order, so each one must leave exactly the schema the next one
 * expects. The 25→26 and 26→27 steps rebuild kode_file by renaming the old table, creating the new
 * one, copying the rows across and dropping the old table. The 25→26 step also uses the folder
 * insert strings declared at the end.
 */
package com.mg.kode.kodebrowser.data.local;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.data.local.dao.FavoritesDao;
import com.mg.kode.kodebrowser.data.local.dao.HistoryDao;
import com.mg.kode.kodebrowser.data.local.dao.KodeFileDao;
import com.mg.kode.kodebrowser.data.local.dao.QuickLaunchDao;
import com.mg.kode.kodebrowser.data.local.dao.SearchDao;
import com.mg.kode.kodebrowser.data.local.dao.TabDao;
import com.mg.kode.kodebrowser.data.model.History;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.Tab;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import timber.log.Timber;

/**
 * Raising version needs a new Migration starting at 27. Room checks the migrated schema against
 * these entities when it opens the database, so the SQL below must match the entity definitions
 * column for column.
 */
@Database(
        entities = {
                UniqueWebPage.class,
                SearchEngine.class,
                Tab.class,
                History.class,
                KodeFile.class,
                KodeFolder.class,
        },
        version = 27,
        exportSchema = false
)
public abstract class KodeDatabase extends RoomDatabase {
    // Room generates each implementation, and every DAO it returns works on this database
    // instance.
    public abstract TabDao tabsDao();
    public abstract HistoryDao historiesDao();
    public abstract FavoritesDao bookmarksDao();
    public abstract SearchDao searchDao();
    public abstract QuickLaunchDao quickLaunchDao();
    public abstract KodeFileDao kodeFileDao();

    // Adds sort_order with default 0 so existing web_items rows meet NOT NULL. Adds page_url to
    // kode_file as nullable, so existing rows get NULL.
    public static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE web_items ADD COLUMN sort_order INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE kode_file ADD COLUMN page_url TEXT");
        }
    };

    public static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // NOT NULL needs the DEFAULT for existing rows, so every file starts at duration 0.
            // Only video rows are rewritten below.
            database.execSQL("ALTER TABLE kode_file ADD COLUMN duration INTEGER NOT NULL DEFAULT 0");
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // Scans all kode_file rows, reading each video file on disk to find its length.
            Cursor cursor = database.query("SELECT * FROM kode_file");
            cursor.moveToFirst();
            try {
                // With zero rows, the loop is skipped and every duration stays 0.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Uses contains rather than an exact match, so any MIME type with "video"
                        // in it, such as video/mp4, qualifies.
                        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        if (!Strings.isNullOrEmpty(mimeType) && mimeType.contains("video")) {
                            long id = cursor.getLong(cursor.getColumnIndex("id"));
                            // Reads metadata from the stored file path. The duration key returns
                            // milliseconds as a string, and integer division by 1000 truncates it,
                            // so 125400 becomes 125.
                            mediaMetadataRetriever.setDataSource(cursor.getString(cursor.getColumnIndex("file_path")));
                            // Store the video duration in seconds.
                            database.execSQL("UPDATE kode_file SET duration = " +
                                    (Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000) +
                                    " WHERE id = " + id);
                        }
                        // Moves to the next row; the loop ends once the cursor passes the last
                        // row.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null duration string passed to parseLong or an
                // unreadable file, stops the scan and is logged. Rows not yet reached keep 0, and
                // the migration still returns normally.
                Timber.d(e, "Migration problem ");
            }
        }
    };

    // Adds the kode_folder tree and gives every file a folder_id that points into it.
    public static final Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Foreign-key enforcement is turned off here and turned back on only after the old
            // file table is dropped.
            database.execSQL("PRAGMA foreign_keys = OFF;");

            // Create new table with foreign key.
            database.execSQL("CREATE TABLE IF NOT EXISTS kode_folder (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "name TEXT, " +
                    "date INTEGER, " +
                    "parent_id INTEGER, " +
                    "FOREIGN KEY(parent_id) REFERENCES kode_folder(id) ON UPDATE CASCADE ON DELETE CASCADE" +
                    ")");

            // Insert rows.
            database.execSQL(ROOT_FOLDER_ROW_INSERTION);
            // The root row must come first because this folder's parent_id of 0 refers to it.
            database.execSQL(DEMO_FOLDER_ROW_INSERTION);

            // Create indexes.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_kode_folder_name ON kode_folder (name)");
            // parent_id is indexed because it is the foreign-key column used to look up child
            // folders.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_kode_folder_parent_id ON kode_folder (parent_id)");

            // Create new kode_file table with folder_id.
            database.execSQL("ALTER TABLE kode_file RENAME TO _kode_file_old;");
            // Same columns as before plus folder_id, whose default 0 is the root folder's id. The
            // copy below sets 0 for every existing file, so all downloads start in root.
            database.execSQL("CREATE TABLE kode_file (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "download_id INTEGER NOT NULL, " +
                    "url TEXT NOT NULL, " +
                    "name TEXT, " +
                    "file_path TEXT, " +
                    "mime_type TEXT, " +
                    "is_downloaded INTEGER NOT NULL, " +
                    "size_ready INTEGER NOT NULL, " +
                    "length_bytes INTEGER NOT NULL, " +
                    "date INTEGER, " +
                    "page_url TEXT, " +
                    "duration INTEGER NOT NULL, " +
                    "folder_id INTEGER NOT NULL DEFAULT 0, " +
                    "FOREIGN KEY(folder_id) REFERENCES kode_folder(id) ON UPDATE CASCADE ON DELETE CASCADE" +
                    ")"
            );

            // Create indexes.
            database.execSQL("DROP INDEX IF EXISTS index_kode_file_name;");
            // The renamed old table keeps its index names, so they are dropped first; creating the
            // indexes without dropping them would fail on a duplicate name.
            database.execSQL("CREATE INDEX index_kode_file_name ON kode_file (name);");
            database.execSQL("DROP INDEX IF EXISTS index_kode_file_folder_id;");
            // folder_id is indexed to support listing a folder's files and cascading folder
            // deletes.
            database.execSQL("CREATE INDEX index_kode_file_folder_id ON kode_file (folder_id);");

            // Fill the kode_file table.
            database.execSQL("INSERT INTO kode_file " +
                    "(id, download_id, url, name, file_path, mime_type, is_downloaded, size_ready, length_bytes, date, page_url, duration, folder_id) " +
                    "SELECT id, download_id, url, name, file_path, mime_type, is_downloaded, size_ready, length_bytes, date, page_url, duration, 0 " +
                    "FROM _kode_file_old");
            // Dropped only after the copy, so no rows are lost. Dropping it also removes any of
            // its indexes that remain.
            database.execSQL("DROP TABLE _kode_file_old;");

            // Re-enabled once every kode_file row refers to folder 0, which was inserted above.
            database.execSQL("PRAGMA foreign_keys = ON;");
        }
    };

    // Rebuilds kode_file the same way as the previous step. kode_folder is left as it is.
    public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Turned off for the rebuild, just as in the 25→26 step.
            database.execSQL("PRAGMA foreign_keys = OFF;");

            // Create new kode_file table with selected_hls_track_resolution field.
            database.execSQL("ALTER TABLE kode_file RENAME TO _kode_file_old;");
            // Replaces page_url with selected_hls_track_resolution. The copy below fills the new
            // column with an empty string and does not select page_url, so those values are lost.
            database.execSQL("CREATE TABLE kode_file (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "download_id INTEGER NOT NULL, " +
                    "url TEXT NOT NULL, " +
                    "name TEXT, " +
                    "file_path TEXT, " +
                    "mime_type TEXT, " +
                    "is_downloaded INTEGER NOT NULL, " +
                    "size_ready INTEGER NOT NULL, " +
                    "length_bytes INTEGER NOT NULL, " +
                    "date INTEGER, " +
                    "selected_hls_track_resolution TEXT, " +
                    "duration INTEGER NOT NULL, " +
                    "folder_id INTEGER NOT NULL DEFAULT 0, " +
                    "FOREIGN KEY(folder_id) REFERENCES kode_folder(id) ON UPDATE CASCADE ON DELETE CASCADE" +
                    ")"
            );

            // Create indexes.
            database.execSQL("DROP INDEX IF EXISTS index_kode_file_name;");
            // Dropped before being recreated, for the same reason as in the 25→26 step: the
            // renamed table keeps the old index names.
            database.execSQL("CREATE INDEX index_kode_file_name ON kode_file (name);");
            database.execSQL("DROP INDEX IF EXISTS index_kode_file_folder_id;");
            database.execSQL("CREATE INDEX index_kode_file_folder_id ON kode_file (folder_id);");

            // Fill the kode_file table.
            database.execSQL("INSERT INTO kode_file " +
                    "(id, download_id, url, name, file_path, mime_type, is_downloaded, size_ready, length_bytes, date, " +
                    "selected_hls_track_resolution, duration, folder_id) " +
                    "SELECT id, download_id, url, name, file_path, mime_type, is_downloaded, size_ready, " +
                    "length_bytes, date, '', duration, 0 " +
                    "FROM _kode_file_old");
            // The old table's rows have all been copied into the new kode_file by this point.
            database.execSQL("DROP TABLE _kode_file_old;");

            database.execSQL("PRAGMA foreign_keys = ON;");
        }
    };

    // Fixes the root at id 0 with a NULL parent, so it is the top of the tree. date('now') stores
    // the current UTC date as text.
    public static final String ROOT_FOLDER_ROW_INSERTION = "INSERT INTO kode_folder (id, name, date, parent_id) VALUES(0, 'root', date('now'), NULL)";
    // id comes from AUTOINCREMENT. parent_id 0 puts this folder under root, so this insert must
    // run after ROOT_FOLDER_ROW_INSERTION.
    public static final String DEMO_FOLDER_ROW_INSERTION = "INSERT INTO kode_folder (name, date, parent_id) VALUES('Favorites', date('now'), 0)";
}
