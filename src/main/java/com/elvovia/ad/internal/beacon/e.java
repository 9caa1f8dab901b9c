/*
 * Handles an impression for the controller passed in. It checks that the ad is LOADED and that its
 * context is still available, records the impression with the tracker, removes the shown ad's slot
 * from the shared ad cache, and queues a background refresh. Cache edits build new lists and maps
 * under the store's lock a and swap in a new p_2 state, so the previous state object is never
 * modified. Either failed check ends in controller.a(0, error), while the successful path returns
 * without calling it.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.cache.m;
import com.elvovia.ad.internal.cache.o_2;
import com.elvovia.ad.internal.cache.p_2;
import com.elvovia.ad.internal.cache.q;
import com.elvovia.ad.internal.d0;
import com.elvovia.ad.internal.g0;
import com.elvovia.ad.internal.j;
import com.elvovia.ad.internal.n;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.u;
import com.elvovia.ad.internal.x;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class e implements c.a {

    public final i a;

    public e(com.elvovia.ad.c adController) {
        this.a = adController;
    }

    @Override
    public final void a(final long ts, com.elvovia.ad.internal.ad.beacon.a beaconParams) {
        // The field is typed i but must hold a com.elvovia.ad.c, the type the constructor accepts,
        // or this cast fails.
        com.elvovia.ad.c controller = (com.elvovia.ad.c) a;
        FiveAdState currentState;
        // The state is read under q and then used after the lock is released, so it reflects the
        // moment of the read.
        synchronized (controller.q) {
            currentState = controller.x_3;
        }
        t error;
        if (currentState != FiveAdState.LOADED) {
            u errorCode = u.v2;
            // The error message ends with the current state's enum name.
            String message = com.elvovia.ad.b.a("CurrentState: ").append(currentState.name()).toString();
            error = new t(errorCode, message);
        } else {
            com.elvovia.ad.internal.context.g adContext = controller.p.get();
            if (adContext != null) {
                d0 tracker = controller.t;
                if (tracker != null) {
                    // Skipped silently when no tracker is set; the rest of the impression handling
                    // still runs.
                    tracker.m(ts, controller.w);
                }
                // remove the shown ad's slot from the ad cache
                o_2 adCache = controller.b_3.k;
                com.elvovia.ad.internal.ad.a shownAd = adContext.b;
                Collection slots = Collections.singletonList(shownAd.e);
                ArrayList removedAds = new ArrayList<>();
                m cacheStore = adCache.a;
                p_2 previousState;
                com.elvovia.ad.internal.media_config.a mediaConfig;
                p_2 updatedState;
                ArrayList listeners;
                synchronized (cacheStore.a) {
                    previousState = cacheStore.b;
                    List cachedAds = previousState.a.a;
                    // Copies are edited instead of previousState's own list and map, so readers
                    // still holding the old state see it unchanged.
                    ArrayList remainingAds = new ArrayList<>(cachedAds);
                    Map cachedEntries = previousState.a.b;
                    HashMap remainingEntries = new HashMap<>(cachedEntries);
                    removedAds.clear();
                    for (com.elvovia.ad.internal.ad.a cachedAd : (ArrayList<com.elvovia.ad.internal.ad.a>) remainingAds) {
                        if (slots.contains(cachedAd.e)) {
                            removedAds.add(cachedAd);
                        }
                    }
                    // Removal happens after the loop because removing from remainingAds while
                    // iterating it would throw ConcurrentModificationException. Every cached ad
                    // whose e equals the shown ad's e is removed, not just the shown ad itself.
                    remainingAds.removeAll(removedAds);
                    for (com.elvovia.ad.internal.ad.f slot : (Collection<com.elvovia.ad.internal.ad.f>) slots) {
                        remainingEntries.remove(slot);
                    }
                    // The third map is passed to the new content as is.
                    Map<String, List<com.elvovia.ad.internal.ad.c>> otherEntries = previousState.a.c;
                    com.elvovia.ad.internal.b cacheContent = new com.elvovia.ad.internal.b(remainingAds, remainingEntries, otherEntries);
                    mediaConfig = previousState.b;
                    long currentTimeMillis = System.currentTimeMillis();
                    updatedState = new p_2(cacheContent, mediaConfig, currentTimeMillis);
                    cacheStore.b = updatedState;
                    cacheStore.c.a(updatedState);
                    // Listeners are read while the lock is still held, so the list used below
                    // matches the state just published.
                    listeners = cacheStore.d.a();
                }
                if (previousState.b != mediaConfig && mediaConfig != null) {
                    for (q listener : (ArrayList<q>) listeners) {
                        listener.a(updatedState);
                    }
                }
                // Runs outside the lock. For a removed ad whose c is k1, the name passed is
                // k1.response.json.
                for (com.elvovia.ad.internal.ad.a removedAd : (ArrayList<com.elvovia.ad.internal.ad.a>) removedAds) {
                    x responseStore = (x) adCache.b;
                    responseStore.a(removedAd.c + ".response.json");
                }
                // schedule a background refresh unless one is already pending
                n requester = controller.b_3.t;
                Object lock;
                lock = requester.i;
                // Unlike the NO_AD path in adselector.c, there is no interval check here. Only a
                // pending refresh stops a new one, and then the method returns without reporting
                // anything.
                synchronized (lock) {
                    if (requester.j) {
                        return;
                    }
                    requester.j = true;
                }
                com.elvovia.ad.internal.bgtask.b backgroundTasks = requester.e;
                com.elvovia.ad.internal.context.c sdkContext = requester.a;
                g0 stateProvider = requester.b;
                com.elvovia.ad.internal.m localStorage = requester.c;
                o_2 requesterCache = requester.d;
                com.elvovia.ad.internal.http.d httpClient = requester.f;
                com.elvovia.ad.internal.p_2 sessionData = requester.g;
                com.elvovia.ad.f sdkConfig = requester.h;
                j refreshTask = new j(sdkContext, stateProvider, localStorage, requesterCache, httpClient, sessionData, sdkConfig, 3, requester);
                com.elvovia.ad.internal.bgtask.a taskQueue = backgroundTasks.a;
                com.elvovia.ad.f taskConfig = taskQueue.c;
                com.elvovia.ad.internal.bgtask.g queuedTask = new com.elvovia.ad.internal.bgtask.g(refreshTask, taskConfig);
                synchronized (taskQueue.a) {
                    taskQueue.b.add(queuedTask);
                }
                for (com.elvovia.ad.internal.bgtask.e worker : (ArrayList<com.elvovia.ad.internal.bgtask.e>) backgroundTasks.b) {
                    worker.e.post(new com.elvovia.ad.internal.bgtask.c(worker));
                }
                return;
            }
            u errorCode = u.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION;
            error = new t(errorCode);
        }
        // Reached only when the state is not LOADED or the context is gone.
        controller.a(0, error);
    }
}
