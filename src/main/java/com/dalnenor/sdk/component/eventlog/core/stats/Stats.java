/*
 * Counts values per key for the whole process, and every caller shares the same counts.
 */
package com.dalnenor.sdk.component.eventlog.core.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide counters of the event pipeline, by key.
 */
public class Stats {
    private static final Map<Object, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static void record(Object key, int n) {
        // A null key is dropped because ConcurrentHashMap refuses null keys.
        if (key == null) {
            return;
        }
        // computeIfAbsent makes only one counter per key even when threads race, and addAndGet
        // then adds atomically.
        counts.computeIfAbsent(key, k -> new AtomicInteger()).addAndGet(n);
    }

    public static int get(Object key) {
        AtomicInteger count = counts.get(key);
        return count == null ? 0 : count.get();
    }
}
