// Stand-in for the servers the io.voodoo.adn SDK talks to (which can't be had here): a small HTTP server on
// loopback, at a free port. It takes the SDK analytics POSTs at /sdk and keeps their bodies (answering 200, or 500
// for as many as it was told to refuse), serves the files its caller gives it (VAST documents, videos, images) and
// answers every other path with an empty 404 (tracking pixels, whose answer the SDK ignores). It records every
// request it gets.
package adn.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdnLocalServer implements Closeable {
    /** Path of the analytics endpoint. */
    public static final String ANALYTICS_PATH = "/sdk";

    /** One request the server got; path carries the query, as sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    private static final class Served {
        final byte[] body;
        final String contentType;
        final long delayMillis;

        Served(byte[] body, String contentType, long delayMillis) {
            this.body = body;
            this.contentType = contentType;
            this.delayMillis = delayMillis;
        }
    }

    private final HttpServer server;
    private final Map<String, Served> files = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> analytics = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger analyticsToRefuse = new AtomicInteger();

    public AdnLocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** Such as http://127.0.0.1:40123 (no trailing slash). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getAnalyticsUrl() {
        return getUrl() + ANALYTICS_PATH;
    }

    /** Serves body at path; returns the file's full URL. */
    public String serve(String path, byte[] body, String contentType) {
        return serve(path, body, contentType, 0);
    }

    /** Same, answering only after delayMillis. */
    public String serve(String path, byte[] body, String contentType, long delayMillis) {
        files.put(path, new Served(body, contentType, delayMillis));
        return getUrl() + path;
    }

    public String serve(String path, String body, String contentType) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8), contentType);
    }

    /** The next count analytics POSTs get a 500 (their bodies are not kept). */
    public void refuseAnalytics(int count) {
        analyticsToRefuse.set(count);
    }

    /** Bodies of the analytics POSTs that were accepted, in order. */
    public List<String> getAnalytics() {
        synchronized (analytics) {
            return new ArrayList<>(analytics);
        }
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Requests whose path (with query) starts with prefix. */
    public List<Request> getRequests(String prefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : getRequests()) {
            if (request.path.startsWith(prefix)) found.add(request);
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(new Request(exchange.getRequestMethod(), query == null ? path : path + "?" + query, body));
        int status = 200;
        byte[] answer = new byte[0];
        String contentType = "text/plain";
        if (path.equals(ANALYTICS_PATH) && "POST".equals(exchange.getRequestMethod())) {
            if (analyticsToRefuse.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                status = 500;
            } else {
                analytics.add(body);
            }
        } else {
            Served served = files.get(path);
            if (served == null) {
                status = 404;
            } else {
                if (served.delayMillis > 0) {
                    try {
                        Thread.sleep(served.delayMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                answer = served.body;
                contentType = served.contentType;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        } catch (IOException ignored) {
            // the client went away (a timed-out download)
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
