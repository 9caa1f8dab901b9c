/*
 * Checks CachingEventStore, which keeps dispatched events in memory and also reads stored database
 * rows. A query tops up the in-memory batch with stored rows, and events already handed out are
 * not handed out again until dispatchBatch brings back their upload result. A success code then
 * clears both memory and database. SdkManager2 is a singleton, so setUp rewires it before each
 * test, and the After hook turns eager flushing off because that setting is global too.
 */
package com.dalnenor.sdk.component.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.component.adlog.core.util.FlushPolicy;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventreport.Config;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CachingEventStoreTest {
    @Before
    public void setUp() {
        SdkManager2 manager = SdkManager2.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        manager.setConfig(new Config(true));
        manager.setNetHandler(null);
        manager.setRequestHandler(null);
        // Only the timer handler is set; every other channel is null.
        manager.setTimerHandler(new EventHandler(2, 3, 10));
        manager.setListHandler(null);
        manager.setPendingHandler(null);
    }

    @After
    public void resetPolicy() {
        FlushPolicy.setEager(false);
    }

    private static void dispatch(CachingEventStore store, String... ids) {
        for (String id : ids) {
            store.dispatchEvent(new CacheEntry(id, 0, 2, "{}"), 0);
        }
        // Runs what dispatching posted to the main looper, up to two seconds of simulated time,
        // before the test reads the store.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static HashSet<String> ids(List<CacheEntry> entries) {
        HashSet<String> ids = new HashSet<>();
        for (CacheEntry entry : entries) {
            ids.add(entry.getEventId());
        }
        return ids;
    }

    @Test
    public void aMemoryBatchIsToppedUpFromTheDatabaseOnceEachAndBothAreClearedAfterAnUpload() {
        // A throwaway store dispatches r1 and r2 so that they end up stored, where the second
        // store can find them.
        dispatch(new CachingEventStore(), "r1", "r2");
        CachingEventStore store = new CachingEventStore();
        dispatch(store, "m1");
        FlushPolicy.setEager(true);
        // With eager flushing on, the single in-memory event is enough for network type 1 to have
        // something pending.
        assertTrue(store.hasPending(1, false));
        List<CacheEntry> batch = store.queryEvents(1, 0, null);
        // m1 from memory plus r1 and r2 from the database make 3 entries, each appearing once.
        assertEquals(3, batch.size());
        assertEquals(new HashSet<>(Arrays.asList("m1", "r1", "r2")), ids(batch));
        store.dispatchBatch(200, batch);
        assertFalse(store.hasPending(1, false));
        assertTrue(store.queryEvents(1, 0, null).isEmpty());
    }

    @Test
    public void eventsHandedOutAreNotHandedOutAgainUntilTheirResultComesBack() {
        SdkManager2.getInstance().setConfig(new Config(false));
        CachingEventStore store = new CachingEventStore();
        dispatch(store, "r1", "r2");
        List<CacheEntry> batch = store.queryEvents(1, 0, null);
        assertEquals(2, batch.size());
        // Both events are now handed out, so a second query finds nothing.
        assertTrue(store.queryEvents(1, 0, null).isEmpty());
        store.dispatchBatch(500, batch);
        // Code 500 gives both events back, so the next query hands out the same ids.
        assertEquals(ids(batch), ids(store.queryEvents(1, 0, null)));
    }
}
