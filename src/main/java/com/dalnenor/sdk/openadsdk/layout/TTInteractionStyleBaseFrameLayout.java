/*
 * Base for interstitial views built in code. Each create method returns a new, styled view that is
 * not yet attached to anything. The subclass's buildLayout decides what to create, where to add it
 * and which protected field keeps it. None of the factories sets ids, layout params or a parent,
 * and the text views share single-line, end-ellipsized setup through singleLine.
 */
package com.dalnenor.sdk.openadsdk.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnenor.sdk.openadsdk.core.customview.PAGFrameLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGTextView;
import com.dalnenor.sdk.openadsdk.core.widget.PAGLogoView;

/**
 * Base of the interstitial templates: each template places the views the create methods make in
 * buildLayout, which runs once from the constructor.
 */
public abstract class TTInteractionStyleBaseFrameLayout extends FrameLayout {
    /**
     * These stay null until buildLayout assigns them; nothing in this class sets them.
     */
    protected FrameLayout contentView;
    protected ImageView coverView;
    protected ImageView iconView;
    protected PAGTextView appNameView;
    protected PAGTextView descriptionView;
    protected PAGTextView actionButton;

    public TTInteractionStyleBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs before the subclass constructor body and its field initializers. An override
        // therefore cannot use subclass fields yet, and an initializer on a subclass field runs
        // afterwards and overwrites whatever buildLayout stored there.
        buildLayout(context);
    }

    protected abstract void buildLayout(Context context);

    /** Holds the ad's video or image. */
    protected FrameLayout createContentView(Context context) {
        return new PAGFrameLayout(context);
    }

    protected ImageView createCoverView(Context context) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return cover;
    }

    protected ImageView createIconView(Context context) {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return icon;
    }

    protected PAGTextView createAppNameView(Context context) {
        PAGTextView appName = singleLine(context);
        // setTextSize with one argument takes scaled pixels, so the text follows the user's font
        // size setting.
        appName.setTextSize(16.0F);
        return appName;
    }

    protected PAGTextView createDescriptionView(Context context) {
        PAGTextView description = singleLine(context);
        description.setTextSize(13.0F);
        return description;
    }

    protected PAGTextView createActionButton(Context context) {
        PAGTextView button = singleLine(context);
        button.setGravity(Gravity.CENTER);
        // Both colours are ARGB ints with alpha 0xFF, so the button is fully opaque whatever lies
        // behind it.
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0xFF1A73E8);
        return button;
    }

    protected PAGLogoView createLogoView(Context context) {
        return new PAGLogoView(context);
    }

    private static PAGTextView singleLine(Context context) {
        PAGTextView text = new PAGTextView(context);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }
}
