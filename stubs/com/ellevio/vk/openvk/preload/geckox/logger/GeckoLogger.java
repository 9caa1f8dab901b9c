// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.logger;

import android.util.Log;
import java.util.Arrays;

/** Writes the SDK's debug lines to the Android log. */
public final class GeckoLogger {
    public static void d(String tag, Object... messages) {
        Log.d(tag, Arrays.toString(messages));
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
