/*
 * Queue of CacheEntry items labelled "AdEventMemory"; buffering, batching and requeue behaviour
 * all come unchanged from BaseEventQueue.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.Queue;

/**
 * Ad memory queue.
 */
public class AdEventMemoryQueue extends BaseEventQueue<CacheEntry> {
    public AdEventMemoryQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "AdEventMemory");
    }
}
