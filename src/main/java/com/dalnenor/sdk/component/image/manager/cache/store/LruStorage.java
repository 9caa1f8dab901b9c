/*
 * Adapts android.util.LruCache to the byte-store interface and measures its size in bytes.
 */
package com.dalnenor.sdk.component.image.manager.cache.store;

import android.util.LruCache;

import com.dalnenor.sdk.component.image.DiskCache;

/**
 * Bytes in memory, up to maxSize bytes in all; the least recently used entries go first.
 */
class LruStorage implements DiskCache {
    private final LruCache<String, byte[]> cache;

    LruStorage(int maxSize) {
        cache = new LruCache<String, byte[]>(maxSize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // Counts each value by its length, so maxSize is in bytes; a value larger than
                // maxSize is evicted as soon as it is put.
                return value.length;
            }
        };
    }

    @Override
    public byte[] get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, byte[] bytes) {
        cache.put(key, bytes);
    }
}
