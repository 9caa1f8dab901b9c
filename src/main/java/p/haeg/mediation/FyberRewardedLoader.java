/*
 * Builds the display handler for a rewarded ad from the FYBER adapter. createAd takes the cached
 * adapter from AdapterManager and wraps it in a RewardedAdSession with the mediator SDK, placement
 * id and object-type set. It then attaches that session to the params and picks RewardedAdDisplay
 * or FallbackAdDisplay by whether the session reports itself available.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class  FyberRewardedLoader   {

     public final FyberRewardedAdapter rewardedAdapter;


    public FyberRewardedLoader() {
        this.rewardedAdapter = (FyberRewardedAdapter) AdapterManager.getInstance()
                .getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
    }

    public AdNetworkHandler createAd(AdNetworkParams params) {
        FyberRewardedAdapter fyberAdapter =
                (FyberRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.FYBER,
                        AdFormat.REWARDED);
        // The placement id is looked up in the extras under the key that getPlacementKey picks for
        // the mediator SDK.
        RewardedAdSession rewardedAdSession = new RewardedAdSession(fyberAdapter,
                params.getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED,
                params.getExtras().get(getPlacementKey(params.getMediatorExtraData().getMediatorSdk())),
                new AdPlacementConfig(AdObjectType.FYBER_REWARDED_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                        AdObjectType.FYBER_REWARDED_CID, AdObjectType.FYBER_REWARDED_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                        AdObjectType.FYBER_REWARDED_FULL_SCREEN_UNIT_CONTROLLER, AdObjectType.FYBER_REWARDED_INNER_ACTIVE_AD_SPOT,
                        AdObjectType.FYBER_REWARDED_VAST_TAG, AdObjectType.FYBER_REWARDED_VAST_ESCAPED_TAG, AdObjectType.FYBER_REWARDED_HTML_VIEW_TAG,
                        AdObjectType.FYBER_REWARDED_TNS_RESPONSE)
        );
        // A WeakReference lets the session reach the ad object without keeping it from being
        // garbage collected.
        rewardedAdSession.setAdReference(new WeakReference<Object>(params.getAdObject()));
        params.setMetaDataExtractor(rewardedAdSession);
        if (rewardedAdSession.isAvailable()) {
            return new RewardedAdDisplay(params);
        } else {
            return new FallbackAdDisplay(params);
        }
    }




    /**
     * MAX mediation stores the id under "placement_id"; every other mediator uses "spotId".
     */
    public final String getPlacementKey(AdSdk adSdk) {
        switch (adSdk) {
            case MAX:
                return "placement_id";
            default:
                return "spotId";
        }
    }
}
