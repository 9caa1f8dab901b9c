/*
 * Holds the result of one request as given: status, headers, body and status message, all
 * immutable.
 */
package com.dalnenor.sdk.component.image;

import java.util.List;
import java.util.Map;

/**
 * An HTTP answer. The body is the bytes read, or the Throwable that stopped the reading.
 */
public class NetworkResponse {
    private final int code;
    private final Map<String, List<String>> headers;
    /**
     * Check the type with instanceof: it is a byte[] when the body was read and a Throwable
     * otherwise, never both.
     */
    private final Object body;
    /**
     * May be null when the server sends no reason phrase.
     */
    private final String message;

    public NetworkResponse(int code, Map<String, List<String>> headers, Object body, String message) {
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }
}
