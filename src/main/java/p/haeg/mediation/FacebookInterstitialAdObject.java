/*
 * Holds a Meta interstitial for its handler, with SDK, format and content type fixed, so only the
 * ad, the activity class names and the mediator data vary.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/**
 * A Meta (Facebook) interstitial as its handler reads it: its data is the JSON that the "data" section of the
 * interstitial config points at in the ad.
 */
public final class FacebookInterstitialAdObject extends NetworkAdHolder {
    public FacebookInterstitialAdObject(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData) {
        super(ad, classNameList, mediatorExtraData, AdSdk.FACEBOOK, AdFormat.INTERSTITIAL,
                AdContentType.INTERSTITIAL_AD_JSON);
    }
}
