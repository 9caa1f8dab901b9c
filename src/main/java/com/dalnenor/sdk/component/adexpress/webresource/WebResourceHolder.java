/*
 * Pairs an Android WebResourceResponse with an integer status code, and both are filled in through
 * setters after construction.
 */
package com.dalnenor.sdk.component.adexpress.webresource;

import android.webkit.WebResourceResponse;

public class WebResourceHolder {
    private WebResourceResponse response;
    /**
     * The value -1 means no status has been set, and getStatusCode returns it until setStatusCode
     * is called.
     */
    private int statusCode = -1;

    public WebResourceResponse getResponse() {
        return response;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
