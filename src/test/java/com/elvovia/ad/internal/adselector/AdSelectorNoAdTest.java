/*
 * Builds a requester n and a selector c with only a task runner and a cache state filled in, then
 * hands c.a a failure t and a consumer. For u.NO_AD, the test expects a refresh to be flagged in
 * requester.j and one task queued when the last update is older than the interval: 30 minutes by
 * default, or the media config's value. No refresh happens when one is already flagged or for any
 * other failure kind. The failure always reaches the consumer only after the main looper runs.
 */
package com.elvovia.ad.internal.adselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.bgtask.a;
import com.elvovia.ad.internal.bgtask.b;
import com.elvovia.ad.internal.bgtask.e;
import com.elvovia.ad.internal.cache.p_2;
import com.elvovia.ad.internal.n;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.u;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorNoAdTest {
    private static final long MINUTE = 60_000L;

    /** A requester whose cache was last updated minutesAgo, with the given media config (null: none). */
    static n requester(long minutesAgo, com.elvovia.ad.internal.media_config.a mediaConfig) {
        // The worker runs on a handler for the main looper, so posted work waits until the test
        // idles that looper.
        e worker = new e(new Handler(Looper.getMainLooper()));
        b tasks = new b(new a(new com.elvovia.ad.f()), new ArrayList<>(Collections.singletonList(worker)));
        // The last-update time is set minutesAgo before now; 31 minutes, for example, is 1,860,000
        // ms back.
        p_2 state = new p_2(null, mediaConfig, System.currentTimeMillis() - minutesAgo * MINUTE);
        return new n(null, null, null, null, tasks, null, null, null, state);
    }

    static c selector(n requester) {
        return new c(null, null, null, null, null, null, null, requester);
    }

    @Test
    public void noAdQueuesARefreshAndPostsTheFailureToTheMainThread() {
        n requester = requester(31, null);
        List<t> failures = new ArrayList<>();
        t noAd = new t(u.NO_AD);

        selector(requester).a(noAd, failures::add);

        // 31 minutes is past the 30-minute default, so a refresh is flagged and exactly one task
        // is queued, with h equal to 4.
        assertTrue(requester.j);
        assertEquals(1, requester.e.a.b.size());
        assertEquals(4, requester.e.a.b.get(0).a.h);
        // The failure is posted rather than delivered directly, so nothing arrives before idling.
        assertTrue(failures.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(noAd), failures);
        assertEquals(1, requester.e.b.get(0).a);
    }

    @Test
    public void refreshWaitsForTheIntervalThirtyMinutesByDefaultAndForNoPendingOne() {
        n recent = requester(10, null);
        selector(recent).a(new t(u.NO_AD), failure -> { });
        // 10 minutes is inside the 30-minute default, so no refresh is flagged.
        assertFalse(recent.j);

        // A media config value of 5 minutes, 300,000 ms, shortens the interval, so the same
        // 10-minute age now flags a refresh.
        n configured = requester(10, new com.elvovia.ad.internal.media_config.a(5 * MINUTE));
        selector(configured).a(new t(u.NO_AD), failure -> { });
        assertTrue(configured.j);

        n pending = requester(60, null);
        // A refresh that is already flagged stops another task from being queued, even at 60
        // minutes.
        pending.j = true;
        selector(pending).a(new t(u.NO_AD), failure -> { });
        assertTrue(pending.e.a.b.isEmpty());

        n otherError = requester(60, null);
        List<t> failures = new ArrayList<>();
        // A failure of another kind flags no refresh even at 60 minutes, but it is still delivered
        // once after idling.
        selector(otherError).a(new t(u.v2, "CurrentState: LOADING"), failures::add);
        ShadowLooper.idleMainLooper();
        assertFalse(otherError.j);
        assertEquals(1, failures.size());
    }
}
