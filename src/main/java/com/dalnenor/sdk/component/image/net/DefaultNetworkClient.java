/*
 * Sends one request over HttpURLConnection and wraps its status, headers, body and message in a
 * response. The connection is disconnected on every path, including when an exception leaves
 * execute.
 */
package com.dalnenor.sdk.component.image.net;

import com.dalnenor.sdk.component.image.NetworkClient;
import com.dalnenor.sdk.component.image.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HttpURLConnection client. Every HTTP answer becomes a response; when its body can't be read (an error status)
 * the body is the exception. A request that gets no answer throws.
 */
public class DefaultNetworkClient implements NetworkClient {
    /**
     * 15 seconds, applied separately to connecting and to each read wait.
     */
    private static final int TIMEOUT_MS = 15000;

    public static NetworkClient create() {
        return new DefaultNetworkClient();
    }

    @Override
    public NetworkResponse execute(NetworkRequest request) throws IOException {
        // The cast expects an http or https URL; other schemes fail with ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An unknown method name throws ProtocolException, an IOException, to the caller.
            connection.setRequestMethod(request.getMethod());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getBody() != null) {
                // Output must be enabled before getOutputStream is called, and the body is sent
                // before the status is read.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }

            // Sends the request if it has not been sent and waits for the status; when no answer
            // comes, the exception leaves execute.
            int code = connection.getResponseCode();
            Object body;
            // For a status of 400 or more, getInputStream throws, and that exception becomes the
            // body; the error stream is not read.
            try (InputStream in = connection.getInputStream()) {
                body = readAll(in);
            } catch (IOException e) {
                body = e;
            }
            return new NetworkResponse(code, connection.getHeaderFields(), body, connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 only at the end of the stream; each chunk of up to 8 KiB is appended.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
