// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Builds the user-event extension sent with VAST tracking; the user interactions it describes. */
public interface CustomUserEventBuilderService {
    final class UserInteraction {
        public static final class Button {
            public final ButtonType buttonType;

            public Button(ButtonType buttonType) {
                this.buttonType = buttonType;
            }

            @Override
            public String toString() {
                return "Button(" + buttonType + ")";
            }

            public enum ButtonType { CLOSE, SKIP, MUTE, UNMUTE, CTA }
        }

        public static final class Position {
            public final int x;
            public final int y;

            public Position(int x, int y) {
                this.x = x;
                this.y = y;
            }
        }
    }
}
