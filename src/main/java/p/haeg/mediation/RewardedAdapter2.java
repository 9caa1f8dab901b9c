/*
 * Builds the handler for a rewarded ad. The constructor makes a FeatureManager for the rewarded
 * format, the mediator's SDK and ad unit, and the one activity class the ad is shown in. It then
 * passes the ad object to onAdReady together with a VastContentEnricher.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/** Handler of a Vungle rewarded ad that carries a VAST document: the document is checked when the ad loads. */
public final class RewardedAdapter2 extends BaseAdController {
    public RewardedAdapter2(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), AdSdk.VUNGLE,
                Collections.singletonList("com.vungle.ads.internal.ui.VungleActivity"), AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(), null)));
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), new VastContentEnricher());
    }

    @Override
    public void onAdReady(Object ad, MediatorExtraData mediatorExtraData) {
        // The params' metadata extractor must be an AdFormatInfo, or this cast throws a
        // ClassCastException.
        adData = new VungleAd(ad, getFeatureManager().getFeaturesParams().getActivityClassNames(), mediatorExtraData,
                AdFormat.REWARDED, (AdFormatInfo) getAdNetworkParams().getMetaDataExtractor());
    }
}
