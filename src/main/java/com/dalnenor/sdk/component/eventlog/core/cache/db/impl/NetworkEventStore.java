/*
 * Inherits BaseDbStore's logic unchanged except for the table and the type pair, so a batch read
 * from it carries (1, 3).
 */
package com.dalnenor.sdk.component.eventlog.core.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.cache.db.impl.BaseDbStore;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

/**
 * Persistent store of the batched stats (1, 3), table "logstatsbatch".
 */
public class NetworkEventStore extends BaseDbStore {
    public NetworkEventStore(Context context, EventHandler handler) {
        super(context, handler);
    }

    @Override
    public String getTableName() {
        return "logstatsbatch";
    }

    @Override
    public byte getDbType() {
        return 1;
    }

    @Override
    public byte getSchemaVersion() {
        // Differs from BaseDbStore's 2, so batched stats and plain stats are routed to different
        // stores.
        return 3;
    }
}
