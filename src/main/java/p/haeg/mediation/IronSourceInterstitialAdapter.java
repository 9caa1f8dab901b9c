/*
 * Sits between LevelPlay and the publisher's interstitial listener, and each callback first drives
 * the network handler, then forwards. onAdReady resets earlier state, builds the mediator data and
 * finds the serving network's placement and handler. Opened, shown, clicked and closed then feed
 * that handler. After a successful show, the winner detector compares the network LevelPlay showed
 * with the one recorded on onAdReady and records a missed or a normal ad. watchedAdInfo, adapter
 * and adPlacement are shared by the callbacks and replaced on each onAdReady.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import kotlin.Unit;

/**
 * Wraps the publisher's LevelPlay interstitial listener. LevelPlay takes it from the host
 * (IronSource.setLevelPlayInterstitialListener), who installs {@link #getListenerForSdk()}'s. When an ad is ready, the
 * network that served it (as its ad info names it) is resolved, and its ad is found in ironSource's adapter of that
 * network, keyed by the LevelPlay instance.
 */
public class IronSourceInterstitialAdapter extends BaseAdAdapter2<IronsourceInterstitialAd> {
    /** How long the winner detector waits between its looks at LevelPlay's network listeners. */
    public static final long WINNER_CHECK_DELAY_MS = 200L;

    /**
     * The publisher's listener, cast from the mediation params; it may be null, and every callback
     * checks it before forwarding.
     */
    public final LevelPlayInterstitialListener listener;

    /** The ad info of the ad the SDK watches: the network it resolved on the last onAdReady. */
    public AdInfo watchedAdInfo;

    /**
     * Tells which network LevelPlay really showed; a shown ad of another network than the watched one (or of one it
     * can't tell) is a missed ad, counted in the LevelPlay statistics.
     */
    public LevelPlayWinnerDetector winnerDetector;

    public final LevelPlayInterstitialListener interstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {
            // Called first so state from an earlier load is let go before this one is handled.
            release();
            // Stored before the null check, so a null ad info makes any later winner count as a
            // missed ad.
            watchedAdInfo = adInfo;
            IronsourceInterstitialAd ad = adRef.get();
            Object mediation = IronSourceMediationConfig.getInstance().getAdapter();
            // Without the ad info, the ad or LevelPlay's internals there is nothing to resolve; the publisher still
            // hears that the ad is ready.
            if (adInfo != null && ad != null && mediation != null) {
                MediatorExtraData extraData = createExtraData(ad);
                // The instance id and network name from the ad info go into the extra data, and
                // the same name selects the network adapter params below.
                extraData.setInstanceId(adInfo.getInstanceId());
                extraData.setAdNetworkSdk(AdNetworkNameMapper.INSTANCE.resolveAdSdk(adInfo.getAdNetwork()));
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(mediation, extraData, adInfo.getAdNetwork()));
                // When reportMissingAdapter returns true, adapter is not reassigned here;
                // otherwise the handler gets the network's ad object from the placement, not the
                // host's ad.
                if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            if (listener != null) {
                listener.onAdReady(adInfo);
            }
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            // The handler finds the ad's activity before the publisher hears of the open.
            if (adapter != null) {
                // The handler gets the host's ad wrapper here, not the network ad it was given on
                // load.
                adapter.onAdDisplayed(adRef.get());
            }
            if (listener != null) {
                listener.onAdOpened(adInfo);
            }
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            if (adapter != null) {
                adapter.onAdShown();
            }
            if (adInfo != null) {
                // Without ad info the status checker is not started for this show.
                winnerDetector.startStatusChecker(adInfo, WINNER_CHECK_DELAY_MS);
            }
            if (listener != null) {
                listener.onAdShowSucceeded(adInfo);
            }
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
            if (listener != null) {
                listener.onAdShowFailed(error, adInfo);
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked(adInfo);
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

    public IronSourceInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        this.listener = (LevelPlayInterstitialListener) mediationParams.getListener();
        // Outcome rule, traced: watched network A and winner B gives a missed ad; winner A and
        // found gives a normal ad; notFound with any winner gives a missed ad; a null winner
        // always counts as a normal ad.
        winnerDetector = new LevelPlayWinnerDetector(coroutineScope, (winner, notFound) -> {
            // Read once into a local so the whole comparison uses one value even if onAdReady
            // replaces the field meanwhile.
            AdInfo watched = watchedAdInfo;
            if (winner != null && (notFound || watched == null || !winner.getAdNetwork().equals(watched.getAdNetwork()))) {
                MissedAdTracker.INSTANCE.recordMissedAd(winner);
            } else {
                MissedAdTracker.INSTANCE.recordAd();
            }
            // The Kotlin function type expects Unit, hence the explicit return.
            return Unit.INSTANCE;
        }, IronSourceMediationConfig.getInstance().timeout);
        // Runs last, after the publisher's listener and the winner detector are set.
        reload();
    }

    /** Falls back to the interstitial ad unit's name when the host's ad has no usable placement id. */
    public MediatorExtraData createExtraData(IronsourceInterstitialAd ad) {
        String placementId = ad.getPlacementId();
        // A blank id such as "  " also falls back, since it is trimmed before the emptiness test.
        if (placementId == null || placementId.trim().isEmpty()) {
            placementId = IronSource.AD_UNIT.INTERSTITIAL.toString();
        }
        // Side effect: the chosen id becomes adUnitId, so every onAdReady rewrites it.
        adUnitId = placementId;
        return new MediatorExtraData(AdSdk.IRONSOURCE, ad, AdFormat.INTERSTITIAL, placementId);
    }

    /** LevelPlay takes its interstitial listener from the host, so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        // The same listener instance on every call, since the field is final and built once with
        // the object.
        return interstitialListener;
    }

    @Override
    public Object resolveAdObject() {
        // The host's wrapper of the ad, or null when adRef no longer holds one.
        return adRef.get();
    }
}
