// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.ArrayList;
import java.util.List;

public final class ButtonTrackerFactory {
    /** Holds the buttons and button types it is given; the rendered buttons are the buttons given. */
    public static final class Tracker implements ButtonTracker {
        public final List<CustomUserEventBuilderService.UserInteraction.Button> buttons = new ArrayList<>();
        public final List<CustomUserEventBuilderService.UserInteraction.Button.ButtonType> buttonTypes = new ArrayList<>();

        @Override
        public void trackButton(CustomUserEventBuilderService.UserInteraction.Button button) {
            buttons.add(button);
        }

        @Override
        public void trackButtonType(CustomUserEventBuilderService.UserInteraction.Button.ButtonType buttonType) {
            buttonTypes.add(buttonType);
        }

        @Override
        public List<CustomUserEventBuilderService.UserInteraction.Button> renderedButtons() {
            return new ArrayList<>(buttons);
        }
    }

    public static ButtonTracker create() {
        return new Tracker();
    }
}
