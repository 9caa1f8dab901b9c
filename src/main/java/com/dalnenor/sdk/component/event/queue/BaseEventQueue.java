/*
 * Keeps an in-memory buffer of cache entries that producers fill and a sender drains in batches.
 * canFlush decides from the network type and queue size whether a batch is due. pollItems checks
 * this before removing entries, and requeue handles entries after a send. add offers without
 * locking, while the other methods lock on the queue object.
 */
package com.dalnenor.sdk.component.event.queue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.adlog.core.util.FlushPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base class for event queues.
 */
public abstract class BaseEventQueue<T extends CacheEntry> {
    private final Queue<T> items = new ConcurrentLinkedQueue<>();
    private EventHandler config;
    private Queue<String> labels;
    private String label;

    public BaseEventQueue(EventHandler config, Queue<String> labels, String label) {
        this.config = config;
        this.labels = labels;
        this.label = label;
    }

    public void add(T item) {
        if (items == null || item == null) {
            return;
        }

        items.offer(item);
    }

    public synchronized List<CacheEntry> pollItems(int netType, int count) {
        if (canFlush(netType, count)) {
        } else {
            // No batch being due gives null, not an empty list.
            return null;
        }

        List<CacheEntry> ret = new ArrayList<>(config.getBatchSize());
        while (true) {
            final CacheEntry item = items.poll();
            if (item == null) {
                break;
            }

            ret.add(item);
            // Draining stops at the max batch size, e.g. max 50 with 120 queued returns 50 and
            // leaves 70.
            if (ret.size() == config.getMaxBatchSize()) {
                break;
            }
        }
        return ret;
    }

    public synchronized void requeue(int errorCode, List<T> failedItems) {
        // Codes -1, 200 and 509 drop the failed items; any other code appends them at the tail.
        if (errorCode != -1 && errorCode != 200 && errorCode != 509) {
            items.addAll(failedItems);
        } else {
            final int qsize = items.size();
        }
    }

    public boolean canFlush(int netType, int count) {
        synchronized (this) {
            final int qSize = items.size();
            final int configBatch = config.getBatchSize();

            // Eager flushing on net types 1 and 2 needs one item; otherwise the batch size must be
            // reached.
            if (netType == 2 || netType == 1) {
                if (!FlushPolicy.shouldFlushEagerly()) {
                    return qSize >= configBatch;
                }
                return qSize > 0;
            } else {
                return qSize >= configBatch;
            }
        }
    }
}
