/*
 * Ends a successful request's pipeline by passing one byte array to the callback of every request
 * that takeWaiting returns, so all of them get the same array instance; no further step is
 * started.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.image.NetworkResponse;

/**
 * Last step of a request that got its bytes: answers it and every identical request that waited on it. The response
 * is null when the bytes came from a cache.
 */
public class CachedResult extends AbstractStep {
    private final byte[] bytes;
    private final NetworkResponse response;

    public CachedResult(byte[] bytes, NetworkResponse response) {
        this.bytes = bytes;
        this.response = response;
    }

    @Override
    public void execute(RequestContext context) {
        for (RequestContext request : context.takeWaiting()) {
            // Set before onSuccess so that the callback already sees whether the bytes came from a
            // cache.
            request.setFromCache(response == null);
            request.getCallback().onSuccess(request, bytes);
        }
    }

    @Override
    public String getName() {
        return "success";
    }
}
