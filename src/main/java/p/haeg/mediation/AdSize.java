/*
 * Holds an immutable width and height in pixels. A size built with a format also records the
 * format, while a plain width and height leave it null.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

/** An ad size in pixels: a default one from the remote "ad_default_size" object, or a served ad's. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Null for every size made with the two-argument constructor.
     */
    private AdFormat adFormat;

    /** A served ad's size, as its mediator tells it. */
    public AdSize(AdFormat adFormat, int width, int height) {
        this(width, height);
        this.adFormat = adFormat;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }
}
