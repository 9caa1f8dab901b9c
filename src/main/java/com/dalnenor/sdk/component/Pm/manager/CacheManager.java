/*
 * Central registry that pipeline steps reach through RequestContext.getManager() for caches, the
 * key provider, network client, executor, listener and the shared map of pending requests. Disk
 * caches, raw storages and readers are created on first use for each cache directory and kept in
 * maps keyed by that directory's path string. The single collaborators are also created lazily.
 * Each create method prefers the object the config supplies and uses a built-in default only when
 * the config returns null.
 */
package com.dalnenor.sdk.component.Pm.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalnenor.sdk.component.image.CacheKey;
import com.dalnenor.sdk.component.image.CacheListener;
import com.dalnenor.sdk.component.image.CacheManagerConfig;
import com.dalnenor.sdk.component.image.CacheReader;
import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.image.DiskCache;
import com.dalnenor.sdk.component.image.KeyProvider;
import com.dalnenor.sdk.component.image.NetworkClient;
import com.dalnenor.sdk.component.image.impl.DefaultKeyProvider;
import com.dalnenor.sdk.component.image.impl.ExecutorFactory;
import com.dalnenor.sdk.component.image.manager.cache.CacheFactory;
import com.dalnenor.sdk.component.image.manager.cache.reader.DefaultCacheReader;
import com.dalnenor.sdk.component.image.manager.cache.store.DiskCacheWrapper;
import com.dalnenor.sdk.component.image.manager.cache.store.StorageFactory;
import com.dalnenor.sdk.component.image.manager.params.RequestParams;
import com.dalnenor.sdk.component.image.net.DefaultNetworkClient;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class CacheManager {

    private final CacheManagerConfig config;
    /**
     * Maps a display key to the requests waiting on it. DuplicateCheckStep adds to these lists so
     * that only the first request for a key goes on.
     */
    private Map<String, List<RequestContext>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * These three maps are keyed by CacheKey.getCacheDir().toString(), and the values() views
     * returned below reflect later additions.
     */
    private Map<String, DiskCache> diskCaches = new HashMap<>();
    private Map<String, CacheStorage> storages = new HashMap<>();
    private Map<String, CacheReader> readers = new HashMap<>();
    private KeyProvider keyProvider;
    private ExecutorService executor;
    private NetworkClient networkClient;
    private CacheListener listener;

    public CacheManager(Context context, CacheManagerConfig config) {
        // A null config fails at once with a NullPointerException, and CacheFactory.init runs
        // before any getter asks CacheFactory for the default key.
        this.config = (CacheManagerConfig) Objects.requireNonNull(config);
        CacheFactory.init(context, config.getCacheKey());
    }

    public Collection<DiskCache> getDiskCaches() {
        return diskCaches.values();
    }

    public Collection<CacheStorage> getStorages() {
        return storages.values();
    }

    public Collection<CacheReader> getReaders() {
        return readers.values();
    }

    /**
     * 按缓存配置获取DiskCache，优先使用业务传递的实现
     */
    public DiskCache getDiskCache(CacheKey key) {
        // A null key means the factory's default key, so every caller that passes null shares the
        // default directory's entry.
        if (key == null) {
            key = CacheFactory.getDefaultCacheKey();
        }

        String cacheName = key.getCacheDir().toString();
        DiskCache diskCache = diskCaches.get(cacheName);
        if (diskCache == null) {
            // Built once per directory: two keys pointing at the same folder get the same
            // instance, even if their memory sizes differ.
            diskCache = createDiskCache(key);
            diskCaches.put(cacheName, diskCache);
        }

        return diskCache;
    }

    private DiskCache createDiskCache(CacheKey key) {
        // A disk cache supplied by the config is passed to wrap again for each directory. Without
        // one, the key's memory size decides the new cache.
        DiskCache diskCache = config.getDiskCache();
        if (diskCache != null) {
            return DiskCacheWrapper.wrap(diskCache);
        }
        return DiskCacheWrapper.create(key.getMemoryCacheSize());
    }

    /**
     * 存字节流的缓存，业务传递
     */
    public CacheStorage getStorage(CacheKey key) {
        if (key == null) {
            key = CacheFactory.getDefaultCacheKey();
        }

        String name = key.getCacheDir().toString();
        CacheStorage storage = storages.get(name);
        if (storage == null) {
            storage = createStorage(key);
            storages.put(name, storage);
        }

        return storage;
    }

    private CacheStorage createStorage(CacheKey key) {
        // Unlike the disk cache, a storage supplied by the config is returned unwrapped, so every
        // directory entry holds that one object.
        CacheStorage storage = config.getStorage();
        if (storage != null) {
            return storage;
        }
        return StorageFactory.create(key.getMemoryCacheSize());
    }

    /**
     * 按缓存配置获取CacheReader，优先使用业务传递的实现
     */
    public CacheReader getReader(CacheKey key) {
        if (key == null) {
            key = CacheFactory.getDefaultCacheKey();
        }

        String name = key.getCacheDir().toString();
        CacheReader reader = readers.get(name);
        if (reader == null) {
            reader = createReader(key);
            readers.put(name, reader);
        }

        return reader;
    }

    private CacheReader createReader(CacheKey key) {
        // A reader supplied by the config is shared the same way, so getReaders() returns it once
        // per directory. With directories /a and /b and no config reader, two separate
        // DefaultCacheReaders are built instead.
        CacheReader reader = config.getReader();
        if (reader != null) {
            return reader;
        }
        // The default reader uses the key's disk size and this manager's executor, which
        // getExecutor creates if it doesn't exist yet.
        return new DefaultCacheReader(key.getCacheDir(), key.getDiskCacheSize(), getExecutor());
    }

    public CacheReader getReaderForFile(String fileDir) {
        // Builds a key from the path and goes through the same per-directory lookup, so a
        // directory that is already in use reuses its reader.
        return getReader(CacheFactory.fromDirectory(new File(fileDir)));
    }

    /**
     * 网络模块
     */
    public NetworkClient getNetworkClient() {
        // The first call fixes the client for the life of this manager.
        if (networkClient == null) {
            networkClient = createNetworkClient();
        }
        return networkClient;
    }

    private NetworkClient createNetworkClient() {
        NetworkClient client = config.getNetworkClient();
        if (client == null) {
            client = DefaultNetworkClient.create();
        }
        return client;
    }

    /**
     * 生成缓存key
     */
    public KeyProvider getKeyProvider() {
        if (keyProvider == null) {
            keyProvider = createKeyProvider();
        }
        return keyProvider;
    }

    private KeyProvider createKeyProvider() {
        KeyProvider keyProvider = config.getKeyProvider();
        if (keyProvider != null) {
            return keyProvider;
        }
        return DefaultKeyProvider.create();
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    private ExecutorService createExecutor() {
        ExecutorService executor = config.getExecutor();
        if (executor != null) {
            return executor;
        }
        return ExecutorFactory.create();
    }

    public Map<String, List<RequestContext>> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Copies the size limits from the request and uses the RequestParams defaults when the scale
     * type or bitmap config is null.
     */
    public RequestParams createParams(RequestContext request) {
        final ImageView.ScaleType scale = request.getScaleType();
        // This local shadows the manager's config field inside this method.
        final Bitmap.Config config = request.getBitmapConfig();

        return new com.dalnenor.sdk.component.image.manager.params.RequestParams(request.getWidth(), request.getHeight(),
                scale == null ? RequestParams.DEFAULT_SCALE_TYPE : scale,
                config == null ? RequestParams.DEFAULT_CONFIG : config,
                request.getMaxWidth(), request.getMaxHeight());
    }

    public CacheListener getListener() {
        if (listener == null) {
            listener = createListener();
        }
        return listener;
    }

    private CacheListener createListener() {
        CacheListener listener = config.getListener();
        if (listener != null) {
            return listener;
        }

        return new DefaultCacheListener();
    }
}
