// Stand-in for the ad-quality SDK's server (which can't be had here): a small HTTP server on loopback, at a
// free port, that serves the SDK config, the block list and the sdk_w config its caller gives it, refuses
// block-list requests whose API key it was not given, and records every request it gets.
package adquality.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdQualityServer implements Closeable {
    /** One request the server got. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final JSONObject sdkConfig;
    private final String blockList;
    private final String sdkWConfig;
    private final Set<String> acceptedKeys;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean failNextAbnormalUpload;

    /** sdkConfig gets "apiUrl" pointing back at this server before it is served. */
    public AdQualityServer(JSONObject sdkConfig, JSONObject blockList, JSONObject sdkWConfig, Set<String> acceptedKeys)
            throws IOException {
        this.sdkConfig = sdkConfig;
        this.blockList = blockList.toString();
        this.sdkWConfig = sdkWConfig.toString();
        this.acceptedKeys = acceptedKeys;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The SDK config that the example and the tests serve: the data file beside this class (run from the project root). */
    public static JSONObject readSdkConfig() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adquality/server/sdk_config.json")),
                StandardCharsets.UTF_8));
    }

    /** The base URL to point the SDK at, such as http://127.0.0.1:40123/ */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The next abnormal-ad upload (v2/sdkabn) is answered 500: the SDK keeps its rows for its next round. */
    public void failNextAbnormalUpload() {
        failNextAbnormalUpload = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, body));
        int status = 200;
        String answer = "{}";
        try {
            if (path.endsWith("/v2/sdkc")) {
                JSONObject served = new JSONObject(sdkConfig.toString())
                        .put("apiUrl", "//127.0.0.1:" + server.getAddress().getPort() + "/api/");
                answer = new JSONObject().put("json", URLEncoder.encode(served.toString(), "UTF-8")).toString();
            } else if (path.endsWith("/v2/bl")) {
                if (acceptedKeys.contains(new JSONObject(body).optString("key"))) {
                    answer = blockList;
                } else {
                    status = 403;
                    answer = "{\"error\":\"unknown API key\"}";
                }
            } else if (path.endsWith("/v2/sdkw")) {
                answer = sdkWConfig;
            } else if (path.endsWith("/v2/sdkabn") && failNextAbnormalUpload) {
                failNextAbnormalUpload = false;
                status = 500;
                answer = "{\"error\":\"try later\"}";
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
