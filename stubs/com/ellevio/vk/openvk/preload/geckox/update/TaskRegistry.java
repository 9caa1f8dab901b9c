// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.update;

import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import java.util.HashMap;
import java.util.Map;

/** The listener registered for each interceptor class. */
public final class TaskRegistry {
    public final Map<Class<?>, InterceptorListener> listeners = new HashMap<>();

    public void register(Class<?> interceptor, InterceptorListener listener) {
        listeners.put(interceptor, listener);
    }

    public InterceptorListener get(Class<?> interceptor) {
        return listeners.get(interceptor);
    }
}
