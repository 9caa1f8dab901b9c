/*
 * Adapter for Facebook native ads: when an ad loads, it builds mediation parameters, looks up a
 * matching ad network adapter and keeps that adapter's JSON extractor and native ad data.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeAd;

import org.json.JSONObject;

public class FacebookNativeAdapter3 extends NativeAdapterBase<NativeAd> {

    public FacebookNativeAdapter3(MediationParams mediationSdk) {
        super(mediationSdk, null);
    }

    @Override
    public AdParams createAdParams(NativeAd nativeAd, JSONObject adObject) {
        // The placement id alone identifies the ad; the JSON argument is not read.
        return new AdParams(nativeAd.getPlacementId(), getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        MediatorExtraData mediationParams = new MediatorExtraData(AdSdk.FACEBOOK, nativeAd, AdFormat.NATIVE, adUnitId);
        mediationParams.setAdNetworkSdk(AdSdk.FACEBOOK);
        AdNetworkParams adNetworkParams = createAdNetworkParams(nativeAd, mediationParams, "FacebookAdapter");

        adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(adNetworkParams);

        // When this returns true the method stops, so jsonExtractor and nativeAdData keep their
        // earlier values.
        if (reportMissingAdapter(adObjectHolder, "FacebookAdapter")) {
            return;
        }

        AdComponents components = adObjectHolder.getNativeAdNetworkDetails();

        jsonExtractor = components.getJsonExtractor();
        nativeAdData = components.getNativeAdData();
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
