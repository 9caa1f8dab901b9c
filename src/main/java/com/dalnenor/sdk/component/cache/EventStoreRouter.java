/*
 * Routes each cached event to one of six backing stores, chosen by its (type, subType) pair. Each
 * store is built only when its StoreSwitches flag is on, and it is paired with an EventHandler
 * from SdkManager2 whose batch size evictOverflow reads. Writes, deletes and top-up reads pick a
 * single store by the pair. queryEvents and hasPending instead walk the stores in the fixed order
 * sqlite, file, memory, preload, network, log, and stop at the first one that has events.
 * updateTimestamp reaches every store that was built, and several hits and failures are counted
 * through Stats.
 */
package com.dalnenor.sdk.component.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.cache.db.impl.AdEventProvider;
import com.dalnenor.sdk.component.cache.db.impl.BaseDbStore;
import com.dalnenor.sdk.component.cache.db.impl.CacheDbStore;
import com.dalnenor.sdk.component.eventlog.core.cache.db.impl.MemoryEventStore;
import com.dalnenor.sdk.component.eventlog.core.cache.db.impl.NetworkEventStore;
import com.dalnenor.sdk.component.eventlog.core.cache.db.impl.SqliteEventStore;
import com.dalnenor.sdk.component.eventlog.core.config.StoreSwitches;
import com.dalnenor.sdk.component.eventlog.core.config.keys.EventpushV3Proxy;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventlog.core.stats.Stats;

import java.util.Iterator;
import java.util.List;

public class EventStoreRouter implements EventDispatcher {

    /**
     * Each store field is paired with the handler field declared just before it, and that
     * handler's batch size bounds top-up reads for the store.
     */
    private EventHandler countingStore;
    private SqliteEventStore sqliteStore;
    private EventHandler cacheStore;
    private AdEventProvider fileStore;
    private EventHandler memoryCountStore;
    private MemoryEventStore memoryStore;
    private EventHandler fileCountStore;
    private BaseDbStore preloadStore;
    private EventHandler networkCountStore;
    private NetworkEventStore networkStore;
    private EventHandler logCountStore;
    private CacheDbStore logStore;

    /**
     * Handlers and the context come from the SdkManager2 singleton, so it must be set up before
     * this router is built. Stores whose switch is off at this point stay null.
     */
    public EventStoreRouter() {
        Context context = SdkManager2.getInstance().getContext();
        if (StoreSwitches.isSqliteEnabled()) {
            countingStore = SdkManager2.getInstance().getNetHandler();
            sqliteStore = new SqliteEventStore(context, countingStore);
        }
        if (StoreSwitches.isFileEnabled()) {
            // The file store prefers the request handler and falls back to the timer handler when
            // none is set; the memory and preload stores also use the timer handler.
            if (SdkManager2.getInstance().getRequestHandler() != null) {
                cacheStore = SdkManager2.getInstance().getRequestHandler();
            } else {
                cacheStore = SdkManager2.getInstance().getTimerHandler();
            }
            fileStore = new AdEventProvider(context, cacheStore);
        }
        if (StoreSwitches.isMemoryEnabled()) {
            memoryCountStore = SdkManager2.getInstance().getTimerHandler();
            memoryStore = new MemoryEventStore(context, memoryCountStore);
        }
        if (StoreSwitches.isPreloadEnabled()) {
            fileCountStore = SdkManager2.getInstance().getTimerHandler();
            preloadStore = new BaseDbStore(context, fileCountStore);
        }
        if (StoreSwitches.isNetworkEnabled()) {
            networkCountStore = SdkManager2.getInstance().getListHandler();
            networkStore = new NetworkEventStore(context, networkCountStore);
        }
        if (StoreSwitches.isLogEnabled()) {
            logCountStore = SdkManager2.getInstance().getPendingHandler();
            logStore = new CacheDbStore(context, logCountStore);
        }
    }

    @Override
    public void dispatchEvent(CacheEntry event, int dispatchMode) {
        if (event == null) {
            return;
        }
        try {
            // The event's timestamp is overwritten with the current time on every dispatch, before
            // routing.
            event.setTimestamp(System.currentTimeMillis());
            // The pair selects exactly one store: (0,1) sqlite, (3,2) file, (0,2) memory, (1,2)
            // preload, (1,3) network, (2,3) log. Any other pair, or a pair whose switch is off, is
            // dropped without error, and dispatchMode plays no part.
            if (event.getType() == 0 && event.getSubType() == 1) {
                if (StoreSwitches.isSqliteEnabled()) {
                    sqliteStore.insert(event);
                }
            } else if (event.getType() == 3 && event.getSubType() == 2) {
                if (StoreSwitches.isFileEnabled()) {
                    fileStore.insert(event);
                }
            } else if (event.getType() == 0 && event.getSubType() == 2) {
                if (StoreSwitches.isMemoryEnabled()) {
                    memoryStore.insert(event);
                }
            } else if (event.getType() == 1 && event.getSubType() == 2) {
                if (StoreSwitches.isPreloadEnabled()) {
                    preloadStore.insert(event);
                }
            } else if (event.getType() == 1 && event.getSubType() == 3) {
                if (StoreSwitches.isNetworkEnabled()) {
                    networkStore.insert(event);
                }
            } else if (event.getType() == 2 && event.getSubType() == 3) {
                if (StoreSwitches.isLogEnabled()) {
                    logStore.insert(event);
                }
            }
        } catch (Throwable e) {
            Stats.record(EventpushV3Proxy.dispatchFailed(), 1);
        }
    }

    @Override
    public void dispatchBatch(int dispatchMode, List<CacheEntry> batchEvents) {
        // A null list, an empty list or a null first entry does nothing.
        if (batchEvents != null && batchEvents.size() != 0 && batchEvents.get(0) != null) {
            CacheEntry firstEvent = batchEvents.get(0);
            // Only mode 200 or -1 removes the batch. Both are counted as completed, and -1 is also
            // counted as failed, so a failed batch is deleted too. Any other mode leaves the
            // events stored.
            if (dispatchMode == 200 || dispatchMode == -1) {
                Stats.record(EventpushV3Proxy.batchCompleted(), batchEvents.size());
                if (dispatchMode != 200) {
                    Stats.record(EventpushV3Proxy.batchFailed(), batchEvents.size());
                }

                // The whole batch is routed by its first event, so every entry is expected to
                // belong to that event's store.
                if (firstEvent.getType() == 0 && firstEvent.getSubType() == 1) {
                    if (StoreSwitches.isSqliteEnabled()) {
                        sqliteStore.delete(batchEvents);
                    }
                } else if (firstEvent.getType() == 3 && firstEvent.getSubType() == 2) {
                    if (StoreSwitches.isFileEnabled()) {
                        fileStore.delete(batchEvents);
                    }
                } else if (firstEvent.getType() == 0 && firstEvent.getSubType() == 2) {
                    if (StoreSwitches.isMemoryEnabled()) {
                        memoryStore.delete(batchEvents);
                    }
                } else if (firstEvent.getType() == 1 && firstEvent.getSubType() == 2) {
                    if (StoreSwitches.isPreloadEnabled()) {
                        preloadStore.delete(batchEvents);
                    }
                } else if (firstEvent.getType() == 1 && firstEvent.getSubType() == 3) {
                    if (StoreSwitches.isNetworkEnabled()) {
                        networkStore.delete(batchEvents);
                    }
                } else if (firstEvent.getType() == 2 && firstEvent.getSubType() == 3) {
                    if (StoreSwitches.isLogEnabled()) {
                        logStore.delete(batchEvents);
                    }
                }
            }
        }
    }

    // Loads as many events as are missing up to the handler's batch size from the store matching the event's type.
    public List<CacheEntry> evictOverflow(CacheEntry event, int currentSize) {
        // Here the sqlite switch is part of the match itself, so a (0,1) event with sqlite off
        // falls through every branch and gets null.
        if (event.getType() == 0 && event.getSubType() == 1 && StoreSwitches.isSqliteEnabled()) {
            // Only the shortfall is requested. For example, with a batch size of 20 and
            // currentSize 15, overflowCount is 5 and at most 5 events are asked for; with
            // currentSize 20 or more, nothing is read.
            if (countingStore.getBatchSize() > currentSize) {
                int overflowCount = countingStore.getBatchSize() - currentSize;
                List<CacheEntry> evictedEvents = sqliteStore.query(overflowCount, "_id");
                if (evictedEvents != null && evictedEvents.size() != 0) {
                    Stats.record(EventpushV3Proxy.sqliteOverflow(), 1);
                }
                return evictedEvents;
            }
        } else if (event.getType() == 3 && event.getSubType() == 2) {
            if (StoreSwitches.isFileEnabled()) {
                if (cacheStore.getBatchSize() > currentSize) {
                    int overflowCount = cacheStore.getBatchSize() - currentSize;
                    // File and log top-ups return without a Stats record, unlike the other stores.
                    return fileStore.query(overflowCount, "_id");
                }
            }
        } else if (event.getType() == 0 && event.getSubType() == 2) {
            if (StoreSwitches.isMemoryEnabled()) {
                if (memoryCountStore.getBatchSize() > currentSize) {
                    int overflowCount = memoryCountStore.getBatchSize() - currentSize;
                    List<CacheEntry> evictedEvents = memoryStore.query(overflowCount, "_id");
                    if (evictedEvents != null && evictedEvents.size() != 0) {
                        Stats.record(EventpushV3Proxy.memoryOverflow(), 1);
                    }
                    return evictedEvents;
                }
            }
        } else if (event.getType() == 1 && event.getSubType() == 2) {
            if (StoreSwitches.isPreloadEnabled()) {
                if (fileCountStore.getBatchSize() > currentSize) {
                    int overflowCount = fileCountStore.getBatchSize() - currentSize;
                    List<CacheEntry> evictedEvents = preloadStore.query(overflowCount, "_id");
                    if (evictedEvents != null && evictedEvents.size() != 0) {
                        Stats.record(EventpushV3Proxy.preloadOverflow(), 1);
                    }
                    return evictedEvents;
                }
            }
        } else if (event.getType() == 1 && event.getSubType() == 3) {
            if (StoreSwitches.isNetworkEnabled()) {
                if (networkCountStore.getBatchSize() > currentSize) {
                    int overflowCount = networkCountStore.getBatchSize() - currentSize;
                    List<CacheEntry> evictedEvents = networkStore.query(overflowCount, "_id");
                    if (evictedEvents != null && evictedEvents.size() != 0) {
                        Stats.record(EventpushV3Proxy.networkOverflow(), 1);
                    }
                    return evictedEvents;
                }
            }
        } else if (event.getType() == 2 && event.getSubType() == 3) {
            if (StoreSwitches.isLogEnabled()) {
                if (logCountStore.getBatchSize() > currentSize) {
                    int overflowCount = logCountStore.getBatchSize() - currentSize;
                    return logStore.query(overflowCount, "_id");
                }
            }
        }
        // Null covers an unmatched pair, a switch that is off, and a batch already at or above the
        // handler's size.
        return null;
    }

    @Override
    public List<CacheEntry> queryEvents(int mode, int limit, List<String> excludeEventIds) {
        // mode and limit are not used here. Each enabled store is loaded whole in the fixed order,
        // and the first one that still has events after exclusions is returned, so later stores
        // are read only when earlier ones come up empty.
        if (StoreSwitches.isSqliteEnabled()) {
            List<CacheEntry> events = sqliteStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                Stats.record(EventpushV3Proxy.sqliteQueryHit(), 1);
                return events;
            }
        }
        if (StoreSwitches.isFileEnabled()) {
            List<CacheEntry> events = fileStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                return events;
            }
        }
        if (StoreSwitches.isMemoryEnabled()) {
            List<CacheEntry> events = memoryStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                Stats.record(EventpushV3Proxy.memoryQueryHit(), 1);
                return events;
            }
        }
        if (StoreSwitches.isPreloadEnabled()) {
            List<CacheEntry> events = preloadStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                Stats.record(EventpushV3Proxy.preloadQueryHit(), 1);
                return events;
            }
        }
        if (StoreSwitches.isNetworkEnabled()) {
            List<CacheEntry> events = networkStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                Stats.record(EventpushV3Proxy.networkQueryHit(), 1);
                return events;
            }
        }
        if (StoreSwitches.isLogEnabled()) {
            List<CacheEntry> events = logStore.loadAll("_id");
            if (removeExcluded(events, excludeEventIds)) {
                events.size();
                return events;
            }
        }
        // Returns null, not an empty list, when every enabled store is empty after exclusions.
        return null;
    }

    /**
     * Removes in place each entry whose non-empty id is in excludeEventIds, keeps null entries and
     * entries without an id, and reports whether any events remain. For example, events a, b, c
     * with exclusions [b] leave a and c and return true. With no exclusions it only checks for a
     * non-empty list. A failure while removing is swallowed, and the result reflects whatever was
     * removed so far.
     */
    private boolean removeExcluded(List<CacheEntry> events, List<String> excludeEventIds) {
        if (events != null && !events.isEmpty() && excludeEventIds != null && !excludeEventIds.isEmpty()) {
            try {
                Iterator<CacheEntry> iterator = events.iterator();
                while (iterator.hasNext()) {
                    CacheEntry evt = iterator.next();
                    if (evt != null) {
                        String eventId = evt.getEventId();
                        if (!TextUtils.isEmpty(eventId) && excludeEventIds.contains(eventId)) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        return events != null && !events.isEmpty();
    }

    @Override
    public boolean hasPending(int mode, boolean excludeRelative) {
        // Uses the same store order as queryEvents; excludeRelative is not used, and the first
        // store holding events for this mode returns true.
        if (StoreSwitches.isSqliteEnabled()) {
            // The null check covers a store field that was not built at construction while its
            // switch reads on now.
            SqliteEventStore sqlite = sqliteStore;
            if (sqlite != null && sqlite.hasEvents(mode)) {
                Stats.record(EventpushV3Proxy.sqlitePending(), 1);
                return true;
            }
        }
        if (StoreSwitches.isFileEnabled()) {
            AdEventProvider adProvider = fileStore;
            if (adProvider != null && adProvider.hasEvents(mode)) {
                return true;
            }
        }
        if (StoreSwitches.isMemoryEnabled()) {
            MemoryEventStore memory = memoryStore;
            if (memory != null && memory.hasEvents(mode)) {
                Stats.record(EventpushV3Proxy.memoryPending(), 1);
                return true;
            }
        }
        if (StoreSwitches.isPreloadEnabled()) {
            BaseDbStore dbStore = preloadStore;
            if (dbStore != null && dbStore.hasEvents(mode)) {
                Stats.record(EventpushV3Proxy.preloadPending(), 1);
                return true;
            }
        }
        if (StoreSwitches.isNetworkEnabled()) {
            NetworkEventStore network = networkStore;
            if (network != null && network.hasEvents(mode)) {
                Stats.record(EventpushV3Proxy.networkPending(), 1);
                return true;
            }
        }
        if (StoreSwitches.isLogEnabled()) {
            CacheDbStore cacheStore = logStore;
            if (cacheStore != null && cacheStore.hasEvents(mode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateTimestamp(int mode, long timestamp) {
        // Every store built at construction is updated, whether or not its switch is on now;
        // stores never built are skipped.
        SqliteEventStore sqlite = sqliteStore;
        if (sqlite != null) {
            sqlite.updateTimestamp(mode, timestamp);
        }

        AdEventProvider adProvider = fileStore;
        if (adProvider != null) {
            adProvider.updateTimestamp(mode, timestamp);
        }

        MemoryEventStore memory = memoryStore;
        if (memory != null) {
            memory.updateTimestamp(mode, timestamp);
        }

        BaseDbStore dbStore = preloadStore;
        if (dbStore != null) {
            dbStore.updateTimestamp(mode, timestamp);
        }
        NetworkEventStore network = networkStore;
        if (network != null) {
            network.updateTimestamp(mode, timestamp);
        }

        CacheDbStore cacheStore = logStore;
        if (cacheStore != null) {
            cacheStore.updateTimestamp(mode, timestamp);
        }
    }
}
