// Stand-in for the Moloco SDK class of this name (the rest of the Moloco SDK, not part of this project):
// only what the project's code uses.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class MediaService {
}
