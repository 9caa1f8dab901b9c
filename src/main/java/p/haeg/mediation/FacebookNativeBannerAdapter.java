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
    public void bindAd(NativeBannerAd nativeBannerAd) {
        this.eventTracker = new NativeBannerEventTracker();
        this.inspector = new FacebookNativeBannerInspector(new MediatorExtraData(AdSdk.FACEBOOK, nativeBannerAd, AdFormat.NATIVE, nativeBannerAd.getPlacementId()));
    }

    @Override
    public Object getAdData() {
        return null;
    }

    @Override
    public AdParams createAdResponse(NativeBannerAd ad, JSONObject adConfig) {
        return new AdParams(ad.getPlacementId(), this.inspector.getCollectedData());
    }

    @Override
    public void release() {
        this.inspector.dispose();
    }
}
