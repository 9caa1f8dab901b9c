/*
 * Provides static wrappers around the database that DbManager returns for a context. Every method
 * first rejects an empty table name, and the write methods also reject null values or lists. Every
 * method swallows any Throwable. Failures become no-ops, a count of 0 or a null cursor, so callers
 * cannot tell an error from an empty result.
 */
package com.dalnenor.sdk.component.cache.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.List;

public class CacheDbUtils {

    public static void insert(Context context, String tableName, ContentValues contentValues) {
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return;
        }

        try {
            DbManager.getInstance(context).getDatabase().insert(tableName, null, contentValues);
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null list is ignored, but an empty list is still passed to batchInsert.
     */
    public static void insertAll(Context context, String tableName, List<CacheEntry> eventDataEntries) {
        if (eventDataEntries == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            DbManager.getInstance(context).getDatabase().batchInsert(tableName, null, eventDataEntries);
        } catch (Throwable ignored) {
        }
    }


    public static int delete(Context context, String tableName, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            // A result of 0 means either that no row matched or that the delete threw.
            return DbManager.getInstance(context).getDatabase().delete(tableName, whereClause, whereArgs);
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static int update(Context context, String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            return DbManager.getInstance(context).getDatabase().update(tableName, values, whereClause, whereArgs);
        } catch (Throwable ignored) {
        }
        return 0;
    }


    // groupBy and having are accepted but not forwarded to the database
    public static Cursor query(Context context, String tableName, String[] columns,
                                       String selection, String[] selectionArgs, String groupBy,
                                       String having,
                                       String orderBy) {
        // A null return means an empty table name or a failed query, so callers must check for it
        // before reading rows.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            return DbManager.getInstance(context).getDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Throwable ignored) {
        }

        return null;
    }

    public static void clearTable(Context context, String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return ;
        }
        try {
            // Unlike the other methods, this one percent-decodes the name first, so
            // "cache%5Ftable" clears "cache_table".
            DbManager.getInstance(context).getDatabase().clearTable(Uri.decode(tableName));
        } catch (Throwable ignored) {
        }
    }

}
