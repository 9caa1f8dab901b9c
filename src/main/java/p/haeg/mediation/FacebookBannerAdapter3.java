/*
 * Puts its own Facebook AdListener between the SDK and the publisher's listener taken from the
 * mediation params; the host hands the SDK this listener through getListenerForSdk. Error, click
 * and impression callbacks are passed straight on. On a load of the tracked banner it releases
 * earlier state, asks AdNetworkFactory for an AdObjectHolder built from the banner's placement id,
 * gives the holder's ad object to its handler, and only then tells the publisher.
 */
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
            // Only loads of the AdView held in adRef go on; for any other ad the publisher's
            // onAdLoaded is not called either.
            if (ad != null && ad.equals(adRef.get())) {
                release();
                AdObjectHolder holder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(adRef.get(), buildAdRequest(adRef.get(), null, null), "FacebookBanner"));
                // When reportMissingAdapter returns true, the method returns before the handler
                // and before the publisher's onAdLoaded.
                if (reportMissingAdapter(holder, AdFormat.BANNER)) {
                    return;
                }
                adapter = holder.getAdNetworkHandler();
                // A holder without a handler still lets the publisher be notified below.
                if (adapter != null) {
                    adapter.onAdLoaded(holder.getOrCreateAdObject());
                }
                if (externalListener != null) {
                    externalListener.onAdLoaded(ad);
                }
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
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

    public FacebookBannerAdapter3(MediationParams adapterParams) {
        super(adapterParams);
        // The params' listener is cast to a Facebook AdListener; a null one means every callback
        // is only handled here and never forwarded.
        externalListener = (AdListener) adapterParams.getListener();
        reload();
    }

    @Override
    public void attachListener() {
        // The SDK takes the listener with the banner's load config, so the host installs getListenerForSdk's.

    }

    @Override
    public Object getListenerForSdk() {
        return adListener;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    public MediatorExtraData buildAdRequest(AdView adView, String tag, Object data) {
        // The banner's placement id serves as the ad unit id; the tag and data arguments are not
        // read.
        MediatorExtraData request = new MediatorExtraData(AdSdk.FACEBOOK, adView, AdFormat.BANNER, adView.getPlacementId());
        // Meta is its own mediator: the banner's network is Meta.
        request.setAdNetworkSdk(AdSdk.FACEBOOK);
        return request;
    }
}
