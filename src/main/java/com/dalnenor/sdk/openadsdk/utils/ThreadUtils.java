/*
 * Checks for the main thread by comparing Loopers, and posts work to it through a new Handler on
 * each call.
 */
package com.dalnenor.sdk.openadsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread check and posting to the main looper.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null here, so it is never reported as the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Queues the task on the main looper; it runs after the caller has returned.
     */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
