/*
 * Fixes Unity, interstitial and MRAID content for NetworkAdHolder. It keeps the Unity interstitial
 * config beside the ad, so the handler gets both from one object.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Unity MRAID interstitial as its handler reads it, with the Unity interstitial config. */
public final class UnityInterstitialHandler extends NetworkAdHolder {
    public final UnityInterstitialAdapter config;

    public UnityInterstitialHandler(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                    UnityInterstitialAdapter config) {
        super(ad, classNameList, mediatorExtraData, AdSdk.UNITY, AdFormat.INTERSTITIAL, AdContentType.MRAID);
        this.config = config;
    }
}
