// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

import java.io.File;

/** The stored responses, as files in the directory it is given. */
public final class x {
    public final File a;

    public x(File a) {
        this.a = a;
    }

    public void a(String name) {
        new File(a, name).delete();
    }
}
