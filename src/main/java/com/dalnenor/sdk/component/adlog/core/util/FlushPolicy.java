/*
 * Holds one process-wide flag, false by default; Lifecycle2.flush turns it on for one upload round
 * and off again.
 */
package com.dalnenor.sdk.component.adlog.core.util;

/**
 * While a flush runs, queues and stores on network types 1 and 2 send any event they hold instead
 * of waiting for a full batch.
 */
public class FlushPolicy {
    /**
     * Volatile, so readers on other threads see the change.
     */
    private static volatile boolean eager;

    public static boolean shouldFlushEagerly() {
        return eager;
    }

    public static void setEager(boolean eager) {
        FlushPolicy.eager = eager;
    }
}
