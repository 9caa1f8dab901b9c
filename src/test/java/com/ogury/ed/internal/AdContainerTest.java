/*
 * Checks how AdContainer.layoutParams turns an AdLayoutSettings of margins and sizes in dp into
 * FrameLayout params in pixels. It either builds fresh params or updates the params it is given in
 * place.
 */
package com.ogury.ed.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * xhdpi fixes the density at 2, so every dp value doubles: 10 becomes 20, 300 becomes 600 and 250
 * becomes 500.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdContainerTest {
    @Test
    public void buildsFreshParamsInPixelsFromDpSettings() {
        FrameLayout.LayoutParams params = AdContainer.layoutParams(null, new AdLayoutSettings(10, 0, 300, 250));
        assertEquals(20, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(600, params.width);
        assertEquals(500, params.height);
    }

    @Test
    public void marginsOfMinusOneAreKeptAndSizesOfZeroOrLessFillTheParent() {
        FrameLayout.LayoutParams given = new FrameLayout.LayoutParams(100, 100);
        given.leftMargin = 7;
        given.topMargin = 9;
        // A margin of -1 keeps the margin as given, so 7 and 9 stay. Any size of zero or below,
        // here 0 and -5, becomes MATCH_PARENT.
        FrameLayout.LayoutParams params = AdContainer.layoutParams(given, new AdLayoutSettings(-1, -1, 0, -5));
        assertSame(given, params);
        assertEquals(7, params.leftMargin);
        assertEquals(9, params.topMargin);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
    }
}
