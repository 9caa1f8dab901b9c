/*
 * Fixes Unity, interstitial and INTERSTITIAL_AD_JSON content for NetworkAdHolder. It keeps the
 * extractor so the JSON handler reads the bid JSON from the same holder.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Unity bid interstitial (JSON) as its handler reads it, with the extractor of its JSON. */
public final class UnityInterstitialAdDataHolder extends NetworkAdHolder {
    public final UnityInterstitialMetaDataExtractor metaDataExtractor;

    public UnityInterstitialAdDataHolder(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                         UnityInterstitialMetaDataExtractor metaDataExtractor) {
        super(ad, classNameList, mediatorExtraData, AdSdk.UNITY, AdFormat.INTERSTITIAL, AdContentType.INTERSTITIAL_AD_JSON);
        this.metaDataExtractor = metaDataExtractor;
    }
}
