/*
 * Feeds synthetic MotionEvents through one TapDetector to check when a down and an up count as a
 * click. The listener records whether it got the detector's context and the same component both as
 * owner and as clicked target.
 */
package com.dalnenor.adsdk.ugeno.core.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.adsdk.ugeno.component.BaseComponent;
import com.dalnenor.adsdk.ugeno.core.ClickListener;
import com.dalnenor.adsdk.ugeno.core.ComponentContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapDetectorTest {
    private static MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are all zero, so only the action and the position
        // vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void anUpWithin15PixelsOfTheDownIsAClickAndALongerMoveIsNot() {
        final ComponentContext context = new ComponentContext();
        final BaseComponent<View> button = new BaseComponent<>(new View(RuntimeEnvironment.getApplication()));
        final List<String> clicks = new ArrayList<>();
        ClickListener listener = new ClickListener() {
            @Override
            public void onClick(ComponentContext ctx, BaseComponent component, BaseComponent clicked) {
                clicks.add((ctx == context) + " " + (component == button) + " " + (clicked == button));
            }
        };
        TapDetector detector = new TapDetector(RuntimeEnvironment.getApplication(), context);

        // The move drifts 14 in x and 10 in y and the up lands 10 and 5 away, each under 15 on its
        // own axis though the move is over 17 in a straight line, so the up is a click and returns
        // true.
        detector.handleTouch(listener, button, event(MotionEvent.ACTION_DOWN, 100, 100));
        detector.handleTouch(listener, button, event(MotionEvent.ACTION_MOVE, 114, 90));
        assertTrue(detector.handleTouch(listener, button, event(MotionEvent.ACTION_UP, 110, 105)));

        // The move reaches 15 pixels away, so the tap is cancelled even though the up comes back
        // to the start.
        detector.handleTouch(listener, button, event(MotionEvent.ACTION_DOWN, 100, 100));
        detector.handleTouch(listener, button, event(MotionEvent.ACTION_MOVE, 100, 115));
        assertFalse(detector.handleTouch(listener, button, event(MotionEvent.ACTION_UP, 100, 100)));

        detector.handleTouch(listener, button, event(MotionEvent.ACTION_DOWN, 100, 100));
        // An up exactly 15 pixels left of the down is not a click either.
        detector.handleTouch(listener, button, event(MotionEvent.ACTION_UP, 85, 100));
        // One entry, all true: only the first sequence clicked, and the listener got the same
        // context and button that were passed in.
        assertEquals("[true true true]", clicks.toString());
    }
}
