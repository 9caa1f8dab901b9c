/*
 * Builds a full-screen interaction layout: a RelativeLayout filling this frame holds a content
 * view, a cover view stacked over it, a translucent bottom bar, and a logo placed just above that
 * bar. The bar holds the icon on the start side, the app name beside it, and the action button on
 * the end side. buildLayout fills the inherited view fields, and it gets the button and app-name
 * views from the two create overrides below, which restyle what the base class produces. Touch
 * dispatch is also reported to a touch-detection utility, and measuring always uses the
 * superclass.
 */
package com.dalnenor.sdk.openadsdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.openadsdk.core.customview.PAGRelativeLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGTextView;
import com.dalnenor.sdk.openadsdk.core.widget.PAGLogoView;
import com.dalnenor.sdk.openadsdk.utils.ResourceUtils;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TTInteractionStyle016009HLayout extends TTInteractionStyleBaseFrameLayout {
    public TTInteractionStyle016009HLayout(Context context) {
        this(context, null);
    }

    public TTInteractionStyle016009HLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTInteractionStyle016009HLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void buildLayout(Context context) {
        // Converts the dp sizes to pixels once; the 10dp value is reused as both the action
        // button's end margin and the logo's gap above the bar.
        int logoLogoMargin = DimensionUtils.dpToPx(context, 10.0F);
        int logMarginLeft = DimensionUtils.dpToPx(context, 16.0F);
        int margin15 = DimensionUtils.dpToPx(context, 15.0F);
        int margin20 = DimensionUtils.dpToPx(context, 20.0F);


        // The root fills the frame (-1 is MATCH_PARENT), so the children added below can be placed
        // by RelativeLayout rules against each other's ids.
        RelativeLayout fullScreen = new PAGRelativeLayout(context);
        FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
        fullScreenParams.gravity = Gravity.CENTER;
        fullScreen.setLayoutParams(fullScreenParams);
        addView(fullScreen);

        contentView = createContentView(context);
        contentView.setId(ViewIds.CONTENT_VIEW);
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(-1, -1);
        contentView.setLayoutParams(contentViewParams);
        fullScreen.addView(contentView);

        // The cover is the same full size as the content view and is added after it, so it is
        // drawn on top because children draw in the order they are added.
        coverView = createCoverView(context);
        coverView.setId(ViewIds.COVER_VIEW);
        RelativeLayout.LayoutParams coverViewParams = new RelativeLayout.LayoutParams(-1, -1);
        coverView.setLayoutParams(coverViewParams);
        fullScreen.addView(coverView);

        // The bar needs its id here because the logo's ABOVE rule later looks it up by
        // ViewIds.BAR_VIEW.
        RelativeLayout topBarView = new PAGRelativeLayout(context);
        topBarView.setId(ViewIds.BAR_VIEW);
        // The bar is 60dp tall, pinned to the bottom, and inset 15dp on the left, right and
        // bottom; start/end margins are set alongside left/right so the inset also holds in
        // right-to-left layouts.
        RelativeLayout.LayoutParams topBarViewParams = new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(context, 60.0F));
        topBarViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topBarViewParams.rightMargin = margin15;
        topBarViewParams.leftMargin = margin15;
        topBarViewParams.bottomMargin = margin15;
        topBarViewParams.setMarginEnd(margin15);
        topBarViewParams.setMarginStart(margin15);
        // Black with alpha 0x26 (38 of 255, about 15% opacity), so the content stays visible
        // behind the bar.
        topBarView.setBackgroundColor(Color.parseColor("#26000000"));
        topBarView.setLayoutParams(topBarViewParams);
        fullScreen.addView(topBarView);

        iconView = createIconView(context);
        iconView.setId(ViewIds.ICON_VIEW);
        // A 50dp square centred in the 60dp bar leaves 5dp above and below the icon.
        int iconHeight = DimensionUtils.dpToPx(context, 50.0F);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(iconParams);
        topBarView.addView(iconView);

        appNameView = createAppNameView(context);
        appNameView.setId(ViewIds.APP_NAME_VIEW);
        RelativeLayout.LayoutParams appNameViewParams = new RelativeLayout.LayoutParams(-2, -2);
        appNameViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appNameViewParams.leftMargin = margin20;
        appNameViewParams.setMarginStart(margin20);
        appNameViewParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.ICON_VIEW);
        appNameViewParams.addRule(RelativeLayout.END_OF, ViewIds.ICON_VIEW);
        appNameView.setLayoutParams(appNameViewParams);
        topBarView.addView(appNameView);

        actionButton = createActionButton(context);
        actionButton.setId(ViewIds.ACTION_BUTTON);
        // The button has a fixed size of 100x30dp, is centred vertically, and sits 10dp in from
        // the bar's end edge.
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context, 100.0F),
                DimensionUtils.dpToPx(context, 30.0F));
        actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButtonParams.rightMargin = logoLogoMargin;
        actionButtonParams.setMarginEnd(logoLogoMargin);
        actionButton.setLayoutParams(actionButtonParams);
        topBarView.addView(actionButton);

        PAGLogoView logoView = createLogoView(context);
        RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(-2, -2);
        // ABOVE puts the logo's bottom edge at the bar's top edge, and the bottom margin then
        // opens a 10dp gap between them.
        logoViewParams.addRule(RelativeLayout.ABOVE, ViewIds.BAR_VIEW);
        logoViewParams.leftMargin = logMarginLeft;
        logoViewParams.bottomMargin = logoLogoMargin;
        logoView.setLayoutParams(logoViewParams);
        fullScreen.addView(logoView);
    }

    @Override
    protected PAGTextView createActionButton(Context context) {
        PAGTextView actionBtn =  super.createActionButton(context);

        // Keeps the base styling and only replaces the background, using a drawable looked up by
        // name, and the text size, which becomes 15sp.
        actionBtn.setBackground(ResourceUtils.getDrawable(context, "tt_download_corner_bg"));
        actionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        return actionBtn;
    }

    @Override
    protected PAGTextView createAppNameView(Context context) {
        PAGTextView appName =  super.createAppNameView(context);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        // Capping the width at 250dp keeps a long name from running across the bar.
        appName.setMaxWidth(DimensionUtils.dpToPx(context, 250.0F));

        appName.setTextColor(Color.WHITE);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        // Starts with a fixed literal as its text.
        appName.setText("APP NAME");
        return appName;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is first passed to the detection utility with a package string and this
        // view, and it is then dispatched normally; the result comes only from super.
        DetectTouchUtils.viewOnTouch("com.bytedance.sdk", this, event);
        return super.dispatchTouchEvent(event);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The condition is the constant false, so measuring always goes to super and the zero-size
        // branch never runs.
        if (!true) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
