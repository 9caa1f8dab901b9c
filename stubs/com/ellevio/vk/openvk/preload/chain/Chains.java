// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.chain;

import java.util.List;

/**
 * Builds a chain over the pipes it is given. The stand-in holds the pipes and the input it is asked to
 * proceed with and runs no interceptor (they are stand-ins too), so proceed returns null; the last chain
 * created is kept in {@link #last}.
 */
public final class Chains {
    public static Chains last;

    public final List<Pipe> pipes;
    public Object input;

    private Chains(List<Pipe> pipes) {
        this.pipes = pipes;
    }

    public static Chains create(List<Pipe> pipes, Object parent, Object listener) {
        last = new Chains(pipes);
        return last;
    }

    public Object proceed(Object input) {
        this.input = input;
        return null;
    }
}
