/*
 * Maps interaction settings to an integer code: 1 for slide, 2 for shake, 3 for twist, and 0 for
 * null settings, an empty field or any unmatched value.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interaction;

import android.text.TextUtils;

import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;

public class InteractionType {
    public static final int SLIDE = 1;

    public static final int SHAKE = 2;

    public static final int TWIST = 3;

    public static int resolveInteractionType(AdInteractSettings interactionSettings) {
        if (interactionSettings == null) {
            return 0;
        }

        String interactiveType = interactionSettings.getInteractiveType();
        String triggerEvent = interactionSettings.getTriggerEvent();

        if (TextUtils.isEmpty(triggerEvent) || TextUtils.isEmpty(interactiveType)) {
            return 0;
        }

        // Only the "creative" trigger gives a nonzero code, e.g. interactive type "shake" with
        // trigger "click" returns 0.
        if (!"creative".equals(triggerEvent)) {
            return 0;
        }

        if ("shake".equals(interactiveType)) {
            return SHAKE;
        } else if ("twist".equals(interactiveType)) {
            return TWIST;
        } else if ("slide".equals(interactiveType)) {
            return SLIDE;
        } else {
            return 0;
        }
    }
}
