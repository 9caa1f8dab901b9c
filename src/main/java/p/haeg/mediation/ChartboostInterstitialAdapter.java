/*
 * Serves a Chartboost interstitial as an AdObjectHolder: it returns the params it was given,
 * leaves the handler choice to ChartboostHandlerFactory and offers no native components.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Holds the ad object of a Chartboost interstitial and builds its handler; in the adapter of AdMob, GAM, MAX, AdMost or
 * Gravite the Chartboost ad is found in the mediator's ad, as deep as the "obj" section of the interstitial config says.
 */
public final class ChartboostInterstitialAdapter extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public ChartboostInterstitialAdapter(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        // A new factory on each call, which also replaces the params' metadata extractor with a
        // fresh holder.
        return new ChartboostHandlerFactory().create(adNetworkParams);
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public Object createAdObject() {
        // For the listed mediators the params hold the mediator's own ad, so the Chartboost ad is
        // searched for inside it; any other mediator's object is returned unchanged.
        switch (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            case ADMOB:
            case GAM:
            case MAX:
            case ADMOST:
            case GRAVITE:
                Object config = AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
                // md stays null when the registered Chartboost interstitial config is not a
                // ChartboostAdController; the "obj" details are parsed again on every call.
                Integer md = config instanceof ChartboostAdController ? ((ChartboostAdController) config)
                        .parseDetails("obj", RefGenericConfigAdNetworksDetails.class).getMd() : null;
                return ChartboostAdFactory.INSTANCE.createAd(adNetworkParams.getAdObject(), md);
            default:
                return adNetworkParams.getAdObject();
        }
    }
}
