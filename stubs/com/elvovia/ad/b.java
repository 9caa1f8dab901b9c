// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad;

/** String helper: a builder that starts with the given text. */
public final class b {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
