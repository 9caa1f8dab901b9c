/*
 * Supplies the ad object, params and handler for one AdMob interstitial. The params given at
 * construction come back unchanged from createAdNetworkParams and feed a new AdHandler on each
 * createAdNetworkHandler call. createAdObject picks the InterstitialAd out of those params.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad to store: the AdMob InterstitialAd. Under MAX it is found in the mediator's ad (at most "obj" fields deep,
 * from the AdMob interstitial config); any other mediator hands it over as it is.
 */
public final class AdMobInterstitialAdapter2 extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public AdMobInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        // Any mediator other than MAX gets its ad object back untouched, with no reflective
        // search.
        if (adNetworkParams.getMediatorExtraData().getMediatorSdk() != AdSdk.MAX) {
            return adNetworkParams.getAdObject();
        }
        // Without the Google interstitial class there is nothing to look for.
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return null;
        }
        // md stays null when no AdMob interstitial config is registered or the registered one is
        // of another type, and findObject then gets a null depth.
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.INTERSTITIAL);
        Integer md = adapter instanceof AdMobInterstitialAdapter
                ? ((AdMobInterstitialAdapter) adapter).getConfigDetails().getMd() : null;
        // The class check above must come first, since InterstitialAd.class here needs the Google
        // class to be loadable.
        return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, InterstitialAd.class,
                adNetworkParams.getAdObject(), md);
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return new AdHandler(adNetworkParams);
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        // An interstitial has no native parts, so callers get null here.
        return null;
    }
}
