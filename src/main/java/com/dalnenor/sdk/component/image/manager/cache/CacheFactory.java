/*
 * Holds the process-wide default CacheKey and derives keys for other directories from it; init
 * must run before fromDirectory is called.
 */
package com.dalnenor.sdk.component.image.manager.cache;

import android.content.Context;

import com.dalnenor.sdk.component.image.CacheKey;

import java.io.File;

/**
 * Cache keys: the default one (given to init, or a directory under the app's cache dir) and one per other directory.
 */
public class CacheFactory {
    /**
     * 8 MiB for the memory layers.
     */
    private static final int DEFAULT_MEMORY_CACHE_SIZE = 8 * 1024 * 1024;
    /**
     * 50 MiB for the disk layer.
     */
    private static final long DEFAULT_DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private static final String DEFAULT_DIR = "media_cache";

    /**
     * Volatile, so a key set by init on one thread is seen on every thread.
     */
    private static volatile CacheKey defaultCacheKey;

    /**
     * Each CacheManager calls this; the last one made sets the default key.
     */
    public static void init(Context context, CacheKey cacheKey) {
        if (cacheKey == null) {
            // The context is read only on this path, so it may be null when a key is given.
            cacheKey = new CacheKey(new File(context.getCacheDir(), DEFAULT_DIR), DEFAULT_MEMORY_CACHE_SIZE,
                    DEFAULT_DISK_CACHE_SIZE, true, true, false);
        }
        defaultCacheKey = cacheKey;
    }

    public static CacheKey getDefaultCacheKey() {
        return defaultCacheKey;
    }

    /**
     * A key for another directory, with the sizes and switches of the default key.
     */
    public static CacheKey fromDirectory(File dir) {
        // Read once, so a concurrent init cannot mix the settings of two keys.
        CacheKey key = defaultCacheKey;
        return new CacheKey(dir, key.getMemoryCacheSize(), key.getDiskCacheSize(), key.isRawCacheEnabled(),
                key.isDiskCacheEnabled(), key.isSearchAllCaches());
    }
}
