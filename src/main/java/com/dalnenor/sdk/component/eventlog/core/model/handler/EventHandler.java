/*
 * Holds the immutable batch settings of one channel under its id. The constructor stores the
 * values as given and checks nothing, so a batchSize that is not positive, or that is above
 * maxBatchSize, is kept unchanged.
 */
package com.dalnenor.sdk.component.eventlog.core.model.handler;

/**
 * Batch settings of one reporting channel: a queue or store of the channel is sent once it holds
 * getBatchSize events, and at most getMaxBatchSize go in one batch.
 */
public class EventHandler {
    private final int id;
    private final int batchSize;
    private final int maxBatchSize;

    public EventHandler(int id, int batchSize, int maxBatchSize) {
        this.id = id;
        this.batchSize = batchSize;
        this.maxBatchSize = maxBatchSize;
    }

    public int getId() {
        return id;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }
}
