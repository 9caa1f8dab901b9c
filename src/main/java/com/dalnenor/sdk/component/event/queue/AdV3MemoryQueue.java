/*
 * Queue of CacheEntry items labelled "AdV3Memory"; buffering, batching and requeue behaviour all
 * come unchanged from BaseEventQueue.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.Queue;

/**
 * Ad memory queue.
 */
public class AdV3MemoryQueue extends BaseEventQueue<CacheEntry> {
    public AdV3MemoryQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "AdV3Memory");
    }
}
