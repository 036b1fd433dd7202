package com.mg.kode.kodebrowser.ui.migration.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a legacy database (files F_TABLE.db or bookmarks B_TABLE.db) that the previous app
 * version wrote. The migration only reads and deletes rows, so no schema is created or changed.
 */
class MigrationDatabaseHelp extends SQLiteOpenHelper {

    MigrationDatabaseHelp(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
