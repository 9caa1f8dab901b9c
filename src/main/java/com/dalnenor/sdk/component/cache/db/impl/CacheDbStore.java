/*
 * Database store for the cache table whose name comes from the SDK manager's handler config,
 * reporting db type 2 and schema version 3 to its base class.
 */
package com.dalnenor.sdk.component.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

public class CacheDbStore extends BaseDbStore {
    public CacheDbStore(Context context, EventHandler handler) {
        super(context, handler);
    }

    @Override
    public String getTableName() {
        return SdkManager2.getInstance().getHandlerConfig().getCacheTableName();
    }

    @Override
    public byte getDbType() {
        return 2;
    }

    @Override
    public byte getSchemaVersion() {
        return 3;
    }
}
