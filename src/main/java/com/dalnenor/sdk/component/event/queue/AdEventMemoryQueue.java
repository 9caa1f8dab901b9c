package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.adlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.adlog.core.model.config.EventHandler;

import java.util.Queue;

/**
 * Ad memory queue.
 */
public class AdEventMemoryQueue extends BaseEventQueue<CacheEntry> {
    /**
     * Wraps BaseEventQueue with the label "AdEventMemory"; flushing follows the shared batch
     * rules.
     */
    public AdEventMemoryQueue(EventHandler config, Queue<String> labels) {
        super(config, labels, "AdEventMemory");
    }
}
