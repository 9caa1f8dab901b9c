// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.internal;

import com.moloco.sdk.Init;

/** The component built for one init response; it holds the response it was built from. */
public final class SdkComponent {
    public final Init.SDKInitResponse initResponse;

    public SdkComponent(Init.SDKInitResponse initResponse) {
        this.initResponse = initResponse;
    }
}
