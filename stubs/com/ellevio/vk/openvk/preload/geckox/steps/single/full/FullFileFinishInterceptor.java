// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.steps.single.full;

import com.ellevio.vk.openvk.preload.chain.Interceptor;

public class FullFileFinishInterceptor extends Interceptor<Object, Object> {
}
