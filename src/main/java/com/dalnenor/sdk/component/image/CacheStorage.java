/*
 * A byte store in memory keyed by storage key; DiskCache extends this interface.
 */
package com.dalnenor.sdk.component.image;

/**
 * Raw bytes kept in memory under a storage key.
 */
public interface CacheStorage {
    /**
     * Returns the bytes stored under the key, or null.
     */
    byte[] get(String key);

    void put(String key, byte[] bytes);
}
