/*
 * Exposes a cached item's timestamp, expiry state and retry count.
 */
package com.dalnenor.sdk.component.eventreport;

public interface CachePolicy {

    long getTimestamp();

    boolean isExpired();

    int getRetryCount();
}
