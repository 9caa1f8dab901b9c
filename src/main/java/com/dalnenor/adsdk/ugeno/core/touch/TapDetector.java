package com.dalnenor.adsdk.ugeno.core.touch;

import android.content.Context;
import android.view.MotionEvent;

import com.dalnenor.adsdk.ugeno.core.ClickListener;
import com.dalnenor.adsdk.ugeno.core.ComponentContext;

/**
 * Detects tap (click) gestures from touch events.
 * Handles ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL to determine if a touch is a click.
 */
public class TapDetector {

    private ComponentContext component; // Passed through to the listener on a click
    private boolean moved; // To track if the touch has moved too much to be a click
    private float downX, downY;
    private Context context;

    public TapDetector(Context context, ComponentContext component) {
        this.context = context;
        this.component = component;
    }

    public boolean handleTouch(ClickListener listener, com.dalnenor.adsdk.ugeno.component.BaseComponent currentComponent, MotionEvent event) {
        // getAction() is not masked, so pointer events from extra fingers match no case and simply
        // return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positions are in pixels; a shift of 15 or more on either axis marks the gesture
                // as moved, e.g. down at x=10 and move to x=25.
                float moveX = event.getX();
                float moveY = event.getY();
                // Check if the movement exceeds a certain threshold
                if (Math.abs(moveX - downX) >= 15 || Math.abs(moveY - downY) >= 15) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) { // If the gesture was a move, not a tap, reset and return.
                    // moved is never cleared on DOWN, only at UP or CANCEL.
                    moved = false; // Reset for the next gesture
                    return false;
                }
                // The UP point is checked as well, so a shift seen only at UP also prevents the
                // click.
                float upX = event.getX();
                float upY = event.getY();
                // A tap is an UP close enough to where ACTION_DOWN occurred.
                if ((!(Math.abs(upX - downX) >= 15) && !(Math.abs(upY - downY) >= 15)) && listener != null) {
                    // currentComponent is passed for both trailing arguments.
                    listener.onClick(component, currentComponent, currentComponent); // Notify the listener of the click
                    return true; // Consume the event
                }
                // Reset 'moved' for the next event series.
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }
        // Returning true for DOWN and MOVE keeps later events of the gesture coming here; only an
        // UP after a move returns false.
        return true;
    }
}
