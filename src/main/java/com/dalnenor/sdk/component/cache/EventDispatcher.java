/*
 * Declares how cached entries are routed singly or in batches, checked for pending work, polled
 * per handler id, and timestamped, keyed by an int type.
 */
package com.dalnenor.sdk.component.cache;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.List;

public interface EventDispatcher {
    void dispatchEvent(CacheEntry cacheEntry, int type);
    void dispatchBatch(int type, List<CacheEntry> list);

    boolean hasPending(int type, boolean flag);

    List<CacheEntry> queryEvents(int type, int handlerId, List<String> list);

    void updateTimestamp(int type, long timestamp);
}
