/*
 * Builds a fixed pool of four daemon threads, all named "media-cache".
 */
package com.dalnenor.sdk.component.image.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The default executor of CacheManager: a few daemon threads for cache lookups, network requests and disk writes.
 */
public class ExecutorFactory {
    /**
     * Tasks beyond four wait in the pool's unbounded queue instead of being rejected.
     */
    private static final int THREADS = 4;

    public static ExecutorService create() {
        return Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "media-cache");
                // Daemon threads do not keep the JVM alive at exit.
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
