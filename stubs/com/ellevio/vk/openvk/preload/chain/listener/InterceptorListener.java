// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain.listener;

/** Told of a step's progress. */
public interface InterceptorListener {
}
