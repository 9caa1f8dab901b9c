/*
 * Supplies the pieces its AdObjectHolder base asks for: the params it was built with, the ad
 * object to inspect, and a banner handler that treats that object as uncacheable. It offers no
 * native details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Holds the ad object of a Vungle banner and builds its handler; in the adapter of MAX, AdMob or GAM, the Vungle ad
 * is found in the mediator's ad object.
 */
public final class VungleBannerAdapter extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public VungleBannerAdapter(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        // For these three mediator SDKs the given object is the mediator's own ad, so the resolver
        // searches inside it for the banner. For any other mediator the object is used as given.
        switch (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            case MAX:
            case ADMOB:
            case GAM:
                return AdObjectResolver.INSTANCE.resolve(adNetworkParams.getAdObject(), AdFormat.BANNER,
                        AdObjectType.UNCACHEABLE);
            default:
                return adNetworkParams.getAdObject();
        }
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return new BannerAdNetworkAdapter(adNetworkParams, AdSdk.VUNGLE, AdObjectType.UNCACHEABLE);
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }
}
