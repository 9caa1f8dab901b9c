/*
 * Serves a 2048-byte file from a loopback HttpServer and fetches it twice through CacheManager.
 * Each fetch is a RequestContext started with GenerateKeyStep and awaited on its own latch, and
 * prints the byte count, whether isFromCache was set, and the steps the request took. At the end
 * the test prints how many times the handler ran and the files under media_cache in the cache dir.
 * The single-thread executor given to CacheConfig runs the manager's work, so submitting empty
 * tasks to it waits for everything queued earlier.
 */
package example;

import com.dalnenor.sdk.component.Pm.manager.CacheConfig;
import com.dalnenor.sdk.component.Pm.manager.CacheManager;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.Pm.pipeline.GenerateKeyStep;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The host app's part, under Robolectric: fetches a file from a loopback server through CacheManager twice. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheExample {
    @Test
    public void run() throws Exception {
        // Only the length matters here; the prints report byte counts, never contents.
        byte[] file = new byte[2048];
        // Counts handler calls, which, set against the two fetches, shows how many reached the
        // network.
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back into url. A backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/banner.png", exchange -> {
            served.incrementAndGet();
            // The length is sent up front, so the response is not chunked.
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        });
        server.start();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            CacheManager manager = new CacheManager(RuntimeEnvironment.getApplication(),
                    new CacheConfig.Builder().setExecutor(executor).build());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/banner.png";
            for (int fetch = 1; fetch <= 2; fetch++) {
                // A fresh latch and answer slot per fetch, so the second fetch cannot see the
                // first one's result.
                CountDownLatch done = new CountDownLatch(1);
                String[] answer = new String[1];
                RequestContext request = new RequestContext(manager, url, new RequestContext.Callback() {
                    @Override
                    public void onSuccess(RequestContext context, byte[] bytes) {
                        answer[0] = bytes.length + " bytes from " + (context.isFromCache() ? "the cache" : "the network");
                        done.countDown();
                    }

                    @Override
                    public void onFailed(RequestContext context, int code, String message, Throwable cause) {
                        answer[0] = "error " + code + " " + message;
                        done.countDown();
                    }
                });
                request.nextStep(new GenerateKeyStep());
                // On timeout await returns false without throwing; answer[0] then stays null and
                // prints as "null".
                done.await(15, TimeUnit.SECONDS);
                // Wait for the cache writes that follow an answer: the task that answered, then the disk write it queued.
                executor.submit(() -> { }).get();
                executor.submit(() -> { }).get();
                System.out.println("fetch " + fetch + ": " + answer[0] + ", steps " + String.join(" > ", request.getSteps()));
            }
            File disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media_cache");
            System.out.println("the server was asked " + served.get() + " time(s); disk cache files " + Arrays.toString(disk.list()));
        } finally {
            // Runs even if a fetch throws. stop(0) closes the server without waiting for open
            // exchanges.
            executor.shutdown();
            server.stop(0);
        }
    }
}
