// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.steps.zip.patch;

import com.ellevio.vk.openvk.preload.chain.Interceptor;

public class DownloadPatchZipInterceptor extends Interceptor<Object, Object> {
}
