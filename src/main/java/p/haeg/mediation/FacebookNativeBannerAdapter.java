/*
 * Adapts native banner ads from the Facebook SDK to the shared native-ad handling. When a banner
 * loads, it installs a JSON extractor and wraps the ad, with its placement id, as native-format
 * data tagged with the Facebook AdSdk. It exposes no ad object, and it builds ad params from the
 * placement id alone.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeBannerAd;

import org.json.JSONObject;

public class FacebookNativeBannerAdapter extends NativeAdapterBase<NativeBannerAd> {
    public FacebookNativeBannerAdapter(MediationParams mediationParams) {
        super(mediationParams, null);
    }

    @Override
    public void onNativeAdLoaded(NativeBannerAd nativeBannerAd) {
        // Both fields are replaced on every load, so data from a previously loaded banner is
        // dropped.
        this.jsonExtractor = new FacebookNativeAdapter();
        this.nativeAdData = new FacebookNativeAdData(new MediatorExtraData(AdSdk.FACEBOOK, nativeBannerAd, AdFormat.NATIVE, nativeBannerAd.getPlacementId()));
    }

    @Override
    public Object getAdObject() {
        return null;
    }

    @Override
    public AdParams createAdParams(NativeBannerAd ad, JSONObject adConfig) {
        // adConfig is ignored; the params depend only on the placement id and this adapter's
        // network SDK.
        return new AdParams(ad.getPlacementId(), getAdNetworkSdk());
    }

    @Override
    public void release() {
        super.release();
    }
}
