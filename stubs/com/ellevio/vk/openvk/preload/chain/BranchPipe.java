// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A pipe whose interceptor picks one of its named routes; each route is a list of pipes. */
public class BranchPipe extends Pipe {
    public final Map<String, Route> routes;

    public BranchPipe(Class<? extends Interceptor> interceptor, Map<String, Route> routes) {
        super(interceptor, null, null);
        this.routes = routes;
    }

    public static final class Route {
        public final List<Pipe> pipes = new ArrayList<>();

        public Route addPipes(List<Pipe> pipes) {
            this.pipes.addAll(pipes);
            return this;
        }

        public Route addPipe(Pipe pipe) {
            pipes.add(pipe);
            return this;
        }
    }

    public static final class Builder {
        public final Map<String, Route> routes = new LinkedHashMap<>();

        public Route branch(String name) {
            Route route = new Route();
            routes.put(name, route);
            return route;
        }

        public BranchPipe build(Class<? extends Interceptor> interceptor) {
            return new BranchPipe(interceptor, routes);
        }
    }
}
