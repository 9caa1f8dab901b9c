// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.List;

public interface ButtonTracker {
    void trackButton(CustomUserEventBuilderService.UserInteraction.Button button);

    void trackButtonType(CustomUserEventBuilderService.UserInteraction.Button.ButtonType buttonType);

    List<CustomUserEventBuilderService.UserInteraction.Button> renderedButtons();
}
