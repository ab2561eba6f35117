/*
 * Callback contract for creating, upgrading and opening a SQLite database, implemented by
 * BaseDbHelper.
 */
package com.ralvotec.android.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbCallback {
    void onCreate(SQLiteDatabase db);
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    void onOpen(SQLiteDatabase db);
}
