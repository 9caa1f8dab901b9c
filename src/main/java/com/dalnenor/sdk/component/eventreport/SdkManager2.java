/*
 * Process-wide holder for the reporting component's state: configuration, Android context,
 * per-queue event handlers, response data, the enabled and ready flags, and the cache lifetime.
 * Most fields are volatile and reached through plain getters and setters. EventRouter copies the
 * handlers and the dispatch config in its constructor, so they must be set before a router is
 * built. Flushing, state reset, event submission and reporting forward to the Lifecycle2 and
 * Publisher singletons.
 */
package com.dalnenor.sdk.component.eventreport;

import android.content.Context;

import com.dalnenor.sdk.component.cache.DispatchConfig;
import com.dalnenor.sdk.component.event.report.publish.Publisher;
import com.dalnenor.sdk.component.event.report.bridge.DefaultBridge;
import com.dalnenor.sdk.component.event.report.bridge.EventBridge;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.event.report.core.Lifecycle2;
import com.dalnenor.sdk.component.event.report.core.ResponseInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkManager2 {

    private volatile Config config;
    private volatile DispatchConfig handlerConfig;
    /**
     * Preferred by EventRouter for the AdV3 queue. When it is null, the timer handler is used
     * instead.
     */
    private volatile EventHandler requestHandler;
    private volatile EventHandler netHandler;
    private volatile Map<Integer, ResponseInfo> responseMap;
    /**
     * Given by EventRouter to the ad-event and stats queues, and to the AdV3 queue when no request
     * handler is set.
     */
    private volatile EventHandler timerHandler;
    private volatile EventHandler listHandler;
    private volatile Context context;
    /**
     * Not volatile; it is only read and written inside the synchronized getInstance.
     */
    private static SdkManager2 instance;
    private volatile ResponseInfo responseInfo;
    private volatile boolean isSdkReady;
    private volatile EventHandler pendingHandler;
    private static volatile EventBridge bridge;
    /**
     * Stored in days and converted on each read by getCacheDurationMillis. Unlike most fields
     * here, it is not volatile.
     */
    private long cacheDays;

    /**
     * Starts false until setEnabled(true). Being atomic, every thread reads the latest value.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    private SdkManager2() {
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public void setEnabled(boolean isEnabled) {
        enabled.set(isEnabled);
    }

    public boolean isReady() {
        return isSdkReady;
    }

    public void setReady(boolean isSdkReady) {
        this.isSdkReady = isSdkReady;
    }

    public Map<Integer, ResponseInfo> getResponseMap() {
        return responseMap;
    }


    public DispatchConfig getHandlerConfig() {
        return handlerConfig;
    }

    public static EventBridge getBridge() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // bridge, and the second check inside the lock stops two threads from each creating a
        // DefaultBridge.
        if (bridge == null) {
            synchronized (SdkManager2.class) {
                if (bridge == null) {
                    EventBridge defaultBridge = new DefaultBridge();
                    bridge = defaultBridge;
                }
            }
        }
        return bridge;
    }

    public void setHandlerConfig(DispatchConfig handlerConfig) {
        this.handlerConfig = handlerConfig;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the singleton. Because the whole method is synchronized, concurrent first
     * calls still produce exactly one instance.
     */
    public static synchronized SdkManager2 getInstance() {
        if (instance == null) {
            instance = new SdkManager2();
        }
        return instance;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void flush() {
        Lifecycle2.instance.flush();
    }

    public EventHandler getRequestHandler() {
        return requestHandler;
    }

    public void setRequestHandler(EventHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void resetState() {
        Lifecycle2.instance.resetState();
    }

    public EventHandler getPendingHandler() {
        return pendingHandler;
    }

    public void setPendingHandler(EventHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    public void submitEvent(CacheEntry entry) {
        // A null entry is ignored. Otherwise the entry is stamped with the current wall-clock
        // milliseconds, then dispatched with its own type byte as the type argument.
        if (entry == null) {
            return;
        }
        entry.setTimestamp(System.currentTimeMillis());
        Lifecycle2.instance.dispatchEvent(entry, entry.getType());
    }

    public void reportEvent(String eventName, boolean realtime) {
        Publisher.getInstance().reportEvent(eventName, realtime);
    }

    public void reportEventDetailed(String eventName, List<String> accepted, boolean realtime, Map<String, String> params, int limit, String tag) {
        Publisher.getInstance().reportEventDetailed(eventName, accepted, realtime, params, limit, tag);
    }


    public void setNetHandler(EventHandler netHandler) {
        this.netHandler = netHandler;
    }

    public EventHandler getNetHandler() {
        return netHandler;
    }

    public void setTimerHandler(EventHandler timerHandler) {
        this.timerHandler = timerHandler;
    }


    public EventHandler getTimerHandler() {
        return timerHandler;
    }

    public void setListHandler(EventHandler listHandler) {
        this.listHandler = listHandler;
    }


    public EventHandler getListHandler() {
        return listHandler;
    }

    public void setCacheDays(long cacheDays) {
        this.cacheDays = cacheDays;
    }

    public long getCacheDurationMillis() {
        // Every factor is multiplied as a long because cacheDays is a long, so 7 days gives 7 *
        // 86,400,000 = 604,800,000 ms without int overflow.
        return cacheDays * 24 * 60 * 60 * 1000;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }
}
