// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.listener;

import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.GeckoConfig;
import com.ellevio.vk.openvk.preload.geckox.update.UpdateListener;

public final class UpdateListeners$2 implements InterceptorListener {
    public final UpdateListener updateListener;
    public final GeckoConfig config;

    public UpdateListeners$2(UpdateListener updateListener, GeckoConfig config) {
        this.updateListener = updateListener;
        this.config = config;
    }
}
