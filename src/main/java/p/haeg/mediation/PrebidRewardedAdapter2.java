/*
 * Stands between a Prebid rewarded ad unit and the publisher's listener. The constructor first
 * finds the publisher's listener, then reloads. attachListener sets internalAdListener on the
 * unit, and each event reaches the network handler built on load (adapter) before the publisher's
 * listener. The reward and failure events go only to the publisher. detachListener and destroy put
 * the publisher's listener back, and each load rebuilds placement and handler for the ad it
 * brought.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.reflect.Field;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.RewardedAdUnit;
import org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;

/**
 * Wraps the listener of a Prebid rewarded ad unit (Prebid rendering its own bid): on load it has Prebid's handler
 * of the bid resolved, and it tells that handler of the display and the close before the publisher's listener hears
 * them.
 */
public class PrebidRewardedAdapter2 extends BaseAdAdapter2<RewardedAdUnit> {
    public RewardedAdUnitListener publisherAdListener;

    public final RewardedAdUnitListener internalAdListener = new RewardedAdUnitListener() {
        @Override
        public void onAdLoaded(RewardedAdUnit adUnit) {
            // Runs before adPlacement is replaced, so the earlier load's placement is released
            // while this object still refers to it.
            release();
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(adUnit,
                    new MediatorExtraData(AdSdk.PREBID, adUnit, AdFormat.REWARDED, adUnitId), "PrebidRewardedAdapter"));
            // The handler is taken only when reportMissingAdapter returns false; the publisher
            // hears of the load below in every case.
            if (!reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    // The handler receives the placement's ad object rather than the unit handed
                    // to this callback.
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdLoaded(adUnit);
            }
        }

        @Override
        public void onAdDisplayed(RewardedAdUnit adUnit) {
            // Display and shown reach the handler only when this load built one; the publisher
            // always hears afterwards.
            if (adapter != null) {
                adapter.onAdDisplayed(adUnit);
                adapter.onAdShown();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdDisplayed(adUnit);
            }
        }

        @Override
        public void onAdFailed(RewardedAdUnit adUnit, AdException exception) {
            if (publisherAdListener != null) {
                publisherAdListener.onAdFailed(adUnit, exception);
            }
        }

        @Override
        public void onAdClicked(RewardedAdUnit adUnit) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdClicked(adUnit);
            }
        }

        @Override
        public void onUserEarnedReward(RewardedAdUnit adUnit) {
            // The reward is the publisher's concern alone; the handler is not told of it.
            if (publisherAdListener != null) {
                publisherAdListener.onUserEarnedReward(adUnit);
            }
        }

        @Override
        public void onAdClosed(RewardedAdUnit adUnit) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdClosed(adUnit);
            }
        }
    };

    public PrebidRewardedAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        // Must precede reload: once internalAdListener is on the unit, reading its listener field
        // would yield the wrapper, not the publisher's listener.
        findPublisherListener(mediationParams.getListener());
        reload();
    }

    /** The publisher's listener: the one the host gave, else the one the ad unit holds. */
    public void findPublisherListener(Object listener) {
        // The listener field is matched by type name, so its own name does not matter; with no
        // live unit nothing is read.
        Field field = adRef.get() != null ? ActivityProvider.findFieldByTypeName(adRef.get().getClass(), "RewardedAdUnitListener") : null;
        // A listener of the right type passed in takes precedence over the one the unit holds.
        if (!(listener instanceof RewardedAdUnitListener) && field != null) {
            listener = ActivityProvider.readField(adRef.get(), field);
        }
        if (listener instanceof RewardedAdUnitListener) {
            publisherAdListener = (RewardedAdUnitListener) listener;
        } else {
            // With no listener from either source, publisherAdListener keeps its value (null from
            // construction), so events reach only the handler.
            ErrorReporter.report(ErrorType.MISSING_AD_LISTENER, "RewardedAdUnitListener", "Missing Prebid RewardedAdUnitListener");
        }
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            adRef.get().setRewardedAdUnitListener(internalAdListener);
        }
    }

    @Override
    public void detachListener() {
        // Restores the publisher's listener only when one is known; otherwise the unit keeps
        // internalAdListener.
        if (adRef.get() != null && publisherAdListener != null) {
            adRef.get().setRewardedAdUnitListener(publisherAdListener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // The ad object is the rewarded unit itself, or null when adRef holds nothing.
        return adRef.get();
    }

    @Override
    public void destroy() {
        // The order matters: detachListener reads publisherAdListener, so that field is cleared
        // only at the end.
        detachListener();
        super.destroy();
        publisherAdListener = null;
    }
}
