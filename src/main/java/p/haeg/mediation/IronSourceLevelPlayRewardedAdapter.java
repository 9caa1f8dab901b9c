/*
 * Sits between LevelPlay and the publisher's rewarded video listener, and each callback drives the
 * network handler first, then forwards. onAdAvailable resets earlier state and finds the serving
 * network's placement and handler. Opening both displays and shows the ad and makes the reward
 * interceptor, and onAdRewarded is gated by tryShow. destroy drops the publisher's listener, after
 * which callbacks forward nothing. No winner detection runs for this format.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.lang.ref.WeakReference;

/**
 * Wraps the publisher's LevelPlay rewarded video listener (the automatic loads' one; {@link IronSourceRewardedHandler}
 * wraps the manual loads' one). LevelPlay takes it from the host (IronSource.setLevelPlayRewardedVideoListener), who
 * installs {@link #getListenerForSdk()}'s. When an ad is available, the network that served it is resolved as for the
 * manual loads; once it opens, a {@link LevelPlayRewardedInterceptor} keeps the publisher's reward for a force close.
 */
public class IronSourceLevelPlayRewardedAdapter extends BaseAdAdapter2<IronsourceRewardedAd> {

    /**
     * Not final because destroy clears it; while null, every callback does handler-only work.
     */
    public LevelPlayRewardedVideoListener listener;

    public final LevelPlayRewardedVideoListener rewardedVideoListener = new LevelPlayRewardedVideoListener() {
        @Override
        public void onAdAvailable(AdInfo adInfo) {
            // Called first so state from an earlier load is let go before this one is handled.
            release();
            IronsourceRewardedAd ad = adRef.get();
            Object mediation = IronSourceMediationConfig.getInstance().getAdapter();
            // Without the ad info, the ad or LevelPlay's internals there is nothing to resolve; the publisher still
            // hears that the ad is available.
            if (adInfo != null && ad != null && mediation != null) {
                MediatorExtraData extraData = createExtraData(ad);
                // Instance id and network name from the ad info fill the extra data; the name also
                // picks the network adapter params.
                extraData.setInstanceId(adInfo.getInstanceId());
                extraData.setAdNetworkSdk(AdNetworkNameMapper.INSTANCE.resolveAdSdk(adInfo.getAdNetwork()));
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(mediation, extraData, adInfo.getAdNetwork()));
                // If reportMissingAdapter returns true, adapter is not reassigned; otherwise the
                // handler gets the network's ad object from the placement.
                if (!reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            if (listener != null) {
                listener.onAdAvailable(adInfo);
            }
        }

        @Override
        public void onAdUnavailable() {
            // No handler is told; the event only reaches the publisher.
            if (listener != null) {
                listener.onAdUnavailable();
            }
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            // Without a handler from onAdAvailable neither the interceptor nor the handler runs,
            // but the publisher still hears of the open.
            if (adapter != null) {
                // Made at open time, so the interceptor keeps the ad info of the ad being shown; it and the listener
                // are held weakly.
                if (listener != null) {
                    AdEventParams<LevelPlayRewardedVideoBaseListener> params =
                            new AdEventParams<>(new WeakReference<>(adInfo), eventBus);
                    params.setListenerReference(new WeakReference<>(listener));
                    // rewardController is replaced only when both a handler and a publisher
                    // listener exist; an open without a listener leaves whatever it held before.
                    rewardController = LevelPlayRewardedInterceptor.FACTORY.create(params);
                }
                // Display and show are both reported at open, back to back, with the host's ad
                // wrapper.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdOpened(adInfo);
            }
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            // The publisher hears about the reward only when tryShow accepts this ad info.
            if (tryShow(adInfo) && listener != null) {
                listener.onAdRewarded(placement, adInfo);
            }
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
            // A failed show reaches only the publisher; the handler is not told.
            if (listener != null) {
                listener.onAdShowFailed(error, adInfo);
            }
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked(placement, adInfo);
            }
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdClosed(adInfo);
            }
        }
    };

    public IronSourceLevelPlayRewardedAdapter(MediationParams mediationParams) {
        super(mediationParams);
        // Cast from the mediation params and set before reload() runs.
        this.listener = (LevelPlayRewardedVideoListener) mediationParams.getListener();
        reload();
    }

    /** Falls back to the rewarded video ad unit's name when the host's ad has no usable placement id. */
    public MediatorExtraData createExtraData(IronsourceRewardedAd ad) {
        String placementId = ad.getPlacementId();
        // Blank ids such as "  " fall back too, since the id is trimmed first; the chosen id also
        // becomes adUnitId.
        if (placementId == null || placementId.trim().isEmpty()) {
            placementId = IronSource.AD_UNIT.REWARDED_VIDEO.toString();
        }
        adUnitId = placementId;
        return new MediatorExtraData(AdSdk.IRONSOURCE, ad, AdFormat.REWARDED, placementId);
    }

    /** LevelPlay takes its rewarded listener from the host, so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        // Always the same final instance.
        return rewardedVideoListener;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    @Override
    public void destroy() {
        // The base class is torn down first; clearing listener afterwards stops forwarding from
        // any callback that still arrives.
        super.destroy();
        listener = null;
    }
}
