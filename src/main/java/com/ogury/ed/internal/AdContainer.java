/*
 * Holds the context, activity root layout and ad for one displayed ad, and turns an ad's layout
 * settings into frame layout parameters, either updating given parameters or creating new ones.
 */
package com.ogury.ed.internal;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AdContainer {
    public final Context context;
    public final FrameLayout activityRoot;
    public final Ad ad;

    /**
     * Each argument is checked for null before any field is set, so a null throws and no partial
     * container is built.
     */
    public AdContainer(ContextWrapper contextWrapper, FrameLayout activityRoot, Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextWrapper, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityRoot, "activityRoot");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
        this.context = contextWrapper;
        this.activityRoot = activityRoot;
        this.ad = ad;
    }

    // Sizes and margins in the settings are in dp; a non-positive width or height fills the parent.
    public static FrameLayout.LayoutParams layoutParams(FrameLayout.LayoutParams layoutParams, AdLayoutSettings settings) {
        // With no parameters passed, new match-parent ones are made; otherwise the caller's object
        // is changed in place and returned.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(-1, -1);
        }
        // A margin of -1 keeps whatever margin the parameters already had.
        if (settings.leftMargin != -1) {
            layoutParams.leftMargin = DisplayUtils.dpToPx(settings.leftMargin);
        }
        if (settings.topMargin != -1) {
            layoutParams.topMargin = DisplayUtils.dpToPx(settings.topMargin);
        }
        int i = settings.width;
        // Width 0 or -5 becomes -1 (match parent); width 50 becomes the pixel value of 50 dp.
        int size = i <= 0 ? -1 : DisplayUtils.dpToPx(i);
        layoutParams.width = size;
        i = settings.height;
        size = i <= 0 ? -1 : DisplayUtils.dpToPx(i);
        layoutParams.height = size;
        return layoutParams;
    }
}
