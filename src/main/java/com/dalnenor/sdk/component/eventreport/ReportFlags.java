/*
 * Carries the one option of EventFacade.initialize, which Sdk.initialize copies into a Config for
 * SdkManager2.
 */
package com.dalnenor.sdk.component.eventreport;

/**
 * Options of EventFacade.initialize. The channels themselves are switched on by setting their
 * handlers (batch settings) on SdkManager2.
 */
public class ReportFlags {
    private final boolean memoryQueues;

    /**
     * @param memoryQueues whether events also go through the memory queues, besides the database
     */
    public ReportFlags(boolean memoryQueues) {
        this.memoryQueues = memoryQueues;
    }

    /**
     * Read by Sdk.initialize when it builds the Config.
     */
    public boolean isMemoryQueues() {
        return memoryQueues;
    }
}
