/*
 * Inherits BaseDbStore's logic unchanged except for the table and the type pair, so rows read back
 * carry (0, 1), the pair Publisher uses for realtime events.
 */
package com.dalnenor.sdk.component.eventlog.core.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.cache.db.impl.BaseDbStore;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

/**
 * Persistent store of the high-priority ad events (0, 1), table "loghighpriority".
 */
public class SqliteEventStore extends BaseDbStore {
    public SqliteEventStore(Context context, EventHandler handler) {
        super(context, handler);
    }

    @Override
    public String getTableName() {
        return "loghighpriority";
    }

    @Override
    public byte getDbType() {
        return 0;
    }

    @Override
    public byte getSchemaVersion() {
        // Differs from MemoryEventStore's 2 only here, which keeps realtime and other ad events
        // apart.
        return 1;
    }
}
