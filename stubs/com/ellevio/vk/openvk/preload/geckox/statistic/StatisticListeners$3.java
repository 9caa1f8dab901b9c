// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.statistic;

import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;

public final class StatisticListeners$3 implements InterceptorListener {
}
