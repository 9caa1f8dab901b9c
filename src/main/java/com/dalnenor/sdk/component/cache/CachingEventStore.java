/*
 * Combines two event dispatchers into one store: a primary EventRouter and a secondary
 * EventStoreRouter. A non-null event always goes to the secondary, and goes to the primary only
 * when the mode is not 5 and the SDK config is enabled. Reads come from the primary first; the
 * secondary either replaces an empty primary result or, in modes 1 and 2, tops it up. The
 * pendingKeys queue is also handed to the primary router, and it holds ids returned by queryEvents
 * until dispatchBatch reports them, so the secondary does not return an event that is still in
 * flight. All public methods except updateTimestamp are synchronized on this instance.
 */
package com.dalnenor.sdk.component.cache;

import android.text.TextUtils;

import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.eventlog.core.config.keys.EventpushV3Proxy;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.stats.Stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CachingEventStore extends AbstractEventStore {

    // Ids of events handed out by queryEvents and not yet reported back through dispatchBatch.
    private final Queue<String> pendingKeys = new ConcurrentLinkedQueue<>();

    private final EventDispatcher primaryStore = new EventRouter(pendingKeys);
    private final EventStoreRouter secondaryStore = new EventStoreRouter();

    @Override
    public synchronized void dispatchEvent(CacheEntry event, int dispatchMode) {
        // Mode 5 or a disabled config skips only the primary; the secondary call below is reached
        // in every case.
        if (dispatchMode != 5 && SdkManager2.getInstance().getConfig().isEnabled(SdkManager2.getInstance().getContext())) {
            if (primaryStore != null && event != null) {
                primaryStore.dispatchEvent(event, dispatchMode);
            }
        }

        if (secondaryStore != null && event != null) {
            secondaryStore.dispatchEvent(event, dispatchMode);
        }
    }

    @Override
    public synchronized void dispatchBatch(int dispatchMode, List<CacheEntry> batchEvents) {
        // Ids are released from pendingKeys before forwarding, whatever the result mode.
        // batchEvents must be non-null with non-null entries, because each entry is dereferenced
        // here.
        for (CacheEntry event : batchEvents) {
            pendingKeys.remove(event.getEventId());
        }

        if (primaryStore != null) {
            primaryStore.dispatchBatch(dispatchMode, batchEvents);
        }

        if (secondaryStore != null) {
            secondaryStore.dispatchBatch(dispatchMode, batchEvents);
        }
    }

    @Override
    public synchronized List<CacheEntry> queryEvents(int dispatchMode, int limit, List<String> excludeEventIds) {
        // The primary gets only the caller's exclusions, and pendingKeys is not added to them.
        List<CacheEntry> primaryEvents = primaryStore.queryEvents(dispatchMode, limit, excludeEventIds);
        if (primaryEvents == null || primaryEvents.size() == 0) {
            // On the fallback path the secondary is given the in-flight ids as well as the
            // caller's, so it does not repeat events already handed out.
            List<String> allExcludeIds = new ArrayList<>(pendingKeys);
            if (excludeEventIds != null && !excludeEventIds.isEmpty()) {
                allExcludeIds.addAll(excludeEventIds);
            }
            primaryEvents = secondaryStore.queryEvents(dispatchMode, limit, allExcludeIds);
            if (primaryEvents == null || primaryEvents.size() == 0) {
                primaryEvents = null;
            } else {
                // The map drops duplicate ids, and the later entry wins. Exclusions are applied
                // again in case the secondary returned some. HashMap iteration means the refilled
                // list does not keep the secondary's order.
                Map<String, CacheEntry> eventMap = new HashMap();

                for (CacheEntry e : primaryEvents) {
                    eventMap.put(e.getEventId(), e);
                }

                if (allExcludeIds.size() != 0) {
                    for (String id : allExcludeIds) {
                        if (eventMap.get(id) != null) {
                            eventMap.remove(id);
                        }
                    }
                }

                primaryEvents.clear();

                for (String key : eventMap.keySet()) {
                    primaryEvents.add(eventMap.get(key));
                }
            }
        } else if (dispatchMode == 1 || dispatchMode == 2) {
            // On the top-up path the first primary event picks the secondary store by its type,
            // and the current size sets how many to fetch. For example, a batch size of 50 with 30
            // primary events asks for 20 more; null comes back when the batch is already full.
            List<CacheEntry> secondaryEvents = secondaryStore.evictOverflow(primaryEvents.get(0), primaryEvents.size());
            if (secondaryEvents != null && secondaryEvents.size() != 0) {
                Map<String, CacheEntry> secondaryEventMap = new HashMap();

                for (CacheEntry e : secondaryEvents) {
                    secondaryEventMap.put(e.getEventId(), e);
                }

                // Secondary events whose ids are in flight are dropped, checked against one
                // snapshot of the concurrent queue.
                List<String> snapshot = new ArrayList<>(pendingKeys);
                for (CacheEntry pendingEvent : secondaryEvents) {
                    boolean found = false;
                    for (String id : snapshot) {
                        if (TextUtils.equals(pendingEvent.getEventId(), id)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        secondaryEventMap.remove(pendingEvent.getEventId());
                    }
                }

                // Primary events are put last, so on an id clash the primary entry replaces the
                // secondary one.
                for (CacheEntry e : primaryEvents) {
                    secondaryEventMap.put(e.getEventId(), e);
                }

                primaryEvents.clear();

                for (String key : secondaryEventMap.keySet()) {
                    primaryEvents.add(secondaryEventMap.get(key));
                }

                secondaryEvents.clear();
            }
        }

        // Callers get an empty list rather than null when neither store had anything.
        if (primaryEvents == null || primaryEvents.isEmpty()) {
            return new ArrayList<>();
        }

        // Each returned id stays marked in flight until dispatchBatch removes it.
        for (CacheEntry event : primaryEvents) {
            pendingKeys.offer(event.getEventId());
        }

        return primaryEvents;
    }

    @Override
    public synchronized boolean hasPending(int dispatchMode, boolean includeRetry) {
        if (primaryStore.hasPending(dispatchMode, includeRetry)) {
            Stats.record(EventpushV3Proxy.primaryPending(), 1);
            return true;
        }

        // The secondary is consulted only in modes 1 and 2, the same modes that get a top-up in
        // queryEvents.
        if ((dispatchMode == 1 || dispatchMode == 2) && secondaryStore.hasPending(dispatchMode, includeRetry)) {
            Stats.record(EventpushV3Proxy.secondaryPending(), 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Not synchronized, unlike the other overrides; it forwards to the secondary first, then the
     * primary.
     */
    @Override
    public void updateTimestamp(int type, long timestamp) {
        secondaryStore.updateTimestamp(type, timestamp);
        primaryStore.updateTimestamp(type, timestamp);
    }
}
