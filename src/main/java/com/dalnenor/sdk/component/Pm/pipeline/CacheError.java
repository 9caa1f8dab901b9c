/*
 * Ends a failed request's pipeline by reporting the same code, message and cause to the callback
 * of every request that takeWaiting returns; it calls no nextStep, so nothing runs after it.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * Last step of a request that failed: answers it and every identical request that waited on it with the error.
 */
public class CacheError extends AbstractStep {
    private final int code;
    private final String message;
    private final Throwable cause;

    public CacheError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void execute(RequestContext context) {
        for (RequestContext request : context.takeWaiting()) {
            request.getCallback().onFailed(request, code, message, cause);
        }
    }

    @Override
    public String getName() {
        return "failed";
    }
}
