/*
 * Manages the app's own SQLite file, JiuDingDB.db at schema version 2, whose onCreate builds the
 * search, scan and mail history tables. The helper methods share one writable handle that the
 * first call obtains and caches in db; deleteRows, insertRow, execute and clearTable are
 * synchronized, while rawQuery is not.
 */
package com.daldadex.jiuding.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JiuDingDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public JiuDingDbHelper(Context context) {
        super(context, "JiuDingDB.db", null, 2);
    }

    public synchronized int deleteRows(String tableName, String whereClause, String[] whereArgs) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // Returns the number of rows removed; a null whereClause removes every row.
        return db.delete(tableName, whereClause, whereArgs);
    }

    public synchronized long insertRow(String tableName, ContentValues values) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // insertOrThrow raises an SQLException on failure instead of returning -1.
        return db.insertOrThrow(tableName, null, values);
    }

    public Cursor rawQuery(String query) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // The returned Cursor stays live on the shared handle and is left for the caller to close.
        return db.rawQuery(query, null);
    }

    public synchronized void execute(String query) {
        if (db == null) {
            db = getWritableDatabase();
        }

        db.execSQL(query);
    }

    public synchronized void clearTable(String tableName) {
        execute("delete from " + tableName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 历史搜索
        db.execSQL("CREATE TABLE IF NOT EXISTS HistorySearch " +
                "(id integer primary key autoincrement, title varchar(255), date varchar(255))");

        // 历史扫描
        db.execSQL("CREATE TABLE IF NOT EXISTS HistoryScan " +
                "(id integer primary key autoincrement, title varchar(255), date varchar(255))");

        // 快递历史
        db.execSQL("CREATE TABLE IF NOT EXISTS HistoryMail " +
                "(id integer primary key autoincrement, title varchar(255)," +
                "expressType varchar(255),expressimg integer,expressno varchar(255), date varchar(255))");
    }

    /**
     * With an empty onUpgrade, existing tables stay untouched when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
