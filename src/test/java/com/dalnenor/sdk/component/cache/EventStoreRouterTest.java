/*
 * Checks EventStoreRouter, which writes each dispatched entry to a database table picked by its
 * pair of numbers and reads stored rows back as upload batches. Rows are written later, so
 * writeRows idles the main looper before any read. Reads return the oldest rows first and can skip
 * listed ids. Rows are deleted only when dispatchBatch brings code 200 or -1, even if that code
 * arrives before the rows are written. setUp rewires the SdkManager2 singleton, including a
 * DispatchConfig naming two of the tables.
 */
package com.dalnenor.sdk.component.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import com.dalnenor.sdk.component.cache.db.util.DbManager;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventStoreRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SdkManager2 manager = SdkManager2.getInstance();
        manager.setContext(app);
        manager.setHandlerConfig(new DispatchConfig("adevent_v3", "logcache"));
        manager.setNetHandler(new EventHandler(1, 4, 10));
        manager.setRequestHandler(null);
        manager.setTimerHandler(new EventHandler(2, 4, 10));
        manager.setListHandler(new EventHandler(3, 4, 10));
        manager.setPendingHandler(new EventHandler(4, 4, 10));
    }

    private static List<String> ids(List<CacheEntry> entries) {
        List<String> ids = new ArrayList<>();
        for (CacheEntry entry : entries) {
            ids.add(entry.getEventId());
        }
        return ids;
    }

    private static void writeRows() {
        // Runs the posted row writes, up to two seconds of simulated time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private int rows(String table) {
        // Counts every row of a table straight from the database; try-with-resources closes the
        // cursor.
        try (Cursor cursor = DbManager.getInstance(app).getDatabase().query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void storedEventsAreReadBackOldestFirstAndDeletedAfterAnUpload() {
        EventStoreRouter router = new EventStoreRouter();
        for (String id : new String[]{"a", "b", "c"}) {
            router.dispatchEvent(new CacheEntry(id, 0, 2, "{\"id\":\"" + id + "\"}"), 0);
        }
        writeRows();
        // b is on the exclusion list, so the oldest rows other than b come back: a, then c.
        List<CacheEntry> batch = router.queryEvents(1, 0, Collections.singletonList("b"));
        assertEquals(Arrays.asList("a", "c"), ids(batch));
        assertEquals("{\"id\":\"c\"}", batch.get(1).getContent());
        router.dispatchBatch(200, batch);
        // Code 200 deleted only a and c, so b is the one row left.
        assertEquals(Collections.singletonList("b"), ids(router.queryEvents(1, 0, null)));
    }

    @Test
    public void eachPairIsStoredInItsTable() {
        EventStoreRouter router = new EventStoreRouter();
        int[][] pairs = {{0, 1}, {3, 2}, {0, 2}, {1, 2}, {1, 3}, {2, 3}, {2, 1}};
        for (int[] pair : pairs) {
            router.dispatchEvent(new CacheEntry(pair[0] + "," + pair[1], pair[0], pair[1], "{}"), 0);
        }
        writeRows();
        // After the seven writes, each of these six tables holds exactly one row.
        for (String table : new String[]{"loghighpriority", "adevent_v3", "adevent", "logstats", "logstatsbatch", "logcache"}) {
            assertEquals(table, 1, rows(table));
        }
        List<CacheEntry> firstStore = router.queryEvents(1, 0, null);
        // The query for store 1 returns the entry of pair 0,1 first, with its type 0 and subtype 1
        // kept.
        assertEquals(0, firstStore.get(0).getType());
        assertEquals(1, firstStore.get(0).getSubType());
    }

    @Test
    public void onlyCodes200AndMinusOneDeleteABatchEvenBeforeItsRowsAreWritten() {
        EventStoreRouter router = new EventStoreRouter();
        List<CacheEntry> batch = Arrays.asList(new CacheEntry("x", 1, 3, "{}"), new CacheEntry("y", 1, 3, "{}"));
        for (CacheEntry entry : batch) {
            router.dispatchEvent(entry, 0);
        }
        writeRows();
        router.dispatchBatch(509, batch);
        router.dispatchBatch(500, batch);
        // Neither 509 nor 500 deletes anything, so both rows remain.
        assertEquals(2, rows("logstatsbatch"));
        router.dispatchBatch(-1, batch);
        assertEquals(0, rows("logstatsbatch"));

        router.dispatchEvent(new CacheEntry("z", 1, 3, "{}"), 0);
        // The 200 arrives before z is written, yet once the write runs the table is still empty,
        // so the delete is not lost to the ordering.
        router.dispatchBatch(200, Collections.singletonList(new CacheEntry("z", 1, 3, "{}")));
        writeRows();
        assertEquals(0, rows("logstatsbatch"));
    }

    @Test
    public void aBatchIsToppedUpWithTheOldestRowsUpToTheHandlersBatchSize() {
        EventStoreRouter router = new EventStoreRouter();
        for (String id : new String[]{"r1", "r2", "r3", "r4", "r5"}) {
            router.dispatchEvent(new CacheEntry(id, 1, 2, "{}"), 0);
        }
        writeRows();
        CacheEntry inHand = new CacheEntry("m", 1, 2, "{}");
        // The handlers here are built with 4: with one entry in hand, the three oldest of r1 to r5
        // are added to make four.
        assertEquals(Arrays.asList("r1", "r2", "r3"), ids(router.evictOverflow(inHand, 1)));
        // With four entries already in hand nothing more is needed, and the result is null, not an
        // empty list.
        assertNull(router.evictOverflow(inHand, 4));
    }
}
