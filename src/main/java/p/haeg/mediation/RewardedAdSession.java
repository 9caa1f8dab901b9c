/*
 * Holds what a fullscreen ad's handler needs: the network config, mediator, format, placement and
 * placement config, all fixed at construction. A weak reference to the ad is set later through
 * setAdReference. getVastContent looks up the ad's VAST document on every call. isAvailable and
 * getAdView read through that same reference, so before it is set or once the ad is collected,
 * they find nothing.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * What a Fyber fullscreen ad carries, read when its handler is chosen: its VAST document (the "vast" section of the
 * format's Fyber config), which makes it a video ad whose document is checked when it loads; otherwise the ad (whose
 * view holds the WebView of its MRAID page) is checked when it shows.
 */
public final class RewardedAdSession {
    public final FyberRewardedAdapter config;
    public final AdSdk mediatorSdk;
    public final AdFormat adFormat;
    public final Object placementId;
    public final AdPlacementConfig adPlacementConfig;
    /**
     * Starts as an empty reference, so every lookup sees a null ad before setAdReference is
     * called.
     */
    public WeakReference<Object> adReference = new WeakReference<>(null);

    public RewardedAdSession(FyberRewardedAdapter config, AdSdk mediatorSdk, AdFormat adFormat, Object placementId,
                             AdPlacementConfig adPlacementConfig) {
        this.config = config;
        this.mediatorSdk = mediatorSdk;
        this.adFormat = adFormat;
        this.placementId = placementId;
        this.adPlacementConfig = adPlacementConfig;
    }

    public void setAdReference(WeakReference<Object> adReference) {
        this.adReference = adReference;
    }

    /** The ad's VAST document, or null. */
    public String getVastContent() {
        return NetworkAdHolder.findContent(AdSdk.FYBER, adFormat, adReference.get(), "vast");
    }

    /** The ad is a video ad, with its VAST document. */
    public boolean isAvailable() {
        // Repeats the lookup rather than caching it, so the answer follows the ad as it is at this
        // moment.
        return getVastContent() != null;
    }

    /** The placement (spot) the mediator asked the ad for, or null. */
    public String getPlacementId() {
        // The placement may be any object; its toString is the id.
        return placementId != null ? placementId.toString() : null;
    }

    /** The ad, in whose view the WebView of its page is searched. */
    public Object getAdView() {
        return adReference.get();
    }
}
