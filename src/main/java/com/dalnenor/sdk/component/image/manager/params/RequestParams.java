/*
 * Holds the display options of one request, immutable and stored exactly as given.
 */
package com.dalnenor.sdk.component.image.manager.params;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How a request wants its image shown: sizes (0 for the image's own), scale type and bitmap config.
 */
public class RequestParams {
    /**
     * Defaults for callers to pass in. The constructor does not apply them, so a null scale type
     * or config stays null.
     */
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;
    private final int maxWidth;
    private final int maxHeight;

    /**
     * No value is checked, so negative sizes are kept.
     */
    public RequestParams(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config, int maxWidth,
                         int maxHeight) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
