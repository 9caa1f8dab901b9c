/*
 * Evaluates each switch on every call from SdkManager2's current state, so no result is cached.
 */
package com.dalnenor.sdk.component.eventlog.core.config;

import com.dalnenor.sdk.component.event.report.core.QueueFlags;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

/**
 * Switches of the six persistent stores: a store is on when its (type, subType) pair's channel is
 * on (QueueFlags) and SdkManager2 has a context to open the database with.
 */
public class StoreSwitches {
    private static boolean hasContext() {
        // Checked first in every switch, so without a context the handler checks are skipped.
        return SdkManager2.getInstance().getContext() != null;
    }

    public static boolean isSqliteEnabled() {
        return hasContext() && QueueFlags.highAdEnabled();
    }

    public static boolean isFileEnabled() {
        // Also needs SdkManager2's handler config, like isLogEnabled.
        return hasContext() && QueueFlags.adV3Enabled() && SdkManager2.getInstance().getHandlerConfig() != null;
    }

    public static boolean isMemoryEnabled() {
        // Both this and isPreloadEnabled reduce to the timer handler being set, so they always
        // agree.
        return hasContext() && QueueFlags.adEventEnabled();
    }

    public static boolean isPreloadEnabled() {
        return hasContext() && QueueFlags.statsEnabled();
    }

    public static boolean isNetworkEnabled() {
        return hasContext() && QueueFlags.batchEnabled();
    }

    public static boolean isLogEnabled() {
        return hasContext() && QueueFlags.otherEnabled() && SdkManager2.getInstance().getHandlerConfig() != null;
    }
}
