/*
 * Checks the flush and poll rules of StatsQueue, built over an EventHandler with 3 and 4 and an
 * empty queue. A full batch is 3 events and a poll takes at most 4, oldest first. Eager flushing
 * lets a lone event go on network types 1 and 2 only. requeue puts a failed batch back, except on
 * codes -1, 200 and 509. FlushPolicy's eager setting is global, so the After hook resets it.
 */
package com.dalnenor.sdk.component.event.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.component.adlog.core.util.FlushPolicy;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class EventQueueRulesTest {
    private final StatsQueue queue = new StatsQueue(new EventHandler(7, 3, 4), new ConcurrentLinkedQueue<>());

    @After
    public void resetPolicy() {
        FlushPolicy.setEager(false);
    }

    private void addEvents(int n) {
        for (int i = 0; i < n; i++) {
            queue.add(new CacheEntry("e" + i, 1, 2, "{}"));
        }
    }

    @Test
    public void anEagerFlushSendsAnyEventOnNetworkTypesOneAndTwoOnlyOthersWaitForAFullBatch() {
        addEvents(1);
        FlushPolicy.setEager(true);
        assertTrue(queue.canFlush(1, 0));
        assertTrue(queue.canFlush(2, 0));
        assertFalse(queue.canFlush(3, 0));
        FlushPolicy.setEager(false);
        assertFalse(queue.canFlush(1, 0));
        // With eager flushing off, one event is below a full batch, so a poll returns null.
        assertNull(queue.pollItems(1, 0));
        addEvents(2);
        // Three events now make a full batch, enough for network type 3.
        assertTrue(queue.canFlush(3, 0));
    }

    @Test
    public void aPollTakesTheOldestEventsUpToTheMaximumBatch() {
        addEvents(6);
        List<CacheEntry> batch = queue.pollItems(3, 0);
        assertEquals(4, batch.size());
        assertEquals("e0", batch.get(0).getEventId());
        assertEquals("e3", batch.get(3).getEventId());
        // Two events remain, below the batch of three, so nothing can flush.
        assertFalse(queue.canFlush(3, 0));
    }

    @Test
    public void aFailedBatchIsRequeuedExceptOnCodesMinusOne200And509() {
        addEvents(3);
        List<CacheEntry> batch = queue.pollItems(3, 0);
        for (int dropped : new int[]{-1, 200, 509}) {
            // The same batch is passed with each of these codes; each one drops it, so the queue
            // stays empty.
            queue.requeue(dropped, batch);
            assertFalse(queue.canFlush(3, 0));
        }
        queue.requeue(500, batch);
        // Code 500 puts all three events back.
        assertEquals(batch.size(), queue.pollItems(3, 0).size());
    }
}
