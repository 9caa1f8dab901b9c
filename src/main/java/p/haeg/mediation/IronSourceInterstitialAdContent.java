/*
 * Pins network, interstitial format and INTERSTITIAL_AD_JSON content type for an ironSource
 * holder, and lets a given extractor replace the base class's one.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import java.util.List;

/** An ironSource interstitial (JSON) as its handler reads it, with the extractor of its JSON. */
public final class IronSourceInterstitialAdContent extends NetworkAdHolder {
    public final IronSourceMetaDataExtractor extractor;

    public IronSourceInterstitialAdContent(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                           IronSourceMetaDataExtractor extractor) {
        super(ad, classNameList, mediatorExtraData, AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL,
                AdContentType.INTERSTITIAL_AD_JSON);
        this.extractor = extractor;
    }

    @Override
    public MetaDataExtractor<JSONObject> getMetaDataExtractor() {
        // A null extractor falls back to the base class's, so the field alone can be null where
        // this getter still gives the base's answer.
        return extractor != null ? extractor : super.getMetaDataExtractor();
    }
}
