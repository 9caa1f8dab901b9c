/*
 * Opens one SQLite file for all event tables and creates each table on first use. Database is the
 * only way its methods reach a table: every call goes through open(table), which issues CREATE
 * TABLE IF NOT EXISTS once per table name per DbManager, so a table named at runtime exists before
 * any insert, query, update or delete. Every table has an autoincrement _id, a unique text id, a
 * text value and an integer time.
 */
package com.dalnenor.sdk.component.cache.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The event database of the application. Every event table has the same columns and is created
 * the first time it is used, since some table names come from the host's DispatchConfig.
 */
public class DbManager extends SQLiteOpenHelper {
    public static final String DB_NAME = "dalnenor_event.db";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_TIME = "gen_time";

    /**
     * Replaced when called with a context whose application context differs from the one held.
     */
    private static DbManager instance;
    private final Context appContext;
    /**
     * Names already created by this instance; a new instance starts empty, and IF NOT EXISTS makes
     * repeating the statement harmless.
     */
    private final Set<String> tables = new HashSet<>();
    private final Database database = new Database();

    private DbManager(Context context) {
        // Version 1 with empty onCreate and onUpgrade, since no table is made up front.
        super(context, DB_NAME, null, 1);
        appContext = context;
    }

    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized on the DbManager, so two threads cannot race on the tables set or issue the
     * same CREATE twice.
     */
    private synchronized SQLiteDatabase open(String table) {
        SQLiteDatabase db = getWritableDatabase();
        if (tables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ID + " TEXT UNIQUE, " + COLUMN_VALUE + " TEXT, " + COLUMN_TIME + " INTEGER)");
        }
        return db;
    }

    /**
     * The operations CacheDbUtils runs on one event table.
     */
    public class Database {
        public long insert(String table, String nullColumnHack, ContentValues values) {
            // Returns the new row id, or -1 if SQLite reports an error.
            return open(table).insert(table, nullColumnHack, values);
        }

        /**
         * Writes the entries in one transaction; an id already stored is kept as it is.
         */
        public void batchInsert(String table, String nullColumnHack, List<CacheEntry> entries) {
            SQLiteDatabase db = open(table);
            // One transaction for the whole list: if any insert throws, setTransactionSuccessful
            // is never reached and endTransaction rolls every row back.
            db.beginTransaction();
            try {
                for (CacheEntry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, entry.getEventId());
                    values.put(COLUMN_VALUE, entry.getContent());
                    values.put(COLUMN_TIME, entry.getTimestamp());
                    // CONFLICT_IGNORE with the unique id column skips an entry whose id is already
                    // stored instead of failing the batch.
                    db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            return open(table).delete(table, whereClause, whereArgs);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return open(table).update(table, values, whereClause, whereArgs);
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            return open(table).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public void clearTable(String table) {
            // Removes every row but keeps the table.
            open(table).delete(table, null, null);
        }
    }
}
