/*
 * Immutable pair of table names given by the host: both are final, set once in the constructor and
 * returned as given, with no null or empty check.
 */
package com.dalnenor.sdk.component.cache;

/**
 * Table names the host gives the configurable stores: the v3 ad event table (AdEventProvider) and
 * the cache table (CacheDbStore).
 */
public class DispatchConfig {
    private final String statsTag;
    private final String cacheTableName;

    public DispatchConfig(String statsTag, String cacheTableName) {
        this.statsTag = statsTag;
        this.cacheTableName = cacheTableName;
    }

    public String getStatsTag() {
        return statsTag;
    }

    public String getCacheTableName() {
        return cacheTableName;
    }
}
