/*
 * Tells whether a creative has any image URL to draw from.
 */
package com.dalnenor.sdk.openadsdk.core.model;

import android.text.TextUtils;

/**
 * Whether a creative can be drawn from its own images.
 */
public final class AdInfoChecker {
    private AdInfoChecker() {
    }

    /** True when the creative has at least one image with a URL. */
    public static boolean isRenderable(AdInfo2 adInfo) {
        // adInfo must not be null; an empty list gives false.
        for (AdInfo2.Image image : adInfo.getImageList()) {
            if (!TextUtils.isEmpty(image.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
