/*
 * Checks RateLimitGate, a process-wide limiter whose count and window come from the settings.
 * tryLimit returns false while a call is allowed and true once more than count calls fall inside
 * one window. A refusal sets a global block, which work posted to the main looper clears at the
 * window's end. mostFrequentKey names the key used most often.
 */
package com.dalnenor.sdk.openadsdk.core.ratelimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.settings.AdSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateLimitGateTest {
    /**
     * With the settings shown elsewhere, these are 5 calls per 1000 ms window.
     */
    private final AdSettings settings = AppContextHolder.getSettings();
    private final int count = settings.getRateLimitCount();
    private final long window = settings.getRateLimitWindowMs();

    /** The limiter is one per process: let the records of earlier calls fall out of the window. */
    @Before
    public void waitOutTheWindow() throws InterruptedException {
        Thread.sleep(window + 100);
    }

    @Test
    public void theCallsOfOneWindowPassAndTheMostFrequentKeyIsNamed() {
        // With a count of 5, "splash" gets calls 0, 2 and 4 and "banner" gets 1 and 3, so "splash"
        // is the most frequent at 3 to 2.
        for (int i = 0; i < count; i++) {
            assertFalse(RateLimitGate.tryLimit(i % 2 == 0 ? "splash" : "banner"));
        }
        assertFalse(RateLimitGate.isBlocked());
        assertEquals("splash", RateLimitGate.mostFrequentKey());
    }

    @Test
    public void theCallPastTheCountIsRefusedUntilTheOldestCallLeavesTheWindow() throws InterruptedException {
        for (int i = 0; i < count; i++) {
            assertFalse(RateLimitGate.tryLimit("reward"));
        }
        // The sixth call inside the window is refused, and so is each call after it.
        assertTrue(RateLimitGate.tryLimit("reward"));
        assertTrue(RateLimitGate.tryLimit("reward"));

        Thread.sleep(window + 100);
        // After a full window the earlier calls no longer count, so this call passes and isBlocked
        // reports false.
        assertFalse(RateLimitGate.tryLimit("reward"));
        assertFalse(RateLimitGate.isBlocked());
    }

    @Test
    public void aRefusalSetsTheGlobalBlockUntilTheMainLooperRunsTheUnblockAtTheWindowsEnd() {
        // Makes count + 1 calls, one more than allowed, so the last one is refused and sets the
        // block.
        for (int i = 0; i <= count; i++) {
            RateLimitGate.tryLimit("interstitial");
        }
        assertTrue(RateLimitGate.isBlocked());

        // A tenth of the window, 100 ms of looper time, is too short for the unblock to run; the
        // further 1000 ms passes the window's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window / 10));
        assertTrue(RateLimitGate.isBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window));
        assertFalse(RateLimitGate.isBlocked());
    }
}
