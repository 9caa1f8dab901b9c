package com.dalnenor.sdk.component.event.report.upload;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's log-server client, which is outside code: it records every batch it is
 * given and answers the result code its caller set (200 unless set).
 */
public class EventUploader {
    private static final List<List<CacheEntry>> batches = new CopyOnWriteArrayList<>();
    private static volatile int resultCode = 200;

    public static int upload(List<CacheEntry> batch) {
        batches.add(new ArrayList<>(batch));
        return resultCode;
    }

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static List<List<CacheEntry>> getBatches() {
        return batches;
    }

    public static void clear() {
        batches.clear();
        resultCode = 200;
    }
}
