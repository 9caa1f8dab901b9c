/*
 * Tells whether memory queues are in use: only when the flag given at construction is set and the
 * caller passes a non-null context.
 */
package com.dalnenor.sdk.component.eventreport;

import android.content.Context;

/**
 * Report config set by Sdk.initialize: whether events go through the memory queues.
 */
public class Config {
    private final boolean memoryQueues;

    public Config(boolean memoryQueues) {
        this.memoryQueues = memoryQueues;
    }

    public boolean isEnabled(Context context) {
        return memoryQueues && context != null;
    }
}
