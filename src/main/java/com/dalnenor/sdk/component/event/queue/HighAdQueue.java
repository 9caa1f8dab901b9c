/*
 * High-priority queue of CacheEntry items labelled "HighAd", with all queue behaviour inherited
 * from BaseEventQueue.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.Queue;

/**
 * High-priority ad queue.
 */
public class HighAdQueue extends BaseEventQueue<CacheEntry> {
    public HighAdQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "HighAd");
    }
}
