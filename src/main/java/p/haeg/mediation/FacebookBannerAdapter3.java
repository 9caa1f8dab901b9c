package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Wraps the publisher's Facebook banner AdListener and verifies the banner once it loads.
 */
public class FacebookBannerAdapter3 extends BaseAdAdapter2<AdView> {

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // Ignores callbacks for any ad other than the one this adapter wraps.
            if (ad != null && ad.equals(adRef.get())) {
                prepareForNewAd();
                AdObjectHolder holder = AdNetworkFactory.instance.resolveAdapter(createNetworkParams(adRef.get(), buildAdRequest(adRef.get(), null, null), "FacebookBanner"));
                // When verifyAd returns true, the publisher's onAdLoaded is not forwarded for this
                // load.
                if (verifyAd(holder, AdFormat.BANNER)) {
                    return;
                }
                adNetworkHandler = holder.getAdNetworkHandler();
                if (adNetworkHandler != null) {
                    adNetworkHandler.onAdLoaded(holder.getAdObject());
                }
                if (externalListener != null) {
                    externalListener.onAdLoaded(ad);
                }
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Errors, clicks and impressions go straight through to the publisher without
            // verification.
            if (externalListener != null) {
                externalListener.onError(ad, adError);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (externalListener != null) {
                externalListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (externalListener != null) {
                externalListener.onLoggingImpression(ad);
            }
        }
    };

    public final AdListener externalListener;

    public FacebookBannerAdapter3(AdapterParams adapterParams) {
        super(adapterParams);
        externalListener = (AdListener) adapterParams.getListener();
        // Runs after externalListener is assigned, so the base setup sees the publisher listener.
        initialize();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public Object getAdListener() {
        return adListener;
    }

    @Override
    public void onRelease() {

    }

    public MediatorExtraData buildAdRequest(AdView adView, String tag, Object data) {
        return new MediatorExtraData(AdSdk.FACEBOOK, adView, AdFormat.BANNER, adView.getPlacementId());
    }
}
