/*
 * Queue of CacheEntry items labelled "Other", with all queue behaviour inherited from
 * BaseEventQueue.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import java.util.Queue;

public class OtherQueue extends BaseEventQueue<CacheEntry> {
    public OtherQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "Other");
    }
}
