/*
 * Holds an HTTP request exactly as given to NetworkClient.execute; nothing is checked or copied.
 */
package com.dalnenor.sdk.component.image.net;

import java.util.Map;

/**
 * An HTTP request: URL, headers (may be null), method and body (null for none).
 */
public class NetworkRequest {
    private final String url;
    private final Map<String, String> headers;
    /**
     * Passed to setRequestMethod, so it must be a name HttpURLConnection accepts, such as GET or
     * POST.
     */
    private final String method;
    /**
     * Kept by reference, so a change to the array before sending changes what is sent.
     */
    private final byte[] body;

    public NetworkRequest(String url, Map<String, String> headers, String method, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }
}
