// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain;

/** One step of a pipeline, taking an I and handing on an O. */
public abstract class Interceptor<I, O> {
}
