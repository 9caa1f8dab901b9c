/*
 * Reuses all of BaseDbStore's buffering, deletion and batch counting; only the table name and the
 * pair stamped on rows read back differ.
 */
package com.dalnenor.sdk.component.eventlog.core.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.cache.db.impl.BaseDbStore;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

/**
 * Persistent store of the ad events (0, 2), table "adevent".
 */
public class MemoryEventStore extends BaseDbStore {
    public MemoryEventStore(Context context, EventHandler handler) {
        super(context, handler);
    }

    @Override
    public String getTableName() {
        return "adevent";
    }

    @Override
    public byte getDbType() {
        // Together with subType 2 this routes rows read back to the ad event pair.
        return 0;
    }

    @Override
    public byte getSchemaVersion() {
        return 2;
    }
}
