/*
 * Drives event upload for the process through a single shared instance whose public methods are
 * synchronized, so only one round runs at a time and it runs on the caller's thread. dispatchEvent
 * stores first and then uploads; flush raises FlushPolicy's eager flag for the length of one
 * round. The store is created lazily and can be dropped by resetState.
 */
package com.dalnenor.sdk.component.event.report.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnenor.sdk.component.adlog.core.util.FlushPolicy;
import com.dalnenor.sdk.component.cache.CachingEventStore;
import com.dalnenor.sdk.component.cache.EventDispatcher;
import com.dalnenor.sdk.component.event.report.upload.EventUploader;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import java.util.List;

/**
 * Owns the event store and the upload round: after each event, and on flush(), batches are polled
 * from the store while it has one ready, sent through the uploader, and handed back to the store
 * with the result code, which deletes or requeues them. A round stops at the first code other
 * than 200.
 */
public class Lifecycle2 {
    public static final Lifecycle2 instance = new Lifecycle2();

    /**
     * Bounds one round, so a store whose rows cannot be deleted does not keep it going.
     */
    private static final int MAX_BATCHES_PER_ROUND = 50;

    /**
     * Built on first use by store(); null after resetState.
     */
    private EventDispatcher store;

    public synchronized void dispatchEvent(CacheEntry entry, int type) {
        store().dispatchEvent(entry, type);
        upload();
    }

    /**
     * Sends every event held, full batch or not, while the network type allows it.
     */
    public synchronized void flush() {
        // Set before upload so the stores report partial batches as pending; the finally clears it
        // even if the round throws.
        FlushPolicy.setEager(true);
        try {
            upload();
        } finally {
            FlushPolicy.setEager(false);
        }
    }

    /**
     * Drops the store; the next event builds a new one from SdkManager2's current settings. Rows
     * already in the database stay there.
     */
    public synchronized void resetState() {
        store = null;
    }

    private EventDispatcher store() {
        if (store == null) {
            store = new CachingEventStore();
        }
        return store;
    }

    private void upload() {
        int netType = networkType(SdkManager2.getInstance().getContext());
        // Offline: return before any batch is polled.
        if (netType == 0) {
            return;
        }
        EventDispatcher events = store();
        // Example: three batches ready and the second answered 500: the first is sent, the second
        // is handed back with 500, and the third waits for the next round.
        for (int i = 0; i < MAX_BATCHES_PER_ROUND && events.hasPending(netType, false); i++) {
            List<CacheEntry> batch = events.queryEvents(netType, 0, null);
            // hasPending said yes but no batch came back, so the round stops instead of looping on
            // nothing.
            if (batch == null || batch.isEmpty()) {
                return;
            }
            int code = EventUploader.upload(batch);
            // Handed back before the code is checked, so a failed batch also reaches the store.
            events.dispatchBatch(code, batch);
            if (code != 200) {
                return;
            }
        }
    }

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on mobile data, 3 on any other connection.
     */
    private static int networkType(Context context) {
        // A null context or service counts as no connection.
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /**
     * Stats keys of the memory queues that served a batch.
     */
    public static class ReportCodes {
        public static String highAdHit() {
            return "high_ad_hit";
        }

        public static String secondaryHit() {
            return "secondary_hit";
        }

        public static String tertiaryHit() {
            return "tertiary_hit";
        }

        public static String listHit() {
            return "list_hit";
        }
    }
}
