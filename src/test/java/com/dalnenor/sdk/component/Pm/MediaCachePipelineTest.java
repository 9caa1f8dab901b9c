/*
 * Runs the media fetch pipeline against a loopback HTTP server and checks which steps a request
 * takes. start begins a request with GenerateKeyStep, the RequestContext records each step by name
 * as it passes the raw cache, disk cache and network, and an Answer receives the result. The
 * server counts hits, so a test can prove a cached answer made no request. One single-thread
 * executor runs the pipeline's work and its disk writes, which fetch waits out before a test looks
 * at the disk or fetches again; CacheManagerTest reuses Answer and start.
 */
package com.dalnenor.sdk.component.Pm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.component.Pm.manager.CacheConfig;
import com.dalnenor.sdk.component.Pm.manager.CacheManager;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.Pm.pipeline.GenerateKeyStep;
import com.dalnenor.sdk.component.image.CacheKey;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MediaCachePipelineTest {
    static final byte[] FILE = "loopback media bytes".getBytes();
    private HttpServer server;
    /**
     * Counts every request the server gets, whatever the path, 404s included.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Holds /slow until a test counts it down, at most 15 seconds, so a second request can start
     * while the first is in flight.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Opened by the first request to arrive, telling a test that a fetch has reached the server.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    private ExecutorService executor;

    /** Serves FILE at /ok, FILE after `release` at /slow, and 404 at anything else. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool, so a held /slow does not block other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            received.countDown();
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/slow")) {
                    // An interrupt or the 15-second timeout just lets the response go out.
                    release.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            boolean found = path.equals("/ok") || path.equals("/slow");
            // A length of -1 sends no body, matching the 404 that writes nothing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? FILE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(FILE);
                }
            }
        });
        server.start();
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void stop() {
        executor.shutdown();
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    CacheManager manager(CacheKey key) {
        // Each call makes a new manager with empty memory that shares this executor.
        return new CacheManager(RuntimeEnvironment.getApplication(),
                new CacheConfig.Builder().setExecutor(executor).setCacheKey(key).build());
    }

    /** The answer a request got. */
    static class Answer implements RequestContext.Callback {
        /**
         * Counted down once by either callback, so a waiter learns the request ended and must
         * check bytes or code to see which way.
         */
        final CountDownLatch done = new CountDownLatch(1);
        RequestContext context;
        byte[] bytes;
        int code;
        String message;
        Throwable cause;

        @Override
        public void onSuccess(RequestContext context, byte[] bytes) {
            this.context = context;
            this.bytes = bytes;
            done.countDown();
        }

        @Override
        public void onFailed(RequestContext context, int code, String message, Throwable cause) {
            this.context = context;
            this.code = code;
            this.message = message;
            this.cause = cause;
            done.countDown();
        }

        /**
         * The last n step names in order, taken from the context the callback stored.
         */
        List<String> lastSteps(int n) {
            List<String> steps = context.getSteps();
            return steps.subList(steps.size() - n, steps.size());
        }
    }

    static Answer start(CacheManager manager, String url) {
        Answer answer = new Answer();
        answer.context = new RequestContext(manager, url, answer);
        // nextStep begins the pipeline; the context is kept first so a test can read its steps
        // while the request is still pending.
        answer.context.nextStep(new GenerateKeyStep());
        return answer;
    }

    /** Fetches and waits for the answer and for the cache writes that follow it. */
    Answer fetch(CacheManager manager, String url) throws Exception {
        Answer answer = start(manager, url);
        assertTrue(answer.done.await(15, TimeUnit.SECONDS));
        executor.submit(() -> { }).get(); // after the task that answered
        executor.submit(() -> { }).get(); // after the disk write that task queued
        return answer;
    }

    @Test
    public void aUrlIsFetchedOnceThenServedFromTheCache() throws Exception {
        CacheManager manager = manager(null);
        Answer first = fetch(manager, url("/ok"));
        // The second fetch starts after the first has written its cache, so it is answered from
        // cache and the server sees one hit.
        Answer second = fetch(manager, url("/ok"));

        assertArrayEquals(FILE, first.bytes);
        assertFalse(first.context.isFromCache());
        assertArrayEquals(FILE, second.bytes);
        assertTrue(second.context.isFromCache());
        assertEquals(1, hits.get());
    }

    @Test
    public void theRawCacheIsAskedBeforeTheDiskCacheAndTheDiskCacheBeforeTheNetwork() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order");
        CacheKey key = new CacheKey(dir, 1 << 20, 1 << 20, true, true, false);
        Answer network = fetch(manager(key), url("/ok"));
        // On the first fetch both caches miss before the network request, and the file named by
        // the storage key is then on disk.
        assertEquals(Arrays.asList("raw_cache", "disk_cache", "net_request", "success"), network.lastSteps(4));
        assertTrue(new File(dir, network.context.getStorageKey()).isFile());

        CacheManager fresh = manager(key); // same directory, empty memory
        // The new manager's memory is empty, so the raw cache misses and the disk cache answers.
        assertEquals(Arrays.asList("raw_cache", "disk_cache", "success"), fetch(fresh, url("/ok")).lastSteps(3));
        // The disk hit filled the raw cache, so the next fetch is answered there, with process as
        // the step before it.
        assertEquals(Arrays.asList("process", "raw_cache", "success"), fetch(fresh, url("/ok")).lastSteps(3));
        assertEquals(1, hits.get());
    }

    @Test
    public void theCacheKeyTurnsLayersOffOrSearchesEveryDirectory() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "off");
        // Both layers off: each fetch goes to the network and nothing is written, so the directory
        // is never made and list() gives null.
        CacheManager uncached = manager(new CacheKey(dir, 1 << 20, 1 << 20, false, false, false));
        fetch(uncached, url("/ok"));
        assertEquals("net_request", fetch(uncached, url("/ok")).lastSteps(2).get(0));
        assertEquals(2, hits.get());
        assertNull(dir.list());

        // The last flag on: after a miss in its own directory, the disk step also looks in other
        // directories' readers.
        CacheManager searching = manager(new CacheKey(new File(dir, "main"), 1 << 20, 1 << 20, true, true, true));
        // /elsewhere is a 404, fetched only to learn the storage key the URL maps to.
        String storageKey = fetch(searching, url("/elsewhere")).context.getStorageKey(); // a 404
        // Puts FILE under that key in a different directory's reader.
        searching.getReaderForFile(new File(dir, "other").getPath()).put(storageKey, FILE);
        Answer found = fetch(searching, url("/elsewhere"));
        assertArrayEquals(FILE, found.bytes);
        // Found on disk in the other directory, so the disk step is the last before success and
        // the network is not asked.
        assertEquals("disk_cache", found.lastSteps(2).get(0));
    }

    @Test
    public void aDuplicateOfARequestInFlightWaitsForItsAnswer() throws Exception {
        CacheManager manager = manager(null);
        Answer first = start(manager, url("/slow"));
        // Waits until the first request is held at the server, so the second truly finds it in
        // flight.
        assertTrue(received.await(15, TimeUnit.SECONDS));
        Answer duplicate = start(manager, url("/slow"));
        // The duplicate stops after check_duplicate and waits instead of running its own steps.
        assertEquals(Arrays.asList("generate_key", "check_duplicate"), duplicate.context.getSteps());
        release.countDown();

        assertTrue(first.done.await(15, TimeUnit.SECONDS));
        assertTrue(duplicate.done.await(15, TimeUnit.SECONDS));
        assertArrayEquals(FILE, duplicate.bytes);
        // Its steps never grow: it gets the first request's bytes, not counted as from cache, with
        // one server hit in all.
        assertEquals(Arrays.asList("generate_key", "check_duplicate"), duplicate.context.getSteps());
        assertFalse(duplicate.context.isFromCache());
        assertEquals(1, hits.get());
        // Once both are answered, no pending request is left behind.
        assertTrue(manager.getPendingRequests().isEmpty());
    }

    @Test
    public void aNon200AnswerOrNoAnswerEndsInAnErrorAndCachesNothing() throws Exception {
        CacheManager manager = manager(null);
        Answer missing = fetch(manager, url("/missing"));
        // A 404 fails with the HTTP code, its reason phrase, and the FileNotFoundException the
        // connection raised.
        assertEquals(404, missing.code);
        assertEquals("Not Found", missing.message);
        assertTrue(missing.cause instanceof FileNotFoundException);
        // Failures are not cached, so the second fetch hits the server again.
        assertEquals(404, fetch(manager, url("/missing")).code);
        assertEquals(2, hits.get());

        int port = server.getAddress().getPort();
        // With the server stopped, the port refuses connections.
        server.stop(0);
        Answer refused = fetch(manager, "http://127.0.0.1:" + port + "/ok");
        // With no HTTP code to report, the pipeline gives 1004 with its own message and the
        // ConnectException, and its last step is failed.
        assertEquals(1004, refused.code);
        assertEquals("net request failed!", refused.message);
        assertTrue(refused.cause instanceof ConnectException);
        assertEquals("failed", refused.lastSteps(1).get(0));
    }
}
