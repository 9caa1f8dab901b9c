/*
 * Checks how InteractionType.resolveInteractionType turns an interactive type and a trigger event
 * into a type code. Only the trigger "creative" with a known type gives a non-zero code; anything
 * else, null settings included, gives 0.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interaction;

import static org.junit.Assert.assertEquals;

import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractionTypeTest {
    /**
     * Builds settings that carry only an interactive type and a trigger event.
     */
    private static int resolve(String type, String trigger) {
        return InteractionType.resolveInteractionType(new AdInteractSettings().setInteractiveType(type).setTriggerEvent(trigger));
    }

    @Test
    public void creativeTriggerMapsTheKnownTypes() {
        assertEquals(InteractionType.SLIDE, resolve("slide", "creative"));
        assertEquals(InteractionType.SHAKE, resolve("shake", "creative"));
        assertEquals(InteractionType.TWIST, resolve("twist", "creative"));
        // An unknown type gives 0 even with the creative trigger.
        assertEquals(0, resolve("rotate", "creative"));
    }

    @Test
    public void noInteractionWithoutSettingsTypeOrCreativeTrigger() {
        assertEquals(0, InteractionType.resolveInteractionType(null));
        assertEquals(0, resolve("", "creative"));
        assertEquals(0, resolve("shake", null));
        assertEquals(0, resolve("shake", "click"));
    }
}
