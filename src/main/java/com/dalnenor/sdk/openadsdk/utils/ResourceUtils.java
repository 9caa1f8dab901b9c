/*
 * Resolves a drawable through getIdentifier, which returns 0 when nothing matches, and loads it
 * with the context's theme.
 */
package com.dalnenor.sdk.openadsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resources looked up by name in the host app's package.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Null when the app has no drawable of that name. */
    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier searches by name at run time, which is slower than using a compiled
        // resource id.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
