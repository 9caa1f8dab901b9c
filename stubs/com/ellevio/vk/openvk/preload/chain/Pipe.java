// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain;

import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;

/** One step of a pipeline: its interceptor class, the arguments the interceptor is made with, and its listener. */
public class Pipe {
    public final Class<? extends Interceptor> interceptor;
    public final Object[] args;
    public final InterceptorListener listener;

    public Pipe(Class<? extends Interceptor> interceptor, Object[] args, InterceptorListener listener) {
        this.interceptor = interceptor;
        this.args = args;
        this.listener = listener;
    }

    public static final class Builder {
        public Class<? extends Interceptor> interceptor;
        public Object[] args;
        public InterceptorListener listener;

        public Builder interceptor(Class<? extends Interceptor> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Pipe build() {
            return new Pipe(interceptor, args, listener);
        }
    }
}
