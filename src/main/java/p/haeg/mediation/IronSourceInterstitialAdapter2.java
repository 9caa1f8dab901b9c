/*
 * Resolves the ad object for an IronSource interstitial when IronSource itself is the mediator;
 * with any other mediator the ad object from the params is returned as given. Resolution looks
 * first in a map of ads kept on the AdObjectHolder companion, keyed by the mediator's instance id.
 * On a miss it searches the params ad object by reflection for an IronSourceAdapter, reads its
 * mDemandSourceToISAd map, stores that map on the companion and picks the entry for the instance.
 * The handler comes from IronSourceHandlerFactory, and no native details are given.
 */
package p.haeg.mediation;

import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.mibefen.sdk.engine.AdSdk;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class IronSourceInterstitialAdapter2 extends AdObjectHolder {

    public final AdNetworkParams adNetworkParams;

    public IronSourceInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        IronSourceHandlerFactory factory = new IronSourceHandlerFactory();
        AdNetworkHandler handler = factory.create(this.createAdNetworkParams());
        Intrinsics.checkNotNullExpressionValue(handler, "IronSourceInterstitialAd\u2026kHandler(adNetworkParams)");
        return handler;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public Object createAdObject() {
        AdSdk createAdSdk = this.createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        Object adObject;
        switch (createAdSdk) {
            case IRONSOURCE:
                adObject = this.findIronSourceAd();
                break;
            default:
                adObject = this.createAdNetworkParams().getAdObject();
        }

        return adObject;
    }

    // Uses the shared ad map when present, otherwise reads it from the IronSource instance and caches it.
    public final Object findIronSourceAd() {
        AdObjectHolder.Companion companion = AdObjectHolder.companion;

        Map<String, Object> cachedAds = companion.getAdNetworkAdapterResource();
        if (cachedAds != null) {
            // A hit in the shared map skips the reflective search; a missing map or a null entry
            // falls through to it.
            Object cachedAd = cachedAds.get(this.createAdNetworkParams().getMediatorExtraData().getInstanceId());
            if (cachedAd != null) {
                return cachedAd;
            }
        }

        Object adObject = this.createAdNetworkParams().getAdObject();
        if (adObject != null) {
            IronSourceAdapter ironSourceResult = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, IronSourceAdapter.class, adObject, 4);
            if (ironSourceResult != null) {
                Map demandSourceAds = ActivityProvider.getFieldValueAtDepth(ironSourceResult, "mDemandSourceToISAd", 0, Map.class);
                if (demandSourceAds != null) {
                    // The map found on the adapter replaces the one on the companion, which every
                    // holder reading the companion shares.
                    companion.setAdNetworkAdapterResource(demandSourceAds);
                    // Here the key is the instance id with an IronSource_ prefix, so instance 5 is
                    // read as IronSource_5; when that entry is absent, the unwrapped params ad
                    // object is returned instead.
                    Object ad = demandSourceAds.get("IronSource_" + this.createAdNetworkParams().getMediatorExtraData().getInstanceId());
                    return ad == null ? this.createAdNetworkParams().getAdObject() : ad;
                }
            }
        }

        // Null results when the params hold no ad object, no IronSourceAdapter is found, or the
        // adapter lacks the map.
        return null;
    }
}
