// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.ad.format_config;

/** A format config, by id. */
public final class a {
    public final Integer a;

    public a(Integer a) {
        this.a = a;
    }
}
