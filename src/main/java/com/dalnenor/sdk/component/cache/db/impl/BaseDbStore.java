/*
 * Bridges an in-memory write buffer and one table of the event database. insert only adds to the
 * inherited buffer, which writes in batches; delete clears ids from both the buffer and the table;
 * query, loadAll and hasEvents read rows straight from the table through CacheDbUtils. Subclasses
 * change only the table name and the type pair, so all the persistent stores share this logic.
 */
package com.dalnenor.sdk.component.cache.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dalnenor.sdk.component.adlog.core.util.FlushPolicy;
import com.dalnenor.sdk.component.cache.db.util.CacheDbUtils;
import com.dalnenor.sdk.component.cache.db.util.DbManager;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Persistent store of one (type, subType) pair, the stats pair (1, 2) here: inserts are buffered
 * and written in batches to getTableName(); rows read back carry getDbType() as their type and
 * getSchemaVersion() as their subType, so a batch of them is routed back to this store.
 */
public class BaseDbStore extends BatchWriteQueue {
    /**
     * Supplies the batch size that hasEvents compares the row count with.
     */
    private final EventHandler handler;

    public BaseDbStore(Context context, EventHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public String getTableName() {
        return "logstats";
    }

    public byte getDbType() {
        return 1;
    }

    public byte getSchemaVersion() {
        return 2;
    }

    public void insert(CacheEntry entry) {
        add(entry);
    }

    /**
     * Deletes the entries' rows, and those still waiting to be written.
     */
    public synchronized void delete(List<CacheEntry> entries) {
        List<String> ids = new ArrayList<>();
        for (CacheEntry entry : entries) {
            // Null entries and empty ids are skipped, since they cannot match a stored row.
            if (entry != null && !TextUtils.isEmpty(entry.getEventId())) {
                ids.add(entry.getEventId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        // Clearing the buffer first keeps entries that have not reached the table yet from being
        // written back after the delete.
        removeByKeys(ids);
        // One placeholder per id: three ids give "?,?,?", so the clause is "id IN (?,?,?)" with
        // the ids bound as arguments.
        String marks = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        CacheDbUtils.delete(getContext(), getTableName(), DbManager.COLUMN_ID + " IN (" + marks + ")", ids.toArray(new String[0]));
    }

    public List<CacheEntry> query(int count, String orderBy) {
        return read(count, orderBy);
    }

    public List<CacheEntry> loadAll(String orderBy) {
        return read(Integer.MAX_VALUE, orderBy);
    }

    /**
     * Same rule as the memory queues: on network types 1 and 2 an eager flush sends any row,
     * otherwise a full batch of the handler is needed.
     */
    public boolean hasEvents(int netType) {
        // Counts by reading every row. Example: batch size 10 and 4 rows give false on network
        // type 3, but true on type 1 during a flush.
        int rows = read(Integer.MAX_VALUE, null).size();
        if ((netType == 1 || netType == 2) && FlushPolicy.shouldFlushEagerly()) {
            return rows > 0;
        }
        return rows >= handler.getBatchSize();
    }

    /**
     * Stamps every stored row with the given time.
     */
    public void updateTimestamp(int type, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(DbManager.COLUMN_TIME, timestamp);
        // A null where clause updates every row.
        CacheDbUtils.update(getContext(), getTableName(), values, null, null);
    }

    private List<CacheEntry> read(int count, String orderBy) {
        List<CacheEntry> entries = new ArrayList<>();
        Cursor cursor = CacheDbUtils.query(getContext(), getTableName(),
                new String[]{DbManager.COLUMN_ID, DbManager.COLUMN_VALUE, DbManager.COLUMN_TIME}, null, null, null, null, orderBy);
        if (cursor == null) {
            return entries;
        }
        try {
            // Stops at count rows even if the cursor holds more; loadAll passes Integer.MAX_VALUE
            // to read them all.
            while (entries.size() < count && cursor.moveToNext()) {
                // Column indexes 0, 1 and 2 follow the projection order: id, value, time.
                CacheEntry entry = new CacheEntry(cursor.getString(0), getDbType(), getSchemaVersion(), cursor.getString(1));
                entry.setTimestamp(cursor.getLong(2));
                entries.add(entry);
            }
        } finally {
            // Closed in finally so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        return entries;
    }
}
