/*
 * Wraps the database named pathshala at schema version 1. onCreate builds internet_usage with an
 * auto-increment id ahead of four text columns, which is why the date is column 1 of the rows
 * getAllData returns.
 */
package com.project.itlab.pathshalaapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Data usage per day (date, received, sent, total); the screens keep one row a day and read the date as column 1
public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "pathshala";
    public static final String TABLE_NAME = "internet_usage";

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date VARCHAR, rec VARCHAR, out VARCHAR, total VARCHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only re-runs the IF NOT EXISTS create, so an existing table keeps its columns
        // and rows.
        onCreate(db);
    }

    public boolean insertData(String date, String received, String sent, String total) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("rec", received);
        values.put("out", sent);
        values.put("total", total);
        // insert returns -1 on failure, which becomes false here.
        return getWritableDatabase().insert(TABLE_NAME, null, values) != -1;
    }

    public Cursor getAllData() {
        return getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    public Integer deleteData(String date) {
        // Returns how many rows were removed. Every row whose date text matches exactly is
        // deleted, so 0 means none matched.
        return getWritableDatabase().delete(TABLE_NAME, "date = ?", new String[]{date});
    }
}
