/*
 * Wraps the params of an InMobi rewarded load. createAdObject digs the InMobiInterstitial out of
 * the mediator's ad. createAdNetworkHandler gives the params to a FullscreenWebViewAdapter keyed
 * by the InMobi activity's class name. No native details are made for this format.
 */
package p.haeg.mediation;

import com.inmobi.ads.InMobiInterstitial;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Holds the ad object of an InMobi rewarded ad (an InMobiInterstitial, found in the mediator's ad as deep as the "obj"
 * section of the InMobi rewarded config says) and builds its handler, which watches the WebView of the InMobi
 * activity when the ad shows.
 */
public final class InMobiRewardedAdapter3 extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public InMobiRewardedAdapter3(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        Object ad = adNetworkParams.getAdObject();
        // The class is only touched when the InMobi SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial") || ad instanceof InMobiInterstitial) {
            return ad;
        }
        // The cast expects the manager to hold an InMobiRewardedAdapter for InMobi rewarded; its
        // "obj" details give the path the reflective search follows from the ad.
        InMobiRewardedAdapter config =
                (InMobiRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.REWARDED);
        return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, InMobiInterstitial.class, ad,
                config.parseDetails("obj", RefGenericConfigAdNetworksDetails.class).getMd());
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return new FullscreenWebViewAdapter(adNetworkParams, AdSdk.INMOBI, AdFormat.REWARDED,
                "com.inmobi.ads.rendering.InMobiAdActivity");
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }
}
