/*
 * Checks two dynamic widgets under Robolectric. A DynamicRoot shows the drawable held in its EYQ
 * field as its view background and takes its left margin from VwS_3. A DynamicLeisureWidget given
 * the same values ends up with zero margins. The second test checks that each EYQ(...) background
 * call on the root replaces the stored EYQ drawable, and that a bitmap background keeps the
 * drawable stored before it as previous.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.Td.QQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicWidgetTest {
    /**
     * One application context and one DynamicRootView serve every widget a test builds; JUnit
     * creates a fresh instance per test, so nothing carries over between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DynamicRootView rootView = new DynamicRootView(context);

    @Test
    public void rootKeepsItsBackgroundAndLeisureWidgetSitsAtItsParentsCorner() {
        DynamicRoot root = new DynamicRoot(context, rootView, new QQ());
        root.VwS_3 = 12;
        root.QQ_2 = 34;
        assertTrue(root.HX());
        assertSame(root.EYQ, root.getBackground());
        // The expected left margin is 12, the value put into VwS_3, so the root is placed from
        // that field; the 34 in QQ_2 is not checked here.
        assertEquals(12, ((FrameLayout.LayoutParams) root.getLayoutParams()).leftMargin);

        DynamicLeisureWidget leisure = new DynamicLeisureWidget(context, rootView, new QQ());
        leisure.VwS_3 = 12;
        leisure.QQ_2 = 34;
        assertTrue(leisure.HX());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leisure.getLayoutParams();
        // The leisure widget gets the same 12 and 34 as the root, yet both margins stay 0, so it
        // does not take those fields as margins.
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
    }

    @Test
    public void eachRootBackgroundReplacesTheLastAndABitmapOneWrapsIt() {
        DynamicRoot root = new DynamicRoot(context, rootView, new QQ());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        EYQ first = (EYQ) root.EYQ(bitmap);
        // The first bitmap background has nothing before it, so previous is null.
        assertNull(first.previous);
        GradientDrawable gradient = root.EYQ(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.RED, Color.BLUE});
        assertSame(gradient, root.EYQ);
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());

        EYQ second = (EYQ) root.EYQ(bitmap);
        // The second bitmap background records the gradient set just before it as previous, holds
        // the same bitmap, and becomes the stored EYQ in turn.
        assertSame(gradient, second.previous);
        assertSame(bitmap, second.bitmap);
        assertSame(second, root.EYQ);
    }
}
