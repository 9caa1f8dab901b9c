/*
 * Gives CacheManager its disk caches: wrap puts a caller's cache behind one lock, and create makes
 * a plain LRU store.
 */
package com.dalnenor.sdk.component.image.manager.cache.store;

import com.dalnenor.sdk.component.image.DiskCache;

/**
 * The disk caches of CacheManager. A cache the caller gives is shared by every directory, so the wrapper lets one
 * call reach it at a time; the default is an LRU memory cache per directory.
 */
public class DiskCacheWrapper implements DiskCache {
    private final DiskCache cache;

    private DiskCacheWrapper(DiskCache cache) {
        this.cache = cache;
    }

    public static DiskCache wrap(DiskCache cache) {
        return new DiskCacheWrapper(cache);
    }

    /**
     * Returned unwrapped; android.util.LruCache does its own locking.
     */
    public static DiskCache create(int maxSize) {
        return new LruStorage(maxSize);
    }

    /**
     * Locks on the wrapper, so the get and put calls of this wrapper never overlap.
     */
    @Override
    public synchronized byte[] get(String key) {
        return cache.get(key);
    }

    @Override
    public synchronized void put(String key, byte[] bytes) {
        cache.put(key, bytes);
    }
}
