// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.ArrayList;
import java.util.List;

public final class VastTrackerFactory {
    /** Holds every URL list it is given, in order, and the buttons given with user events (the real tracker sends them over HTTP). */
    public static final class Tracker implements VastTracker {
        public final List<List<String>> tracked = new ArrayList<>();
        public final List<List<CustomUserEventBuilderService.UserInteraction.Button>> buttons = new ArrayList<>();

        /**
         * Error, play head and asset URI are dropped, so no VAST macro in the URLs is filled in.
         */
        @Override
        public void track(List<String> urls, Integer error, Long contentPlayHead, String assetUri) {
            tracked.add(urls);
        }

        @Override
        public void trackWithUserEvent(List<String> urls, Integer error, Long contentPlayHead, String assetUri,
                                       List<CustomUserEventBuilderService.UserInteraction.Button> buttons,
                                       CustomUserEventBuilderService customUserEventBuilderService,
                                       CustomUserEventBuilderService.UserInteraction.Position lastClickPosition) {
            tracked.add(urls);
            this.buttons.add(buttons);
        }
    }

    public static VastTracker create() {
        return new Tracker();
    }
}
