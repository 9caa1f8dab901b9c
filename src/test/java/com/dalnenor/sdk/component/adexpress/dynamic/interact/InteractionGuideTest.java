/*
 * Checks the interaction guide views that sit over a DynamicBaseWidget: how settings pick the
 * guide type, which text and style each guide view receives, and how its FrameLayout parameters
 * are sized and placed in pixels. The density is fixed at hdpi, so every dp figure becomes a known
 * pixel figure. An After hook turns the device bottom-margin flag back off, because that flag is
 * global and would leak into the next test. Start and stop are checked to drive a guide's
 * animation or to detach its view.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.DeviceFlags;
import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.interaction.InteractionType;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.widget.ClickSlideUpView;
import com.dalnenor.sdk.component.adexpress.widget.ClickSlideUpView2;
import com.dalnenor.sdk.component.adexpress.widget.SlideUpView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At hdpi: 1 dp is 1.5 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class InteractionGuideTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One base widget is the parent for every guide in a test; guides added with addView become
     * its children.
     */
    private final DynamicBaseWidget widget = new DynamicBaseWidget(context);

    @After
    public void resetFlags() {
        // DeviceFlags is static, so a test that disables the bottom margin must have it restored,
        // or later tests would see a margin of 0.
        DeviceFlags.setBottomMarginDisabled(false);
    }

    /**
     * Every guide's view is expected to carry FrameLayout parameters; the cast throws if a guide
     * uses any other kind.
     */
    private static FrameLayout.LayoutParams params(InteractView guide) {
        return (FrameLayout.LayoutParams) guide.getView().getLayoutParams();
    }

    @Test
    public void theChosenSlideGuideIsShownStartedAndStopped() {
        AdInteractSettings settings = new AdInteractSettings().setInteractiveType("slide").setTriggerEvent("creative")
                .setGuideText("Slide up").setSlideUpType(2);
        assertEquals(InteractionType.SLIDE, InteractionType.resolveInteractionType(settings));

        SlideUpBaseInteraction<SlideUpView> guide = new SlideUpBaseInteraction<>(context, widget, settings, 30);
        widget.addView(guide.getView());
        SlideUpView view = guide.getSlideView();
        assertEquals(2, view.slideUpType);
        assertEquals("Slide up", view.guideText);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params(guide).width);
        // At 1.5 px per dp, the 300 px height is 200 dp and the 105 px bottom margin is 70 dp.
        assertEquals(300, params(guide).height);
        assertEquals(105, params(guide).bottomMargin);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params(guide).gravity);

        guide.start();
        assertTrue(view.animating);
        guide.stop();
        assertFalse(view.animating);
    }

    @Test
    public void dpAreRoundedToTheNearestPixel() {
        // 45 dp times 1.5 is 67.5, which rounds up to 68 instead of truncating to 67; 1 dp gives
        // 1.5, which rounds to 2.
        assertEquals(68, (int) DensityUtils.dipToPx(context, 45));
        assertEquals(2, (int) DensityUtils.dipToPx(context, 1));
    }

    @Test
    public void bottomGuidesTakeTheModelMarginElseTheDeviceFlagElse120dp() {
        AdInteractSettings settings = new AdInteractSettings().setGuideText("Unlock");
        // With no margin in the settings and the flag off, the 120 dp default applies: 120 × 1.5 =
        // 180 px.
        assertEquals(180, params(new UnlockInteract(context, widget, settings)).bottomMargin);
        assertEquals(180, params(new BrushMaskInteract(context, widget, settings)).bottomMargin);

        // With the flag on and still no margin in the settings, the margin drops to 0.
        DeviceFlags.setBottomMarginDisabled(true);
        assertEquals(0, params(new UnlockInteract(context, widget, settings)).bottomMargin);
        assertEquals(0, params(new BrushMaskInteract(context, widget, settings)).bottomMargin);

        // A margin from the settings wins over the flag: 40 dp × 1.5 = 60 px.
        settings.setBottomMargin(40);
        assertEquals(60, params(new UnlockInteract(context, widget, settings)).bottomMargin);
        assertEquals(60, params(new BrushMaskInteract(context, widget, settings)).bottomMargin);
    }

    @Test
    public void clickSlideGuidesBuildTheirOwnViewWithAButton() {
        AdInteractSettings settings = new AdInteractSettings().setGuideText("Slide").setButtonText("Open").setBottomMargin(20);

        ClickSlideUpInteraction click = new ClickSlideUpInteraction(context, widget, settings);
        ClickSlideUpView view = click.getSlideView();
        assertEquals("Slide", view.slideText);
        assertEquals("Open", view.buttonText);
        // The 20 dp margin from the settings becomes 30 px.
        assertEquals(30, params(click).bottomMargin);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params(click).height);

        ClickSlideUp2Interaction click2 = new ClickSlideUp2Interaction(context, widget, settings);
        assertTrue(click2.getSlideView() instanceof ClickSlideUpView2);
        // The second click guide shows the guide text "Slide" as its button text, not the button
        // text "Open".
        assertEquals("Slide", click2.getSlideView().buttonText);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params(click2).height);
    }

    @Test
    public void lottieGuideIsSizedFromTheWidgetWidthAndLeavesItsParentOnStop() {
        // The guide's size comes from this width and the settings' widthScale of 1.5; the expected
        // result is 240 by 160 px.
        widget.dynamicWidth = 500;
        LottieInteract lottie = new LottieInteract(context, widget,
                new AdInteractSettings().setWidthScale(1.5), "guide.json");
        assertEquals(240, params(lottie).width);
        assertEquals(160, params(lottie).height);

        widget.addView(lottie.getView());
        lottie.start();
        // Stopping removes the guide view from the widget it was added to, so afterwards its
        // parent is null.
        lottie.stop();
        assertNull(lottie.getView().getParent());
    }

    @Test
    public void slideRightGuidePassesClicksToTheWidget() {
        boolean[] clicked = {false};
        // The flag sits in an array because a lambda can only capture an effectively final
        // variable.
        widget.dynamicClickListener = (View.OnClickListener) v -> clicked[0] = true;
        new SlideRightInteraction(context, widget, new AdInteractSettings()).getView().performClick();
        assertTrue(clicked[0]);

        // Built without a widget, the guide sets no click listener at all.
        assertFalse(new SlideRightInteraction(context, null, new AdInteractSettings()).getView().hasOnClickListeners());
    }
}
