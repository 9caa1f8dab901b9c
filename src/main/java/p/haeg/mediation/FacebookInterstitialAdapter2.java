/*
 * Sits between the Meta SDK and the publisher. Every interstitial callback goes first to the ad
 * network handler, when one exists, and then to the publisher's listener. When the wrapped ad
 * loads, the adapter builds mediator data from the ad's placement and asks AdNetworkFactory for a
 * placement adapter. If that ad is supported, the adapter hands the handler the ad object. Until
 * such a load the handler stays null, so earlier callbacks reach only the publisher.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Wraps the publisher's Meta interstitial listener, Meta being its own mediator, and has the interstitial checked once
 * it loads. The SDK takes the listener with the ad's load config, so the host passes {@link #getListenerForSdk()}'s.
 */
public class FacebookInterstitialAdapter2 extends BaseAdAdapter2<InterstitialAd> {

    public final InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // Ignores callbacks for any ad other than the one this adapter wraps.
            if (ad != null && ad.equals(adRef.get())) {
                release();
                // The placement id becomes the ad unit id that the mediator data and the adapter
                // params below are built with.
                adUnitId = ad.getPlacementId();
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.FACEBOOK, ad, AdFormat.INTERSTITIAL, adUnitId);
                extraData.setAdNetworkSdk(AdSdk.FACEBOOK);
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, "FacebookInterstitial"));
                // An unsupported ad is reported as not verified; the publisher still hears of the load.
                if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                    // The handler is assigned only when a supported adapter exists; the display,
                    // impression, click and dismiss callbacks all use it.
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            // The publisher hears of every load, including loads of other ads and of unsupported
            // ones.
            if (externalListener != null) {
                externalListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Errors go straight to the publisher, and the handler is not told.
            if (externalListener != null) {
                externalListener.onError(ad, adError);
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // The handler finds the ad's activity before the publisher hears of the display.
            if (adapter != null) {
                adapter.onAdDisplayed(ad);
            }
            if (externalListener != null) {
                externalListener.onInterstitialDisplayed(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (adapter != null) {
                adapter.onAdShown();
            }
            if (externalListener != null) {
                externalListener.onLoggingImpression(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (externalListener != null) {
                externalListener.onAdClicked(ad);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (externalListener != null) {
                externalListener.onInterstitialDismissed(ad);
            }
        }
    };

    public final InterstitialAdListener externalListener;

    public FacebookInterstitialAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        // The cast throws if the params hold a listener of another type; with null, callbacks
        // reach only the handler.
        externalListener = (InterstitialAdListener) mediationParams.getListener();
        reload();
    }

    /** The SDK takes the listener with the ad's load config, so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        // Returns the wrapping listener, not the publisher's, so the handler sees each callback
        // before the publisher does.
        return adListener;
    }

    @Override
    public Object resolveAdObject() {
        // The same reference that load callbacks are matched against.
        return adRef.get();
    }
}
