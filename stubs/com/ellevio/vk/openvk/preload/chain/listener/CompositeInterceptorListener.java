// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain.listener;

/** Hands a step's events to each of the listeners it is given (null entries included, as given). */
public final class CompositeInterceptorListener implements InterceptorListener {
    public final InterceptorListener[] listeners;

    public CompositeInterceptorListener(InterceptorListener[] listeners) {
        this.listeners = listeners;
    }
}
