/*
 * Base SQLiteOpenHelper whose upgrade step drops every table and whose create step does nothing.
 * Table creation is left to subclasses such as PrivateMsgDb, which run their create statements
 * after opening the database.
 */
package com.tencent.weibo.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
    }
    
    /**
     * Drops every table except sqlite_sequence.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<String> tables = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // All table names are collected first, so no table is dropped while the catalog cursor
            // is still being read.
            cursor = db.query("sqlite_master ", null, "type=?", new String[]{"table"}, null, null, null);
            if(cursor != null &&  cursor.moveToFirst()){
                do {
                    tables.add(cursor.getString(cursor.getColumnIndex("name")));
                }while (cursor != null && cursor.moveToNext());
            }
            for(String string : tables) {
                // sqlite_sequence is SQLite's internal AUTOINCREMENT table and cannot be dropped.
                if(!string.equals("sqlite_sequence")) {
                    db.execSQL(DatabaseSql.getDropTableSql(string));
                }
            }
        } catch(Exception e) {
            // Any failure is printed and swallowed, so an upgrade can stop after dropping only
            // some of the tables.
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        
    }
}
