/*
 * Returns fixed string keys; Java interns string literals, so each method returns the same
 * instance on every call.
 */
package com.dalnenor.sdk.component.eventlog.core.config.keys;

/**
 * Stats keys of the event stores.
 */
public class EventpushV3Proxy {
    /**
     * Keys not tied to one store.
     */
    public static String primaryPending() { return "primary_pending"; }
    public static String secondaryPending() { return "secondary_pending"; }
    public static String dispatchFailed() { return "dispatch_failed"; }
    public static String batchCompleted() { return "batch_completed"; }
    public static String batchFailed() { return "batch_failed"; }
    /**
     * Overflow keys, one per store: sqlite, memory, preload and network.
     */
    public static String sqliteOverflow() { return "sqlite_overflow"; }
    public static String memoryOverflow() { return "memory_overflow"; }
    public static String preloadOverflow() { return "preload_overflow"; }
    public static String networkOverflow() { return "network_overflow"; }
    /**
     * Query hit keys, one per store, in the same order.
     */
    public static String sqliteQueryHit() { return "sqlite_query_hit"; }
    public static String memoryQueryHit() { return "memory_query_hit"; }
    public static String preloadQueryHit() { return "preload_query_hit"; }
    public static String networkQueryHit() { return "network_query_hit"; }
    /**
     * Pending keys, one per store, in the same order.
     */
    public static String sqlitePending() { return "sqlite_pending"; }
    public static String memoryPending() { return "memory_pending"; }
    public static String preloadPending() { return "preload_pending"; }
    public static String networkPending() { return "network_pending"; }
}
