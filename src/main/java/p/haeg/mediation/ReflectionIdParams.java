/*
 * Carries up to three keys, each an AdObjectType, and each read only through its getter. The
 * fields are final, so a set of keys cannot change once it is built. The one-argument constructor
 * asks for the WebView alone, and the masked constructor clears chosen keys before delegating.
 */
package p.haeg.mediation;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The reflection keys of a Prebid bid's objects in the mediator's ad: its WebView, its interstitial video dialog and
 * its player. A key left out is null: that object is not looked for.
 */
public final class ReflectionIdParams {
    private final AdObjectType webViewReflectionId;
    private final AdObjectType interstitialVideoReflectionId;
    private final AdObjectType playerReflectionId;

    public ReflectionIdParams(AdObjectType webViewReflectionId, AdObjectType interstitialVideoReflectionId,
                              AdObjectType playerReflectionId) {
        this.webViewReflectionId = webViewReflectionId;
        this.interstitialVideoReflectionId = interstitialVideoReflectionId;
        this.playerReflectionId = playerReflectionId;
    }

    public ReflectionIdParams(AdObjectType webViewReflectionId) {
        // Only the WebView key is set; the other two are null.
        this(webViewReflectionId, null, null);
    }

    public ReflectionIdParams(AdObjectType webViewReflectionId, AdObjectType interstitialVideoReflectionId,
                              AdObjectType playerReflectionId, int mask, DefaultConstructorMarker marker) {
        // Each set bit of mask turns one argument to null: bit 1 the WebView key, bit 2 the
        // interstitial video key, bit 4 the player key. For example, mask 6 keeps only the WebView
        // key and mask 7 clears all three. marker is never read.
        this((mask & 1) != 0 ? null : webViewReflectionId, (mask & 2) != 0 ? null : interstitialVideoReflectionId,
                (mask & 4) != 0 ? null : playerReflectionId);
    }

    public AdObjectType getWebViewReflectionId() {
        return webViewReflectionId;
    }

    public AdObjectType getInterstitialVideoReflectionId() {
        return interstitialVideoReflectionId;
    }

    public AdObjectType getPlayerReflectionId() {
        return playerReflectionId;
    }
}
