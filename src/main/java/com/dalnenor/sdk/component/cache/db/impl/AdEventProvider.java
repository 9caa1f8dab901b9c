/*
 * Database store for type-3 events, built on BaseDbStore, whose table name comes from the SDK
 * handler config each time it is asked for.
 */
package com.dalnenor.sdk.component.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.cache.DispatchConfig;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

public class AdEventProvider extends BaseDbStore {
    public AdEventProvider(Context context, EventHandler config) {
        super(context, config);
    }

    @Override
    public byte getSchemaVersion() {
        // Fixed subType of the (3, 2) events this provider stores; BaseDbStore stamps it on rows read back.
        return 2;
    }

    @Override
    public String getTableName() {
        DispatchConfig handlerConfig = SdkManager2.getInstance().getHandlerConfig();
        // With no handler config available from SdkManager2, the table name is null; the stats tag
        // is not cached, so a later config change takes effect.
        if (handlerConfig != null) {
            return handlerConfig.getStatsTag();
        }
        return null;
    }

    @Override
    public byte getDbType() {
        return 3;
    }
}
