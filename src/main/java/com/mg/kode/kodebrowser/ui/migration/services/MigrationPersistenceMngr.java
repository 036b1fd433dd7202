/*
 * Reads the previous app's SQLite data for migration and keeps migration progress in the default
 * SharedPreferences. The instance methods open the files database F_TABLE.db and the bookmark
 * database B_TABLE.db through MigrationDatabaseHelp. They turn file rows into MigrationFile
 * objects and bookmark rows into favorite UniqueWebPage entries, returning null when a database
 * file is missing or a query has no rows. The static methods store the total count, the imported
 * count, a miscellaneous-files flag and the completed flag; completeMigration also deletes the
 * files database.
 */
package com.mg.kode.kodebrowser.ui.migration.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class MigrationPersistenceMngr {

    /**
     * Type tag given to every imported bookmark.
     */
    public static final String TYPE_FAVORITE = "favorite";
    private static final int DATABASE_VERSION = 2;
    private static  String DATABASE_NAME_COLUMN = "NAME";
    private static  String DATABASE_MIME_COLUMN = "MIME";
    private static  String DATABASE_DIRECTORY_COLUMN = "DIRECTORY";
    private static String DATABASE_ID_COLUMN = "_id";
    private static String DATABASE_WEIGHT_COLUMN = "WEIGHT";

    private static String DATABASE_BOOKMARK_ID_COLUMN = "_id";
    private static String DATABASE_BOOKMARK_TITLE_COLUMN = "TITLE";
    private static String DATABASE_BOOKMARK_URL_COLUMN = "URL";

    private static String DATABASE_TABLE = "F_TABLE";
    private static String DATABASE_TABLE_BOOKMARK = "B_TABLE";

    /**
     * Preference keys. A stored count of 0 and a missing key read the same, and MigrationTask
     * treats both as "total not yet recorded".
     */
    private static final String MIGRATION_TOTAL_FILE_COUNT = "migration_total_size";
    private static final String MIGRATION_COMPLETED = "migration_completed";
    private static final String MIGRATION_TOTAL_FILE_COUNT_ALREADY_IMPORTED = "migration_total_size_already_imported";

    private static final String MISCELANEOUS_FILES = "miscelaneous_files";
    /**
     * Appended directly to the row id, so the thumbnail for row 7 in directory /d is /d/7t.
     */
    private static String THUMB_SUFFIX = "t";

    public static void setMigrationTotalFileCount(Context context, int migrationTotalFileCount) {
        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MIGRATION_TOTAL_FILE_COUNT, migrationTotalFileCount);
        // commit writes synchronously, so a restarted migration reads the latest stored value.
        editor.commit();
    }

    public static void setMigrationTotalFileCountAlreadyImported(Context context, int migrationTotalFileCountImported) {
        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MIGRATION_TOTAL_FILE_COUNT_ALREADY_IMPORTED, migrationTotalFileCountImported);
        editor.commit();
    }

    public static void setMiscelaneousFilesFlag(Context context) {
        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MISCELANEOUS_FILES, true);
        editor.commit();
    }

    static void completeMigration(Context context, boolean completed) {
        // The old database is deleted before the flag is written; onPostExecute calls this only
        // once the stored imported count equals the stored total.
        context.deleteDatabase(MigrationService.DATABASE_NAME);
        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MIGRATION_COMPLETED, completed);
        editor.commit();
    }

    public static int getMigrationTotalFileCount(Context context) {
        // Returns 0 when the key was never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(MIGRATION_TOTAL_FILE_COUNT, 0);
    }

    public static int getMigrationTotalFileCountAlreadyImported(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(MIGRATION_TOTAL_FILE_COUNT_ALREADY_IMPORTED, 0);
    }


    public static boolean isMigrationCompleted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MIGRATION_COMPLETED, false);
    }

    private boolean deleteFileFromDatabase(Context context, int fileId) {

        SQLiteDatabase sqLiteDatabase = new MigrationDatabaseHelp(context, MigrationService.DATABASE_NAME, null, DATABASE_VERSION).getWritableDatabase();
        // Locale.US keeps the id in ASCII digits; id 12 gives "_id = 12".
        String where = String.format(Locale.US, "%s = %d", DATABASE_ID_COLUMN, fileId);
        int deletedRows = sqLiteDatabase.delete(DATABASE_TABLE, where, null);

        return deletedRows > 0;
    }

    private boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    private List<UniqueWebPage> getBookmarkListFromDatabase(Context context) {
        List<UniqueWebPage> bookmarkList = null;
        // The bookmark database has its own file, named by
        // MigrationService.DATABASE_TABLE_BOOKMARK; if it is missing, null is returned before
        // anything is opened.
        if (!doesDatabaseExist(context, MigrationService.DATABASE_TABLE_BOOKMARK)) {
            return bookmarkList;
        }

        SQLiteDatabase sqLiteDatabase = new MigrationDatabaseHelp(context, MigrationService.DATABASE_TABLE_BOOKMARK, null, DATABASE_VERSION).getReadableDatabase();
        Cursor filesCursor = sqLiteDatabase.query(DATABASE_TABLE_BOOKMARK, null, null, null, null, null, null);

        if (filesCursor.getCount() > 0) {
            bookmarkList = new ArrayList<>(filesCursor.getCount());

            filesCursor.moveToFirst();

            filesCursor.moveToFirst();

            while (!filesCursor.isAfterLast()) {
                String url;
                String title;

                filesCursor.getString(filesCursor.getColumnIndex(DATABASE_BOOKMARK_ID_COLUMN));
                url = filesCursor.getString(filesCursor.getColumnIndex(DATABASE_BOOKMARK_URL_COLUMN));
                title = filesCursor.getString(filesCursor.getColumnIndex(DATABASE_BOOKMARK_TITLE_COLUMN));

                WebPage webPage = new WebPage(url, title);
                // The bookmark title is also the UniqueWebPage's first argument, and every entry
                // is tagged TYPE_FAVORITE.
                UniqueWebPage uniqueWebPage = new UniqueWebPage(title, webPage, TYPE_FAVORITE);

                bookmarkList.add(uniqueWebPage);

                filesCursor.moveToNext();
            }

        }

        return bookmarkList;
    }

    private List<MigrationFile> getFilesFromDatabase(Context context, boolean getMedia) {
        List<MigrationFile> fileList = null;

        String destinationDirectory = FileUtils.getDownloadDirectory(context.getApplicationContext());
        // Default filter: rows with TYPE 0 or 1 and a directory, paired with the download
        // directory as their destination.
        String where = "(TYPE=0 OR TYPE=1) AND " + DATABASE_DIRECTORY_COLUMN + " IS NOT NULL";

        // When getMedia is false, both the filter (TYPE 2 to 4) and the destination (the
        // miscellaneous external directory) change; rows with a null DIRECTORY are excluded in
        // both cases.
        if (!getMedia) {
            destinationDirectory = FileUtils.getMiscellaneousFileExternalDirectory(context);
            where = "(TYPE=2 OR TYPE=3 OR TYPE=4) AND " + DATABASE_DIRECTORY_COLUMN + " IS NOT NULL";

        }

        // A missing database returns null, the same result as a query with no rows.
        if (!doesDatabaseExist(context, MigrationService.DATABASE_NAME)) {
            return fileList;
        }

        SQLiteDatabase sqLiteDatabase = new MigrationDatabaseHelp(context, MigrationService.DATABASE_NAME, null, DATABASE_VERSION).getReadableDatabase();
        Cursor filesCursor = sqLiteDatabase.query(DATABASE_TABLE, null, where, null, null, null, null);

        if (filesCursor.getCount() > 0) {
            fileList = new ArrayList<>(filesCursor.getCount());

            filesCursor.moveToFirst();

            // Column indexes are looked up once for the whole loop.
            int directoryPos = filesCursor.getColumnIndex(DATABASE_DIRECTORY_COLUMN);
            int namePos = filesCursor.getColumnIndex(DATABASE_NAME_COLUMN);
            int idPos = filesCursor.getColumnIndex(DATABASE_ID_COLUMN);
            int mimePos = filesCursor.getColumnIndex(DATABASE_MIME_COLUMN);

            filesCursor.moveToFirst();

            while (!filesCursor.isAfterLast()) {
                String filePath;
                String thumbnailPath;
                String fileName;
                String directory;
                int id;
                String mime;

                directory = filesCursor.getString(directoryPos);
                id = filesCursor.getInt(idPos);
                fileName = filesCursor.getString(namePos);
                // Files are stored under their row id, not their name: DIRECTORY "/data/x" with id
                // 5 gives "/data/x/5", and NAME only becomes the KodeFile's name.
                filePath = directory + File.separator + id;
                mime = filesCursor.getString(mimePos);

                thumbnailPath = directory + File.separator + id + THUMB_SUFFIX;


                // For the MIME type, the one MimeTypeMap gives for the name's extension wins, so
                // "clip.mp4" yields video/mp4 whatever the MIME column says; the stored MIME is
                // used only when that lookup is null or empty.
                KodeFile kodeFile = new KodeFile("imported-form-dpb" + id,
                        fileName,
                        Strings.isNullOrEmpty(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(fileName))) ? mime : MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(fileName)),
                        filePath,
                        "");

                // Last fallback when both the extension lookup and the stored MIME are empty:
                // FileUtils is asked about the file path itself.
                if(Strings.isNullOrEmpty(kodeFile.getMimeType())) {
                    kodeFile.setMimeType(FileUtils.getMimeType(context, Uri.parse(filePath)));
                }

                // A thumbnail path is always built, whether or not such a file exists; deleteFile
                // checks existence before removing anything.
                MigrationFile migrationFile = new MigrationFile(kodeFile, id, filePath, fileName, thumbnailPath, destinationDirectory);

                fileList.add(migrationFile);

                filesCursor.moveToNext();
            }
        }

        return fileList;
    }

    /**
     * The row is deleted first, and files on disk are touched only if a row was actually removed,
     * so an unknown id leaves the files in place.
     */
    public void deleteFile(Context context, MigrationFile file) {
        if(deleteFileFromDatabase(context, file.getFileID()))
        {
            File originalFileToDelete = new File(file.getFilePath());
            if(originalFileToDelete.exists())
            {
                originalFileToDelete.delete();
            }

            if (file.getThumbnailPath() != null)
            {
                File thumbnailFileToDelete = new File(file.getThumbnailPath());
                if(thumbnailFileToDelete.exists())
                {
                    thumbnailFileToDelete.delete();
                }
            }
        }
    }

    /**
     * Each call opens the database again and returns a new list, or null when the database or
     * matching rows are absent.
     */
    public List<MigrationFile> getMediaFilesList(Context context) {
        return getFilesFromDatabase(context, true);
    }

    public List<MigrationFile> getMiscelanousFilesList(Context context) {
        return getFilesFromDatabase(context, false);
    }

    public List<UniqueWebPage> getBookmarkList(Context context) {
        return getBookmarkListFromDatabase(context);
    }
}
