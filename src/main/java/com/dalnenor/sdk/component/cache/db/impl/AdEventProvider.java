package com.dalnenor.sdk.component.cache.db.impl;

import android.content.Context;

import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.cache.DispatchConfig;
import com.dalnenor.sdk.component.adlog.core.model.config.EventHandler;

public class AdEventProvider extends BaseEventProvider {
    public AdEventProvider(Context context, EventHandler config) {
        super(context, config);
    }

    @Override
    public byte getSlot() {
        // Fixed slot value this provider reports; BaseEventProvider decides how it is used.
        return 2;
    }

    @Override
    public String getStatsTag() {
        // Returns null when SdkManager2 has no handler config, so callers must accept a missing
        // tag.
        DispatchConfig handlerConfig = SdkManager2.getInstance().getHandlerConfig();
        if (handlerConfig != null) {
            return handlerConfig.getStatsTag();
        }
        return null;
    }

    @Override
    public byte getPriority() {
        return 3;
    }
}
