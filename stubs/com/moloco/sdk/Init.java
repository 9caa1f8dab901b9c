// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk;

/** The SDK init message; SDKInitResponse is the server's answer to init, passed through as given. */
public final class Init {
    public static final class SDKInitResponse {
    }
}
