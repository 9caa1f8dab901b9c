/*
 * Clears state that AppLovin rewarded code keeps about a loaded ad, choosing the path by the
 * mediator SDK given at construction. For GAM and AdMob it finds the AppLovin rewarded renderer
 * reachable from the ad object and removes the ad's zone id from a map field named by the config
 * key. For MAX and AppLovin it finds the AppLovin mediation adapter and clears its
 * loadedRewardedAd field. Any other SDK does nothing, and each path first checks that the AppLovin
 * class is present.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;
import com.google.ads.mediation.applovin.AppLovinRewardedRenderer;

import java.util.Map;

public class RewardedMediationHelper {
    public final AdSdk sdk;

    public RewardedMediationHelper(AdSdk sdk) {
        this.sdk = sdk;
    }

    public void loadRewardedAd(RefStringConfigAdNetworksDetails config,
                               MediatorExtraData extraData
    ) {
        switch (sdk) {
            case GAM:
            case ADMOB:
                removeZoneFromRenderer(config, extraData);
                break;
            case MAX:
            case APPLOVIN:
                loadMaxRewardedAdapter(config, extraData);
                break;
        }
    }

    public final void removeZoneFromRenderer(RefStringConfigAdNetworksDetails config,
                                             MediatorExtraData extraData
    ) {
        // The class check keeps the renderer type from being touched when its library is absent;
        // in that case nothing happens.
        if (ClassUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinRewardedRenderer")) {
            if (extraData.getCredentials() == null) {
                return;
            }
            String zoneId = extraData.getCredentials().getString("zone_id");
            // A missing or empty zone id leaves the map untouched.
            if (!TextUtils.isEmpty(zoneId)) {
                AppLovinRewardedRenderer adNetworkObject = ReflectionUtils.findObject(AdObjectType.APPLOVIN_REWARDED_INTERNAL_AD,
                        AppLovinRewardedRenderer.class,
                        extraData.getAdObject(),
                        config.getMd()
                );
                if (adNetworkObject == null) {
                    return;
                }
                // The map is read from the renderer's field named by the config key; a null result
                // means there is nothing to remove.
                Map zones = ActivityProvider.getFieldValue(adNetworkObject, config.getKey(), Map.class);
                if (zones != null) {
                    // Any exception from remove, such as UnsupportedOperationException from an
                    // unmodifiable map, is logged and not rethrown.
                    try {
                        zones.remove(zoneId);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
    }

    public final void loadMaxRewardedAdapter(RefStringConfigAdNetworksDetails config,
                                             MediatorExtraData extraData
    ) {
        if (ClassUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            AppLovinMediationAdapter adNetworkObject = ReflectionUtils.findObject(AdObjectType.APPLOVIN_REWARDED_ADAPTER_MAX,
                    AppLovinMediationAdapter.class,
                    extraData.getAdObject(),
                    config.getMd()
            );
            // If the adapter cannot be found from the ad object, the field is left as it is.
            if (adNetworkObject == null) {
                return;
            }
            ActivityProvider.clearField(adNetworkObject, "loadedRewardedAd");
        }
    }


}
