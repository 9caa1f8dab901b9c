// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.statistic;

import android.content.Context;
import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.GeckoConfig;

/** Statistic listener factories; each listener holds what its factory was given. */
public final class StatisticListeners {
    public static final class Listener implements InterceptorListener {
        public final String kind;
        public final Object arg;

        Listener(String kind, Object arg) {
            this.kind = kind;
            this.arg = arg;
        }
    }

    public static InterceptorListener configListener(GeckoConfig config) {
        return new Listener("config", config);
    }

    public static InterceptorListener patchDownloadListener(Context context) {
        return new Listener("patchDownload", context);
    }

    public static InterceptorListener fullDownloadListener(Context context) {
        return new Listener("fullDownload", context);
    }
}
