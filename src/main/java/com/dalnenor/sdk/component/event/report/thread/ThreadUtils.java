/*
 * Supplies a main-thread Handler and a fixed one-second delay.
 */
package com.dalnenor.sdk.component.event.report.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the database writes of the event report run, and how long rows wait to be written together.
 */
public class ThreadUtils {
    private static final long FLUSH_DELAY_MS = 1000;

    public static Handler getHandler() {
        // A new Handler on the main looper per call, so posted work runs on the main thread.
        return new Handler(Looper.getMainLooper());
    }

    public static long getFlushDelay() {
        return FLUSH_DELAY_MS;
    }
}
