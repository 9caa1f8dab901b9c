/*
 * Wraps a FairBid rewarded ad so its events reach both mediation tracking and the host's own
 * listener. The host installs rewardedListener from getListenerForSdk. On onAvailable, it builds a
 * new tracking handler from the ad and placement and marks it loaded. Click, hide and show events
 * then go to that handler, and each callback is forwarded to the host listener after any tracking
 * call. adCallback stays null until the first onAvailable yields a handler, so earlier events skip
 * tracking.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.fyber.rewarded.FyberRewardedAd;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class FyberRewardedAdapter2 extends BaseAdAdapter2<FyberRewardedAd> {

    /**
     * Host's listener, cast from the params; it may be null, hence the check before each forward.
     */
    public final RewardedListener listener;
    public AdNetworkHandler adCallback;
    public final RewardedListener rewardedListener = new RewardedListener() {
        @Override
        public void onAvailable(String placementId) {
            release();
            MediatorExtraData ref = createRef(adRef.get(), null, null);
            // The placement id is put under spotId in the extra data before the handler is
            // created, so the handler's params carry it.
            ref.getExtraData().put("spotId", placementId);
            // createAd may return null; then no load is signalled and later click, hide and show
            // events skip tracking.
            adapter = new FyberRewardedLoader().createAd(new AdNetworkParams(
                    reportSink,
                    ref,
                    adRef.get(),
                    eventBus,
                    blockListener,
                    null,
                    inAppBidding
            ));
            // adCallback is replaced on each availability, so tracking always follows the most
            // recently built handler.
            adCallback = adapter;
            if (adapter != null) {
                adapter.onAdLoaded(adRef.get());
            }
            if (listener != null) {
                listener.onAvailable(placementId);
            }
        }

        @Override
        public void onClick(String placementId) {
            if (adCallback != null) {
                adCallback.onAdClicked();
            }
            if (listener != null) {
                listener.onClick(placementId);
            }
        }

        @Override
        public void onCompletion(String placementId, boolean didFinish) {
            if (listener != null) {
                listener.onCompletion(placementId, didFinish);
            }
        }

        @Override
        public void onHide(String placementId) {
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            if (listener != null) {
                listener.onHide(placementId);
            }
        }

        @Override
        public void onRequestStart(String placementId) {
            if (listener != null) {
                listener.onRequestStart(placementId);
            }
        }

        @Override
        public void onShow(String placementId, ImpressionData impressionData) {
            if (adCallback != null) {
                adCallback.onAdShown();
            }
            // onAdDisplayed runs inside ClassUtils.runSafely after onAdShown and gets a null ad
            // object.
            ClassUtils.runSafely(() -> {
                if (adCallback != null) {
                    adCallback.onAdDisplayed(null);
                }
            });
            if (listener != null) {
                listener.onShow(placementId, impressionData);
            }
        }

        @Override
        public void onShowFailure(String placementId, ImpressionData impressionData) {
            if (listener != null) {
                listener.onShowFailure(placementId, impressionData);
            }
        }

        @Override
        public void onUnavailable(String placementId) {
            if (listener != null) {
                listener.onUnavailable(placementId);
            }
        }
    };

    public FyberRewardedAdapter2(MediationParams adNetworkParams) {
        super(adNetworkParams);
        this.listener = (RewardedListener) adNetworkParams.getListener();
        reload();
    }

    /** FairBid takes its rewarded listener from the host (Rewarded.setRewardedListener), so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    @Override
    public Object getListenerForSdk() {
        return rewardedListener;
    }

    public MediatorExtraData createRef(FyberRewardedAd ad, String adUnitId, Object adRequestData) {
        // Keys the extra data by the ad's placement id, under FYBER and REWARDED.
        MediatorExtraData mediatorExtraData = new MediatorExtraData(AdSdk.FYBER, ad, AdFormat.REWARDED, ad.getPlacementId());
        return mediatorExtraData;
    }
}
