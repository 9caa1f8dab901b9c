/*
 * Holds one request's state as the pipeline steps pass it along: the URL and callback, the keys
 * the steps set, and fixed defaults for everything a request could customise. Identical requests
 * meet in the manager's pending map, keyed by display key, and takeWaiting drains that entry once
 * an answer is ready.
 */
package com.dalnenor.sdk.component.Pm.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalnenor.sdk.component.Pm.pipeline.PipelineStep;
import com.dalnenor.sdk.component.image.CacheKey;
import com.dalnenor.sdk.component.image.manager.cache.CacheFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request for the bytes of a URL, and the driver of its pipeline: a caller starts it with
 * {@code nextStep(new GenerateKeyStep())}, each step hands it on with nextStep, and the last step (CachedResult or
 * CacheError) answers its callback and those of the identical requests that waited on it.
 * <p>
 * No caller sets headers, method, body or display sizes yet: a request is a plain GET for the image at its own size,
 * cached under the default cache key.
 */
public class RequestContext {
    private final CacheManager manager;
    private final String url;
    private final Callback callback;
    /**
     * Not synchronized; getSteps hands out this very list, not a copy.
     */
    private final List<String> steps = new ArrayList<>();
    private String storageKey;
    /**
     * Must be set before takeWaiting, which looks up the pending list by it.
     */
    private String displayKey;
    /**
     * Starts true; only setFromCache changes it.
     */
    private boolean fromCache = true;
    private Map<String, List<String>> responseHeaders;

    public RequestContext(CacheManager manager, String url, Callback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Runs the step on this request, after noting its name.
     */
    public void nextStep(PipelineStep step) {
        // The name is noted before the step runs, so a step that throws still appears, and a
        // nextStep called from inside execute is listed after its caller.
        steps.add(step.getName());
        step.execute(this);
    }

    /**
     * Takes out of the manager's pending map the requests that wait on this one's display key (this one included),
     * and empties their list, so a duplicate that joins it later goes on by itself.
     */
    public List<RequestContext> takeWaiting() {
        Map<String, List<RequestContext>> pendingRequests = manager.getPendingRequests();
        List<RequestContext> list = pendingRequests.get(displayKey);
        // No list means nobody queued under this key, or another request already took the list, so
        // only this request is answered.
        if (list == null) {
            return Collections.singletonList(this);
        }
        List<RequestContext> waiting;
        // Holding the list's lock while removing, copying and clearing means any code that also
        // locks it sees either the full list or an empty, detached one.
        synchronized (list) {
            // The two-argument remove drops the entry only while the key still maps to this very
            // list, so a newer list put under the same key stays.
            pendingRequests.remove(displayKey, list);
            waiting = new ArrayList<>(list);
            list.clear();
        }
        // This request is always answered, and only once: [A, B] taken by C gives [A, B, C], while
        // taken by A it stays [A, B].
        if (!waiting.contains(this)) {
            waiting.add(this);
        }
        return waiting;
    }

    public CacheManager getManager() {
        return manager;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Names of the steps this request went through, in order.
     */
    public List<String> getSteps() {
        return steps;
    }

    public String getUrl() {
        return url;
    }

    public String getStorageKey() {
        return storageKey;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public String getDisplayKey() {
        return displayKey;
    }

    public void setDisplayKey(String displayKey) {
        this.displayKey = displayKey;
    }

    public CacheKey getCacheKey() {
        // Fetched from CacheFactory on every call, never stored.
        return CacheFactory.getDefaultCacheKey();
    }

    public boolean isSearchAllCaches() {
        return false;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public Map<String, String> getRequestHeaders() {
        return Collections.emptyMap();
    }

    public String getRequestMethod() {
        return "GET";
    }

    public byte[] getRequestBody() {
        return null;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public ImageView.ScaleType getScaleType() {
        return null;
    }

    public Bitmap.Config getBitmapConfig() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    /**
     * The answer to a request.
     */
    public interface Callback {
        void onSuccess(RequestContext context, byte[] bytes);

        void onFailed(RequestContext context, int code, String message, Throwable cause);
    }
}
