// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.listener;

import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.GeckoConfig;
import com.ellevio.vk.openvk.preload.geckox.update.UpdateListener;

/** Update listener factories; each listener holds what its factory was given. */
public final class UpdateListeners {
    public static final class Listener implements InterceptorListener {
        public final String kind;
        public final UpdateListener updateListener;
        public final GeckoConfig config;

        Listener(String kind, UpdateListener updateListener, GeckoConfig config) {
            this.kind = kind;
            this.updateListener = updateListener;
            this.config = config;
        }
    }

    public static InterceptorListener downloadListener(UpdateListener updateListener, GeckoConfig config) {
        return new Listener("download", updateListener, config);
    }

    public static InterceptorListener stepListener(UpdateListener updateListener, GeckoConfig config) {
        return new Listener("step", updateListener, config);
    }

    public static InterceptorListener finishListener(UpdateListener updateListener) {
        return new Listener("finish", updateListener, null);
    }

    public static InterceptorListener branchListener(GeckoConfig config) {
        return new Listener("branch", null, config);
    }
}
