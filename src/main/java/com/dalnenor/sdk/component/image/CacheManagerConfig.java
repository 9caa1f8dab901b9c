/*
 * Lists the collaborators CacheManager can take from a caller: key making, threads, networking,
 * the caches and a listener, plus the directory key.
 */
package com.dalnenor.sdk.component.image;

import java.util.concurrent.ExecutorService;

/**
 * The parts a caller may give CacheManager; a null part means CacheManager makes its own default.
 */
public interface CacheManagerConfig {
    KeyProvider getKeyProvider();

    ExecutorService getExecutor();

    NetworkClient getNetworkClient();

    DiskCache getDiskCache();

    CacheStorage getStorage();

    CacheReader getReader();

    CacheListener getListener();

    CacheKey getCacheKey();
}
