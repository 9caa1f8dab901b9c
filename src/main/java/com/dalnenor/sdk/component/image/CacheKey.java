/*
 * Describes one cache directory and how CacheManager uses it; the object is immutable.
 */
package com.dalnenor.sdk.component.image;

import java.io.File;

/**
 * Where a cache lives and how it is used: its directory (CacheManager keeps one set of caches per directory), the
 * sizes of its memory and disk layers, which layers a fetched result is written to, and whether a lookup may search
 * the disk caches of every directory.
 */
public class CacheKey {
    private final File cacheDir;
    private final int memoryCacheSize;
    /**
     * A long, so a disk size above Integer.MAX_VALUE bytes (about 2 GiB) fits; the memory size
     * stays an int.
     */
    private final long diskCacheSize;
    private final boolean rawCacheEnabled;
    private final boolean diskCacheEnabled;
    /**
     * When true, a lookup may go past this directory's disk cache to the disk caches of every
     * directory; the default key from CacheFactory sets it false.
     */
    private final boolean searchAllCaches;

    /**
     * Every value is stored as given, so zero or negative sizes are not rejected here.
     */
    public CacheKey(File cacheDir, int memoryCacheSize, long diskCacheSize, boolean rawCacheEnabled,
                    boolean diskCacheEnabled, boolean searchAllCaches) {
        this.cacheDir = cacheDir;
        this.memoryCacheSize = memoryCacheSize;
        this.diskCacheSize = diskCacheSize;
        this.rawCacheEnabled = rawCacheEnabled;
        this.diskCacheEnabled = diskCacheEnabled;
        this.searchAllCaches = searchAllCaches;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * Bytes the memory caches of this directory may hold.
     */
    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    /**
     * Bytes the disk cache of this directory may hold.
     */
    public long getDiskCacheSize() {
        return diskCacheSize;
    }

    public boolean isRawCacheEnabled() {
        return rawCacheEnabled;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public boolean isSearchAllCaches() {
        return searchAllCaches;
    }
}
