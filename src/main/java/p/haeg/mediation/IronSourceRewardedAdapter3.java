/*
 * Supplies the ad object for a rewarded ad. For other mediators it is the params' ad object; under
 * IronSource it is looked up in the companion's shared map by instance id, and failing that, an
 * IronSourceAdapter is found by reflection inside the ad object, its mDemandSourceToRvAd map is
 * stored in the companion and searched. Each createAdNetworkHandler call builds a new
 * IronSourceRewardedAdapter2.
 */
package p.haeg.mediation;

import com.ironsource.adapters.ironsource.IronSourceAdapter;

import java.util.Map;

/**
 * Resolves the ad object of a rewarded ad, looking it up through IronSource when IronSource mediates it.
 */
public final class IronSourceRewardedAdapter3 extends AdObjectHolder {

    public final AdNetworkParams adNetworkParams;

    public IronSourceRewardedAdapter3(AdNetworkParams adNetworkParams) {
        super();
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        // Only an IronSource mediator needs the lookup; the ad object is used as-is for every
        // other one.
        switch (this.createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            case IRONSOURCE:
                return this.findIronSourceData();
            default:
                return createAdNetworkParams().getAdObject();
        }
    }

    @Override
    public IronSourceRewardedAdapter2 createAdNetworkHandler() {
        return new IronSourceRewardedAdapter2(this.createAdNetworkParams());
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    public final Object findIronSourceData() {
        final AdObjectHolder.Companion companion = AdObjectHolder.companion;
        Map<String, Object> resources = companion.getAdNetworkAdapterResource();
        if (resources != null) {
            // The cached map is tried first, keyed by the bare instance id.
            Object cached = resources.get(this.createAdNetworkParams().getMediatorExtraData().getInstanceId());
            if (cached != null) {
                return cached;
            }
        }

        Object adObject = createAdNetworkParams().getAdObject();
        if (adObject == null) {
            return null;
        } else {
            // No IronSourceAdapter inside the ad object gives null.
            final IronSourceAdapter ironSourceResult = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, IronSourceAdapter.class, adObject, 4);
            if (ironSourceResult == null) {
                return null;
            } else {
                final Map rewardedAds = ActivityProvider.getFieldValueAtDepth(ironSourceResult, "mDemandSourceToRvAd", 0, Map.class);
                if (rewardedAds == null) {
                    return null;
                } else {
                    // The found map replaces whatever map the companion held, so other adapters
                    // see it too.
                    companion.setAdNetworkAdapterResource(rewardedAds);
                    // Keys carry an "IronSource_" prefix, so instance id "5" is looked up as
                    // "IronSource_5".
                    Object rewardedAd = rewardedAds.get("IronSource_" + this.createAdNetworkParams().getMediatorExtraData().getInstanceId());
                    // A missing key falls back to the params' ad object instead of null.
                    return rewardedAd == null ? createAdNetworkParams().getAdObject() : rewardedAd;
                }
            }
        }
    }
}
