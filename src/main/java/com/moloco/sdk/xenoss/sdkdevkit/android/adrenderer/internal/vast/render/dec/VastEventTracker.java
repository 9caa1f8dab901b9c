/*
 * Sends VAST tracking URLs for start, position and close, each batch at most once. Every track
 * method sends its list through the VastTracker and then clears the field, so later calls do
 * nothing. A list left null at construction means that event never sends. Button events go to the
 * ButtonTracker, and position tracking also attaches the buttons it has rendered and a user event
 * built from the position by the builder service.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTrackerFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VastEventTracker {

    public final ButtonTracker buttonTracker;

    /**
     * The same rule holds for all three URL lists: null means the list was never given or has
     * already been sent.
     */
    public List<String> closeUrls;

    public List<String> positionUrls;

    public List<String> startUrls;

    public final VastTracker vastTracker;

    public final CustomUserEventBuilderService userEventBuilderService;

    /**
     * The buttons recorded here are the ones later reported by trackPosition through
     * renderedButtons.
     */
    public final void trackButton(CustomUserEventBuilderService.UserInteraction.Button button) {
        Intrinsics.checkNotNullParameter(button, "button");
        this.buttonTracker.trackButton(button);
    }

    public final void trackButtonType(CustomUserEventBuilderService.UserInteraction.Button.ButtonType buttonType) {
        Intrinsics.checkNotNullParameter(buttonType, "buttonType");
        this.buttonTracker.trackButtonType(buttonType);
    }

    /**
     * Mask 14 sets bits 1 to 3, so the three null arguments after the URL list take their declared
     * defaults.
     */
    public final void trackClose() {
        List<String> list = this.closeUrls;
        if (list != null) {
            VastTracker.DefaultImpls.track(this.vastTracker, list, null, null, null, 14, null);
            // Clearing the list makes the method one-shot: calling trackClose twice sends the
            // close URLs once.
            this.closeUrls = null;
        }
    }

    public final void trackPosition(CustomUserEventBuilderService.UserInteraction.Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        List<String> list = this.positionUrls;
        if (list != null) {
            VastTracker tracker = this.vastTracker;
            CustomUserEventBuilderService eventBuilderService = this.userEventBuilderService;
            // The rendered buttons are read at this moment, so buttons tracked after the first
            // position call are never reported with position. Mask 14 gives defaults to the three
            // null arguments, as in trackClose.
            VastTracker.DefaultImpls.trackWithUserEvent(tracker, list, null, null, null, this.buttonTracker.renderedButtons(), eventBuilderService, position, 14, null);
            this.positionUrls = null;
        }
    }

    public final void trackStart() {
        List<String> list = this.startUrls;
        if (list != null) {
            VastTracker.DefaultImpls.track(this.vastTracker, list, null, null, null, 14, null);
            this.startUrls = null;
        }
    }

    /**
     * The three URL lists may be null; the service and both trackers are required and throw at
     * once if null.
     */
    public VastEventTracker(CustomUserEventBuilderService customUserEventBuilderService, List<String> positionUrls, List<String> startUrls, List<String> closeUrls, ButtonTracker buttonTracker, VastTracker vastTracker) {
        Intrinsics.checkNotNullParameter(customUserEventBuilderService, "customUserEventBuilderService");
        Intrinsics.checkNotNullParameter(buttonTracker, "buttonTracker");
        Intrinsics.checkNotNullParameter(vastTracker, "vastTracker");
        this.userEventBuilderService = customUserEventBuilderService;
        this.positionUrls = positionUrls;
        this.startUrls = startUrls;
        this.closeUrls = closeUrls;
        this.buttonTracker = buttonTracker;
        this.vastTracker = vastTracker;
    }

    public VastEventTracker(CustomUserEventBuilderService eventBuilderService, List positionUrls, List startUrls, List closeUrls, ButtonTracker buttonTracker, VastTracker vastTracker, int mask, DefaultConstructorMarker marker) {
        // Bit 16 swaps in ButtonTrackerFactory.create() for the button tracker, and bit 32 swaps
        // in VastTrackerFactory.create() for the VAST tracker. Mask 48 creates both, while mask 0
        // keeps both given trackers; the lists and the service always pass through unchanged.
        this(eventBuilderService, positionUrls, startUrls, closeUrls, (mask & 16) != 0 ? ButtonTrackerFactory.create() : buttonTracker, (mask & 32) != 0 ? VastTrackerFactory.create() : vastTracker);
    }
}
