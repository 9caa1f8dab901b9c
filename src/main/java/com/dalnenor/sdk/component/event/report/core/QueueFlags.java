/*
 * Reads SdkManager2's handlers on every call, so the switches follow the host's settings without
 * caching.
 */
package com.dalnenor.sdk.component.event.report.core;

import com.dalnenor.sdk.component.eventreport.SdkManager2;

/**
 * Switches of the six memory queues: a queue is on while SdkManager2 holds the handler (batch
 * settings) it is built with.
 */
public class QueueFlags {
    public static boolean highAdEnabled() {
        return SdkManager2.getInstance().getNetHandler() != null;
    }

    public static boolean adV3Enabled() {
        // On when either the request or the timer handler is set.
        return SdkManager2.getInstance().getRequestHandler() != null || SdkManager2.getInstance().getTimerHandler() != null;
    }

    public static boolean adEventEnabled() {
        // The ad event and stats queues both depend on the timer handler, so they always switch on
        // and off together.
        return SdkManager2.getInstance().getTimerHandler() != null;
    }

    public static boolean statsEnabled() {
        return SdkManager2.getInstance().getTimerHandler() != null;
    }

    public static boolean batchEnabled() {
        return SdkManager2.getInstance().getListHandler() != null;
    }

    public static boolean otherEnabled() {
        return SdkManager2.getInstance().getPendingHandler() != null;
    }
}
