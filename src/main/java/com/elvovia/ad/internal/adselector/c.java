/*
 * Reports an ad selection failure to its callback on the main thread and, when the failure is
 * NO_AD, may first queue a background refresh through the requester in h. The refresh is skipped
 * if the requester's pending flag j is set, or if the time since cacheState.c is shorter than the
 * interval. Otherwise the flag is set under the requester's lock i, a task j is queued, and every
 * worker is woken.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.b0;
import com.elvovia.ad.internal.bgtask.g;
import com.elvovia.ad.internal.cache.p_2;
import com.elvovia.ad.internal.context.f;
import com.elvovia.ad.internal.http.auxcache.i;
import com.elvovia.ad.internal.http.movcache.h;
import com.elvovia.ad.internal.i0;
import com.elvovia.ad.internal.j;
import com.elvovia.ad.internal.n;
import com.elvovia.ad.internal.t;

import java.util.ArrayList;

public final class c {

    public final com.elvovia.ad.internal.context.c a;
    public final b0 b;
    public final f c;
    public final i0 d;
    public final d e;
    public final i f;
    public final h g;
    public final n h;
    public final Handler i;

    static {
        c.class.toString();
    }

    public c(
            com.elvovia.ad.internal.context.c context,
            b0 config,
            f deviceInfo,
            i0 networkManager,
            d cacheCoordinator,
            i auxCache,
            h movCache,
            n adRequester) {

        this.a = context;
        this.b = config;
        this.c = deviceInfo;
        this.d = networkManager;

        this.e = cacheCoordinator;

        this.f = auxCache;
        this.g = movCache;

        this.h = adRequester;

        // results are handed out to clients via events dispatched to the main thread.
        this.i = new Handler(Looper.getMainLooper());
    }

    public final void a(final t failReason, final e callback) {
        n adRequester = h;
        // on NO_AD, schedule a background refresh unless one is already pending
        // or the last one is more recent than the configured interval (30 minutes by default).
        scheduleRefresh:
        {
            if (failReason.a() == FiveAdErrorCode.NO_AD) {
                long currentTimeMillis = System.currentTimeMillis();
                // The check and the set happen inside one synchronized block, so two failures
                // arriving together cannot both pass the check and queue two refreshes.
                synchronized (adRequester.i) {
                    p_2 cacheState = adRequester.k;
                    com.elvovia.ad.internal.media_config.a mediaConfig = cacheState.b;
                    long refreshIntervalMillis = mediaConfig != null ? mediaConfig.f : 1800000L;
                    // Example: with the default interval of 1800000 ms and cacheState.c 600000 ms
                    // in the past, 600000 < 1800000, so the block is left and nothing is queued.
                    if (adRequester.j || currentTimeMillis - cacheState.c < refreshIntervalMillis) {
                        break scheduleRefresh;
                    }
                    adRequester.j = true;
                }
                com.elvovia.ad.internal.bgtask.b backgroundTasks = adRequester.e;
                j refreshTask = new j(adRequester.a, adRequester.b, adRequester.c, adRequester.d,
                        adRequester.f, adRequester.g, adRequester.h, 4, adRequester);
                com.elvovia.ad.internal.bgtask.a taskQueue = backgroundTasks.a;
                g queuedTask = new g(refreshTask, taskQueue.c);
                // The task is added under the queue's lock a before any worker is posted to, so it
                // is already in b when the workers are woken.
                synchronized (taskQueue.a) {
                    taskQueue.b.add(queuedTask);
                }
                for (com.elvovia.ad.internal.bgtask.e worker : (ArrayList<com.elvovia.ad.internal.bgtask.e>) backgroundTasks.b) {
                    worker.e.post(new com.elvovia.ad.internal.bgtask.c(worker));
                }
            }
        }
        // asynchronously propagate the failure event.
        i.post(new c$a(failReason, callback));
    }
}
