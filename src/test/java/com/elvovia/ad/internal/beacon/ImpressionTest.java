/*
 * Drives an impression by calling e.a on a controller wired by hand, then checks what it leaves in
 * the cache state, in the response files on disk and in the requester. setUp builds three records,
 * two with slotA and one with slotB, and writes one empty response file per key into a temporary
 * folder. It then puts the controller in LOADED with shown as its current ad. The tests expect
 * slotA's records and files to be dropped and a refresh to be queued once. Outside LOADED, or
 * without an ad, the call must log an error and change nothing.
 */
package com.elvovia.ad.internal.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.ad.AdRecordTest;
import com.elvovia.ad.internal.ad.a;
import com.elvovia.ad.internal.ad.f;
import com.elvovia.ad.internal.bgtask.b;
import com.elvovia.ad.internal.cache.m;
import com.elvovia.ad.internal.cache.o_2;
import com.elvovia.ad.internal.cache.p_2;
import com.elvovia.ad.internal.context.g;
import com.elvovia.ad.internal.d0;
import com.elvovia.ad.internal.n;
import com.elvovia.ad.internal.u;
import com.elvovia.ad.internal.x;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final f slotA = new f("slot-a");
    private final f slotB = new f("slot-b");
    /**
     * shown and other share slotA, so one impression must remove both; elsewhere, on slotB, is the
     * record that must survive.
     */
    private a shown;
    private a other;
    private a elsewhere;
    private m store;
    private n requester;
    private com.elvovia.ad.c controller;

    @Before
    public void setUp() throws Exception {
        shown = AdRecordTest.ad("ad-1", slotA, "k1", null, null, null, null);
        other = AdRecordTest.ad("ad-2", slotA, "k2", null, null, null, null);
        elsewhere = AdRecordTest.ad("ad-3", slotB, "k3", null, null, null, null);
        Map<f, String> entries = new HashMap<>();
        entries.put(slotA, "a");
        entries.put(slotB, "b");
        // The state holds all three records and one entry per slot, and both store and requester
        // are built on this same state object.
        p_2 state = new p_2(new com.elvovia.ad.internal.b(new ArrayList<>(Arrays.asList(shown, other, elsewhere)), entries,
                new HashMap<>()), null, 0L);
        // One empty file per key, named key + ".response.json", lets the first test see which
        // files the impression deletes. A false from createNewFile would mean the folder was not
        // fresh.
        for (String key : new String[]{"k1", "k2", "k3"}) {
            assertTrue(new File(folder.getRoot(), key + ".response.json").createNewFile());
        }
        // The worker posts to the main looper, so the first test can check the queued refresh
        // before idling the looper and again after.
        com.elvovia.ad.internal.bgtask.e worker = new com.elvovia.ad.internal.bgtask.e(new Handler(Looper.getMainLooper()));
        b tasks = new b(new com.elvovia.ad.internal.bgtask.a(new com.elvovia.ad.f()), new ArrayList<>(Collections.singletonList(worker)));
        requester = new n(null, null, null, null, tasks, null, null, null, state);
        store = new m(state, requester);
        controller = new com.elvovia.ad.c(new com.elvovia.ad.c.Components(new o_2(store, new x(folder.getRoot())), requester));
        // LOADED and a current ad in p are the two conditions the second test removes one at a
        // time to get its two errors.
        controller.x_3 = FiveAdState.LOADED;
        controller.p.set(new g(shown));
        controller.t = new d0();
    }

    @Test
    public void impressionDropsTheSlotsAdsAndResponsesAndQueuesARefresh() {
        // This is taken before the call, so the new state's time can be checked to be no earlier
        // than it.
        long before = System.currentTimeMillis();
        new e(controller).a(1234L, null);

        // The impression must store its argument 1234 in controller.t and keep only elsewhere and
        // slotB's entry. It must install a new state that the requester holds too, and delete the
        // k1 and k2 files but not k3.
        assertEquals(1234L, controller.t.a);
        assertEquals(Collections.singletonList(elsewhere), store.b.a.a);
        assertEquals(Collections.singleton(slotB), store.b.a.b.keySet());
        assertTrue(store.b.c >= before);
        assertSame(store.b, requester.k);
        assertFalse(new File(folder.getRoot(), "k1.response.json").exists());
        assertFalse(new File(folder.getRoot(), "k2.response.json").exists());
        assertTrue(new File(folder.getRoot(), "k3.response.json").exists());
        // The refresh is flagged and queued before the looper runs. Idling then lets the worker
        // take it, and no error may have been logged.
        assertTrue(requester.j);
        assertEquals(3, requester.e.a.b.get(0).a.h);
        ShadowLooper.idleMainLooper();
        assertEquals(1, requester.e.b.get(0).a);
        assertTrue(controller.errors.isEmpty());
    }

    @Test
    public void impressionOutsideLoadedOrWithoutItsAdIsAnErrorAndLeavesTheCache() {
        p_2 state = store.b;
        // The first call fails on state, and the message carries the state's name, LOADING. The
        // state is then restored and the current ad cleared, so the second call fails for the
        // missing ad alone.
        controller.x_3 = FiveAdState.LOADING;
        new e(controller).a(1L, null);
        controller.x_3 = FiveAdState.LOADED;
        controller.p.set(null);
        new e(controller).a(2L, null);

        assertEquals(u.v2, controller.errors.get(0).b);
        assertEquals("CurrentState: LOADING", controller.errors.get(0).c);
        assertEquals(u.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION, controller.errors.get(1).b);
        // Neither failing call may replace the cache state or flag a refresh.
        assertSame(state, store.b);
        assertFalse(requester.j);
    }

    @Test
    public void aPendingRefreshIsNotQueuedAgain() {
        // With a refresh already flagged, the impression still prunes slotA but must queue nothing
        // more.
        requester.j = true;
        new e(controller).a(1L, null);
        assertEquals(Collections.singletonList(elsewhere), store.b.a.a);
        assertTrue(requester.e.a.b.isEmpty());
    }
}
