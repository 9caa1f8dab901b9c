/*
 * Buffers cache entries in memory and writes them to the database in batches. add accepts only
 * entries with non-null content and a non-empty event id, appends them under the object lock and
 * posts one delayed flush task on the shared handler, so later adds join the batch already
 * waiting. When the task runs, it copies and clears the pending list under the same lock, resets
 * the scheduled flag, then passes the copy to flush, which writes to the table named by
 * getTableName.
 */
package com.dalnenor.sdk.component.cache.db.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dalnenor.sdk.component.cache.db.util.CacheDbUtils;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.event.report.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BatchWriteQueue {
    protected final List<CacheEntry> pendingList = new ArrayList<>();
    /**
     * Guarded by the instance lock; true while a flush is posted but has not yet taken its
     * snapshot, so only one task is queued at a time.
     */
    private boolean flushScheduled = false;
    private final Context appContext;

    public BatchWriteQueue(Context context) {
        appContext = context;
    }

    // Takes everything queued so far and writes it in one batch
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            List<CacheEntry> snapshot;
            synchronized (BatchWriteQueue.this) {
                if (pendingList.isEmpty()) {
                    flushScheduled = false;
                    return;
                }
                snapshot = new ArrayList<>(pendingList);
                pendingList.clear();
                flushScheduled = false;
            }
            // The write happens outside the lock so add is not blocked during the insert; entries
            // added meanwhile go to the next batch.
            flush(snapshot);
        }
    };

    public abstract String getTableName();

    /**
     * Reached only from the synchronized add, which makes this check and the later set of the flag
     * a single step.
     */
    private void scheduleFlush() {
        if (flushScheduled) {
            return;
        }
        ThreadUtils.getHandler().postDelayed(flushTask, ThreadUtils.getFlushDelay());
        flushScheduled = true;
    }

    /**
     * Drops queued entries whose event id appears in keys so a pending flush will not write them;
     * entries already copied into a snapshot are not affected.
     */
    protected void removeByKeys(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        try {
            Iterator<CacheEntry> it = pendingList.iterator();
            while (it.hasNext()) {
                CacheEntry entry = it.next();
                if (entry == null) {
                    continue;
                }
                String key = entry.getEventId();
                if (!TextUtils.isEmpty(key) && keys.contains(key)) {
                    it.remove();
                }
            }
        } catch (Throwable e) {
            getTableName();
            e.getMessage();
        }
    }

    public synchronized void add(CacheEntry cacheEntry) {
        if (cacheEntry.getContent() == null || TextUtils.isEmpty(cacheEntry.getEventId())) {
            return;
        }
        pendingList.add(cacheEntry);
        scheduleFlush();
    }

    public Context getContext() {
        return appContext;
    }

    public void flush(List<CacheEntry> entries) {
        CacheDbUtils.insertAll(getContext(), getTableName(), entries);
    }
}
