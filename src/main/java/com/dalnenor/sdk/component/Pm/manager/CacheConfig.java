/*
 * Immutable holder of the collaborators a CacheManager reads through CacheManagerConfig, where a
 * null getter result means "use the manager's default". The Builder is filled by chained setters
 * and copied once into the private constructor, so later setter calls don't change a config that
 * is already built. Only the cache key, executor and network client have setters here. Disk cache,
 * storage, reader, key provider and listener always stay null in a config from this Builder, so
 * the manager falls back to its own defaults for those.
 */
package com.dalnenor.sdk.component.Pm.manager;

import android.content.Context;

import com.dalnenor.sdk.component.image.CacheKey;
import com.dalnenor.sdk.component.image.CacheListener;
import com.dalnenor.sdk.component.image.CacheManagerConfig;
import com.dalnenor.sdk.component.image.CacheReader;
import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.image.DiskCache;
import com.dalnenor.sdk.component.image.KeyProvider;
import com.dalnenor.sdk.component.image.NetworkClient;

import java.util.concurrent.ExecutorService;

public class CacheConfig implements CacheManagerConfig {

    private ExecutorService executor;
    private DiskCache diskCache;
    private CacheStorage storage;
    private CacheReader reader;
    private CacheKey cacheKey;
    private NetworkClient networkClient;
    private KeyProvider keyProvider;
    private CacheListener listener;

    /**
     * Copies every builder field, including the ones with no setter, which remain null.
     */
    private CacheConfig(Builder builder) {
        keyProvider = builder.keyProvider;
        executor = builder.executor;
        networkClient = builder.networkClient;
        diskCache = builder.diskCache;
        storage = builder.storage;
        reader = builder.reader;
        cacheKey = builder.cacheKey;
        listener = builder.listener;
    }

    /**
     * The context is not read, so the result equals new Builder().build() with every field null.
     */
    public static CacheConfig fromContext(Context context) {
        return new Builder().build();
    }

    @Override
    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    @Override
    public DiskCache getDiskCache() {
        return diskCache;
    }

    @Override
    public CacheStorage getStorage() {
        return storage;
    }

    @Override
    public CacheReader getReader() {
        return reader;
    }

    @Override
    public CacheListener getListener() {
        return listener;
    }

    @Override
    public CacheKey getCacheKey() {
        return cacheKey;
    }

    public static class Builder {
        private ExecutorService executor;
        private DiskCache diskCache;
        private CacheStorage storage;
        private CacheReader reader;
        private CacheKey cacheKey;
        private NetworkClient networkClient;
        private KeyProvider keyProvider;
        private CacheListener listener;

        public Builder() {

        }

        public Builder setCacheKey(CacheKey cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setNetworkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
