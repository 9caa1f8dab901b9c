/*
 * track is the single entry point. It checks the mediator, the config's key and that AppLovin's
 * mediation adapter class exists. It then finds that adapter inside the ad object by reflection
 * and clears the named field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;

/**
 * Once an AppLovin interstitial served through MAX is shown, clears the interstitial that MAX's AppLovin adapter
 * keeps (in the field the config names, "key"), so the next load of the unit is not answered with the shown ad.
 */
public class VastEventTracker {
    public final AdSdk mediatorSdk;

    public VastEventTracker(AdSdk mediatorSdk) {
        this.mediatorSdk = mediatorSdk;
    }

    public void track(RefStringConfigAdNetworksDetails config, MediatorExtraData extraData) {
        // Other mediators keep no loaded ad in an AppLovin adapter of theirs.
        if (mediatorSdk != AdSdk.MAX && mediatorSdk != AdSdk.APPLOVIN) {
            return;
        }
        // A null config or key, or an absent adapter class, returns here, before the class literal
        // below is used.
        if (config == null || config.getKey() == null
                || !ClassUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            return;
        }
        Object adapter = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE,
                com.applovin.mediation.adapters.AppLovinMediationAdapter.class, extraData.getAdObject(), config.getMd());
        if (adapter != null) {
            // When no adapter is found in the ad object, nothing is cleared.
            ActivityProvider.clearField(adapter, config.getKey());
        }
    }
}
