// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.List;

/** Sends VAST tracking URLs. */
public interface VastTracker {
    void track(List<String> urls, Integer error, Long contentPlayHead, String assetUri);

    void trackWithUserEvent(List<String> urls, Integer error, Long contentPlayHead, String assetUri,
                            List<CustomUserEventBuilderService.UserInteraction.Button> buttons,
                            CustomUserEventBuilderService customUserEventBuilderService,
                            CustomUserEventBuilderService.UserInteraction.Position lastClickPosition);

    /** Kotlin's default-argument helpers: every default is null, so the mask only marks the arguments left out. */
    final class DefaultImpls {
        public static void track(VastTracker tracker, List<String> urls, Integer error, Long contentPlayHead,
                                 String assetUri, int mask, Object marker) {
            tracker.track(urls, error, contentPlayHead, assetUri);
        }

        public static void trackWithUserEvent(VastTracker tracker, List<String> urls, Integer error, Long contentPlayHead,
                                              String assetUri, List<CustomUserEventBuilderService.UserInteraction.Button> buttons,
                                              CustomUserEventBuilderService customUserEventBuilderService,
                                              CustomUserEventBuilderService.UserInteraction.Position lastClickPosition,
                                              int mask, Object marker) {
            tracker.trackWithUserEvent(urls, error, contentPlayHead, assetUri, buttons, customUserEventBuilderService, lastClickPosition);
        }
    }
}
