/*
 * Watches a loaded Pangle rewarded ad with the same steps as the interstitial. The constructor
 * takes the publisher's listener, reloads the ad and, when one is present, builds a placement
 * whose handler records the load. Show, click and dismissal reach the handler first and the
 * publisher second. The two reward callbacks go to the publisher alone. detachListener returns the
 * publisher's listener to the ad before the base state is cleared, and every callback copes with a
 * null adapter or listener.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardItem;
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;

/**
 * Watches a Pangle rewarded ad, Pangle being its own mediator. Pangle hands the app its rewarded ad once it has
 * loaded, so the host watches the loaded ad: it is checked at once, and the wrapping listener takes the publisher's place
 * as the ad's interaction listener and forwards every callback.
 */
public class PangleRewardedAdapter4 extends BaseAdAdapter2<PAGRewardedAd> {

    /**
     * The publisher's listener: called after the handler, and the only receiver of reward results.
     */
    public PAGRewardedAdInteractionListener listener;

    public final PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdShowed() {
            // The handler finds Pangle's activity before the publisher hears of the show.
            if (adapter != null) {
                // The rewarded ad object itself is passed, or null once the weak reference is
                // cleared.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (adapter != null) {
                // Clicks reach the handler before the publisher.
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (adapter != null) {
                // The handler closes its watch before the publisher hears of the dismissal.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdDismissed();
            }
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            // Reward results go only to the publisher; the handler is not told.
            if (listener != null) {
                listener.onUserEarnedReward(rewardItem);
            }
        }

        @Override
        public void onUserEarnedRewardFail(int code, String message) {
            if (listener != null) {
                // A failed reward is passed on unchanged, code and message alike.
                listener.onUserEarnedRewardFail(code, message);
            }
        }
    };

    public PangleRewardedAdapter4(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (PAGRewardedAdInteractionListener) mediationParams.getListener();
        // Runs before onAdLoaded, which does nothing while adRef holds no rewarded ad.
        reload();
        onAdLoaded();
    }

    /** Has the loaded rewarded ad's network handler check it. */
    public void onAdLoaded() {
        PAGRewardedAd ad = adRef.get();
        if (ad == null) {
            return;
        }
        // Pangle's loaded ad does not name its slot, so its ad unit is empty.
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.PANGLE, ad, AdFormat.REWARDED, "");
        // Pangle is both the mediator and the network, so both carry the same SDK.
        extraData.setAdNetworkSdk(AdSdk.PANGLE);
        adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, AdSdk.PANGLE.getName()));
        // When reportMissingAdapter returns true, the load stops and adapter keeps its old value.
        if (reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
            return;
        }
        adapter = adPlacement.getAdNetworkHandler();
        if (adapter != null) {
            // The handler receives the placement's ad object, created on first use, not the
            // rewarded ad.
            adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
        }
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            // Makes the wrapper the ad's interaction listener; the publisher's listener is reached
            // through the field.
            adRef.get().setAdInteractionListener(interactionListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the ad its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setAdInteractionListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // Null once the rewarded ad is gone.
        return adRef.get();
    }
}
