/*
 * Checks VastEventTracker's firing: each URL list goes to the VAST tracker once however often its
 * event repeats, button clicks and button types go to their own trackers, and null lists fire
 * nothing. The trackers are read back by casting the tracker's fields to the factories' Tracker
 * types, which record what they received.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTrackerFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.UserInteraction.Button;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VastEventTrackerTest {
    /**
     * An anonymous subclass with nothing overridden serves as the event builder.
     */
    private final CustomUserEventBuilderService service = new CustomUserEventBuilderService() {
    };
    private final CustomUserEventBuilderService.UserInteraction.Position position =
            new CustomUserEventBuilderService.UserInteraction.Position(10, 20);

    @Test
    public void firesEachListOnceAndTracksButtons() {
        List<String> start = Arrays.asList("http://127.0.0.1/start", "http://127.0.0.1/impression");
        List<String> progress = Collections.singletonList("http://127.0.0.1/progress");
        List<String> close = Collections.singletonList("http://127.0.0.1/close");
        // mask bits 16 and 32: the factories' button and VAST trackers
        VastEventTracker tracker = new VastEventTracker(service, progress, start, close, null, null, 48, null);
        Button skip = new Button(Button.ButtonType.SKIP);

        // The skip button goes through trackButton, and MUTE goes through trackButtonType as a
        // bare type.
        tracker.trackButton(skip);
        tracker.trackButtonType(Button.ButtonType.MUTE);
        // Two rounds of start, position and close; the expected tracked list holds each list once,
        // in the order start, progress, close, so the second round adds nothing.
        for (int i = 0; i < 2; i++) {
            tracker.trackStart();
            tracker.trackPosition(position);
            tracker.trackClose();
        }

        VastTrackerFactory.Tracker sent = (VastTrackerFactory.Tracker) tracker.vastTracker;
        assertEquals(Arrays.asList(start, progress, close), sent.tracked);
        // The skip button is recorded once, as a one-element list.
        assertEquals(Collections.singletonList(Collections.singletonList(skip)), sent.buttons);
        // The button type reaches the button tracker, not the VAST tracker.
        assertEquals(Collections.singletonList(Button.ButtonType.MUTE), ((ButtonTrackerFactory.Tracker) tracker.buttonTracker).buttonTypes);
    }

    @Test
    public void aNullListFiresNothing() {
        VastEventTracker tracker = new VastEventTracker(service, null, null, null, null, null, 48, null);
        tracker.trackStart();
        tracker.trackPosition(position);
        tracker.trackClose();
        // With all lists null, none of the three events records anything.
        assertTrue(((VastTrackerFactory.Tracker) tracker.vastTracker).tracked.isEmpty());
    }
}
