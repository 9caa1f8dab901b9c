/*
 * Checks EventRouter, which puts each dispatched entry in an in-memory queue chosen by its pair of
 * numbers (the second and third CacheEntry arguments). It polls batches from those queues and
 * takes failed batches back. Which queues exist depends on the handlers set on the SdkManager2
 * singleton, so setUp installs four of them and leaves the request handler null.
 */
package com.dalnenor.sdk.component.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class EventRouterTest {
    @Before
    public void setUp() {
        SdkManager2 manager = SdkManager2.getInstance();
        manager.setNetHandler(new EventHandler(1, 1, 5));
        manager.setRequestHandler(null);
        manager.setTimerHandler(new EventHandler(2, 1, 5));
        manager.setListHandler(new EventHandler(3, 1, 5));
        manager.setPendingHandler(new EventHandler(4, 1, 5));
    }

    @Test
    public void routedEventsArePolledAsABatchAndComeBackAfterAFailedUpload() {
        EventRouter router = new EventRouter(new ConcurrentLinkedQueue<>());
        router.dispatchEvent(new CacheEntry("a", 0, 2, "{}"), 0);
        router.dispatchEvent(new CacheEntry("b", 0, 2, "{}"), 0);
        assertTrue(router.hasPending(3, false));
        List<CacheEntry> batch = router.queryEvents(3, 0, null);
        assertEquals(2, batch.size());
        // Polling took both entries, so nothing is pending until their upload result comes back.
        assertFalse(router.hasPending(3, false));
        router.dispatchBatch(500, batch);
        // Code 500 puts both entries back, ready to be polled again.
        assertEquals(2, router.queryEvents(3, 0, null).size());
    }

    @Test
    public void eachPairGoesToItsQueueAndQueuesArePolledInPriorityOrder() {
        EventRouter router = new EventRouter(new ConcurrentLinkedQueue<>());
        int[][] pairs = {{2, 3}, {1, 3}, {1, 2}, {0, 2}, {3, 2}, {0, 1}, {2, 1}};
        for (int[] pair : pairs) {
            router.dispatchEvent(new CacheEntry(pair[0] + "," + pair[1], pair[0], pair[1], "{}"), 0);
        }
        List<String> polled = new ArrayList<>();
        List<CacheEntry> batch;
        // queryEvents returns null, not an empty list, once every queue is empty, and that ends
        // the loop.
        while ((batch = router.queryEvents(3, 0, null)) != null) {
            assertEquals(1, batch.size());
            polled.add(batch.get(0).getEventId());
        }
        // Seven pairs go in and six come out, one per poll; 2,1 never comes out, and the order
        // follows fixed queue priority, not the order of dispatch.
        assertEquals(List.of("0,1", "3,2", "0,2", "1,2", "1,3", "2,3"), polled);
    }

    @Test
    public void aPairWhoseChannelHasNoHandlerIsDropped() {
        // Without the list handler, pair 1,3 has no channel, so the entry is dropped instead of
        // queued.
        SdkManager2.getInstance().setListHandler(null);
        EventRouter router = new EventRouter(new ConcurrentLinkedQueue<>());
        router.dispatchEvent(new CacheEntry("batch", 1, 3, "{}"), 0);
        assertFalse(router.hasPending(3, false));
        assertNull(router.queryEvents(3, 0, null));
    }
}
