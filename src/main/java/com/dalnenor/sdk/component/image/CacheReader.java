/*
 * A byte store on disk keyed by storage key, implemented by DefaultCacheReader.
 */
package com.dalnenor.sdk.component.image;

/**
 * Bytes kept on disk under a storage key.
 */
public interface CacheReader {
    /**
     * Returns the bytes stored under the key, or null.
     */
    byte[] get(String key);

    void put(String key, byte[] bytes);
}
