// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.graphics.Bitmap;

/** A bitmap background drawn over the previous one. */
public class EYQ extends mZx {
    public final Bitmap bitmap;
    public final mZx previous;

    public EYQ(Bitmap bitmap, mZx previous) {
        this.bitmap = bitmap;
        this.previous = previous;
    }
}
