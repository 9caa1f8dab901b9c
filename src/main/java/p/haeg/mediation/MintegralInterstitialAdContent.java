/*
 * Holds one Mintegral interstitial for its handler. It passes a fixed network, format and JSON
 * content type to NetworkAdHolder and keeps the interstitial config beside it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Mintegral interstitial video (JSON) as its handler reads it, with the Mintegral interstitial config. */
public final class MintegralInterstitialAdContent extends NetworkAdHolder {
    public final MintegralAdConfig config;

    public MintegralInterstitialAdContent(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                          MintegralAdConfig config) {
        super(ad, classNameList, mediatorExtraData, AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL,
                AdContentType.INTERSTITIAL_AD_JSON);
        this.config = config;
    }
}
