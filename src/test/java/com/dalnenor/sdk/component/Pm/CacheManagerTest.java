/*
 * Checks how CacheManager picks the memory storage, file reader and disk cache for a cache
 * directory: built from defaults per directory, set through the builder, or supplied by a
 * CacheManagerConfig. Disk work runs on the single-thread executor, so tests wait for it by
 * submitting an empty task and blocking on it, which returns only after every earlier task has
 * run.
 */
package com.dalnenor.sdk.component.Pm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.component.Pm.manager.CacheConfig;
import com.dalnenor.sdk.component.Pm.manager.CacheManager;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.Pm.pipeline.GenerateKeyStep;
import com.dalnenor.sdk.component.image.CacheKey;
import com.dalnenor.sdk.component.image.CacheListener;
import com.dalnenor.sdk.component.image.CacheManagerConfig;
import com.dalnenor.sdk.component.image.CacheReader;
import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.image.DiskCache;
import com.dalnenor.sdk.component.image.KeyProvider;
import com.dalnenor.sdk.component.image.NetworkClient;
import com.dalnenor.sdk.component.image.NetworkResponse;
import com.dalnenor.sdk.component.image.manager.cache.CacheFactory;
import com.dalnenor.sdk.component.image.manager.cache.reader.DefaultCacheReader;
import com.dalnenor.sdk.component.image.manager.cache.store.StorageFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();

    @After
    public void stop() {
        executor.shutdown();
    }

    @Test
    public void eachDirectoryHasItsOwnCachesAndANullKeyMeansTheDefaultDirectory() {
        CacheManager manager = new CacheManager(RuntimeEnvironment.getApplication(),
                CacheConfig.fromContext(RuntimeEnvironment.getApplication()));
        CacheKey defaultKey = CacheFactory.getDefaultCacheKey();
        // The default key points at media_cache under the app's cache directory.
        assertEquals(new File(cacheDir, "media_cache"), defaultKey.getCacheDir());
        CacheKey sameDir = CacheFactory.fromDirectory(defaultKey.getCacheDir());
        CacheKey otherDir = CacheFactory.fromDirectory(new File(cacheDir, "other"));

        // A null key means the default directory, so it shares caches with a key made from that
        // directory.
        assertSame(manager.getStorage(null), manager.getStorage(sameDir));
        assertSame(manager.getReader(null), manager.getReader(sameDir));
        assertSame(manager.getDiskCache(null), manager.getDiskCache(sameDir));
        // A different directory gets its own storage, reader and disk cache.
        assertNotSame(manager.getStorage(sameDir), manager.getStorage(otherDir));
        assertNotSame(manager.getReader(sameDir), manager.getReader(otherDir));
        assertNotSame(manager.getDiskCache(sameDir), manager.getDiskCache(otherDir));
        // Lookup by path finds the reader already made for that directory, and after two
        // directories exactly two readers exist.
        assertSame(manager.getReader(otherDir), manager.getReaderForFile(new File(cacheDir, "other").getPath()));
        assertEquals(2, manager.getReaders().size());
    }

    @Test
    public void theBuilderPartsReplaceTheDefaultsInAFetch() throws Exception {
        File dir = new File(cacheDir, "built");
        // Every request gets 200 and a body naming its URL, so the bytes prove the fetch went
        // through this client.
        NetworkClient client = request -> new NetworkResponse(200, null, ("from " + request.getUrl()).getBytes(), "OK");
        // As in the pipeline test, the two true flags keep caching on and the final false keeps
        // searches to this directory.
        CacheManager manager = new CacheManager(RuntimeEnvironment.getApplication(), new CacheConfig.Builder()
                .setCacheKey(new CacheKey(dir, 1024, 1024, true, true, false))
                .setExecutor(executor).setNetworkClient(client).build());

        MediaCachePipelineTest.Answer answer = MediaCachePipelineTest.start(manager, "http://127.0.0.1/a");
        assertTrue(answer.done.await(15, TimeUnit.SECONDS));
        // The first empty task waits out the task that answered, the second the disk write that
        // task queued.
        executor.submit(() -> { }).get();
        executor.submit(() -> { }).get();
        assertArrayEquals("from http://127.0.0.1/a".getBytes(), answer.bytes);
        // A new reader over the same directory finds the bytes under the request's storage key, so
        // they reached disk.
        assertArrayEquals(answer.bytes, new DefaultCacheReader(dir, 1024, executor).get(answer.context.getStorageKey()));
    }

    @Test
    public void cachesTheConfigGivesServeEveryDirectoryAndItsDiskCacheIsWrapped() {
        CacheStorage storage = StorageFactory.create(1024);
        CacheReader reader = new DefaultCacheReader(new File(cacheDir, "given"), 1024, executor);
        // The cast succeeds, so the object from StorageFactory is both a CacheStorage and a
        // DiskCache.
        DiskCache diskCache = (DiskCache) StorageFactory.create(1024);
        CacheManager manager = new CacheManager(RuntimeEnvironment.getApplication(), new CacheManagerConfig() {
            public KeyProvider getKeyProvider() { return null; }
            public ExecutorService getExecutor() { return null; }
            public NetworkClient getNetworkClient() { return null; }
            public DiskCache getDiskCache() { return diskCache; }
            public CacheStorage getStorage() { return storage; }
            public CacheReader getReader() { return reader; }
            public CacheListener getListener() { return null; }
            public CacheKey getCacheKey() { return null; }
        });
        CacheKey otherDir = CacheFactory.fromDirectory(new File(cacheDir, "other"));

        // Supplied parts serve every directory: the same storage and reader come back for any key
        // or path.
        assertSame(storage, manager.getStorage(otherDir));
        assertSame(reader, manager.getReaderForFile(new File(cacheDir, "third").getPath()));
        DiskCache wrapped = manager.getDiskCache(otherDir);
        // The disk cache comes back wrapped as a new object, yet writes pass through to the
        // supplied one.
        assertNotSame(diskCache, wrapped);
        wrapped.put("k", new byte[]{1});
        assertArrayEquals(new byte[]{1}, diskCache.get("k"));
    }

    @Test
    public void theDefaultCachesKeepWithinTheirSizesDroppingTheLeastRecentlyUsed() throws Exception {
        CacheStorage storage = StorageFactory.create(10);
        // Two 6-byte entries exceed the 10-byte limit, so adding b drops a, the least recently
        // used.
        storage.put("a", new byte[6]);
        storage.put("b", new byte[6]);
        assertNull(storage.get("a"));
        assertEquals(6, storage.get("b").length);

        File dir = new File(cacheDir, "small");
        CacheReader reader = new DefaultCacheReader(dir, 10, executor);
        reader.put("a", new byte[6]);
        // a's file is dated a minute back, so it is the older one when b's write takes the
        // directory past 10 bytes.
        new File(dir, "a").setLastModified(System.currentTimeMillis() - 60000);
        reader.put("b", new byte[6]);
        // Waits for the work the puts queued on the executor before checking which file remains.
        executor.submit(() -> { }).get();
        assertNull(reader.get("a"));
        assertEquals(6, reader.get("b").length);
    }
}
