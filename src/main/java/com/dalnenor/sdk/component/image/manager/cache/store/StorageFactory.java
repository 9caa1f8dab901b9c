/*
 * Builds the default raw storage, an LruStorage of maxSize bytes, with no lock around it.
 */
package com.dalnenor.sdk.component.image.manager.cache.store;

import com.dalnenor.sdk.component.image.CacheStorage;

/**
 * The default raw storage: an LRU memory cache of maxSize bytes.
 */
public class StorageFactory {
    public static CacheStorage create(int maxSize) {
        return new LruStorage(maxSize);
    }
}
