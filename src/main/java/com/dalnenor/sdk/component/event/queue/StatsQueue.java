/*
 * Queue of CacheEntry items labelled "Stats", with all queue behaviour inherited from
 * BaseEventQueue.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.Queue;

public class StatsQueue extends BaseEventQueue<CacheEntry> {
    public StatsQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "Stats");
    }
}
