/*
 * Sets internalListener on the InMobiInterstitial held in adRef in place of the publisher's
 * listener, and puts the publisher's listener back on detach. A successful load rebuilds
 * adPlacement and adapter for the interstitial, keyed by the buyer name when InMobi reports one.
 * Display, click and dismiss then feed that handler, and the other callbacks only forward or call
 * the base listener. Every callback does its tracking before forwarding, so the handler always
 * sees an event before the publisher does.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Watches an InMobi interstitial, InMobi being its own mediator: the wrapping listener takes the publisher's place on
 * the ad, has the ad checked once it loads, and forwards every callback to the publisher's listener.
 */
public class InMobiInterstitialAdapter extends BaseAdAdapter2<InMobiInterstitial> {

    /**
     * Null when the app gave no listener; detachListener then puts null back on the ad, and
     * callbacks track without forwarding.
     */
    public InterstitialAdEventListener listener;

    public final InterstitialAdEventListener internalListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            // Clears the previous ad's state before this load's mediator data and handler are built.
            release();
            // The buyer name from the bid info is the adapter's key when present, else InMobi's name.
            String adNetworkName = adMetaInfo.getBidInfo() != null ? adMetaInfo.getBidInfo().optString("buyerName", AdSdk.INMOBI.getName()) : AdSdk.INMOBI.getName();
            // String.valueOf turns the placement id into the text unit id that the mediator data
            // carries.
            adUnitId = String.valueOf(inMobiInterstitial.getPlacementId());
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.INMOBI, inMobiInterstitial, AdFormat.INTERSTITIAL, adUnitId);
            extraData.setCreativeId(adMetaInfo.getCreativeID());
            extraData.setAdNetworkSdk(AdSdk.INMOBI);
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(inMobiInterstitial, extraData, adNetworkName));
            // A handler is read only when reportMissingAdapter returns false, and it gets the ad
            // object before the publisher's onAdLoadSucceeded runs.
            if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            // The publisher hears of the load after the handler, whether or not a handler could be
            // made.
            if (listener != null) {
                listener.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            // Failures reach only the publisher, and the handler from the last successful load
            // stays in place.
            if (listener != null) {
                listener.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }
        }

        @Override
        public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            if (listener != null) {
                listener.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
            }
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onAdWillDisplay(inMobiInterstitial);
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            // The handler finds InMobi's activity and its WebView before the publisher hears of the display.
            if (adapter != null) {
                adapter.onAdDisplayed(inMobiInterstitial);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdDisplayed(inMobiInterstitial, adMetaInfo);
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onAdDisplayFailed(inMobiInterstitial);
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            if (adapter != null) {
                // Dismissal is the only callback here that calls onStop, right after the handler
                // is told the ad closed.
                adapter.onAdClosed();
                adapter.onStop();
            }
            if (listener != null) {
                listener.onAdDismissed(inMobiInterstitial);
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            if (listener != null) {
                listener.onUserLeftApplication(inMobiInterstitial);
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewardParams) {
            if (listener != null) {
                listener.onRewardsUnlocked(inMobiInterstitial, rewardParams);
            }
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> clickParams) {
            // Clicks are counted only when a load produced a handler.
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked(inMobiInterstitial, clickParams);
            }
        }

        @Override
        public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
            // Calls the base InterstitialAdEventListener's method first, then forwards; the
            // handler is not told of impressions.
            super.onAdImpression(inMobiInterstitial);
            if (listener != null) {
                listener.onAdImpression(inMobiInterstitial);
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            // Both payload callbacks keep the same base-then-forward order as onAdImpression.
            super.onRequestPayloadCreated(bytes);
            if (listener != null) {
                listener.onRequestPayloadCreated(bytes);
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            if (listener != null) {
                listener.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }
        }
    };

    public InMobiInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        // The listener the app gave the ad; it may be null. Any other listener type fails this cast.
        listener = (InterstitialAdEventListener) mediationParams.getListener();
        reload();
    }

    @Override
    public void attachListener() {
        // Nothing is attached when adRef holds no ad.
        if (adRef.get() != null) {
            adRef.get().setListener(internalListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the ad its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setListener(listener);
        }
        // The base detachListener runs only after the ad has the publisher's listener back.
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // The interstitial itself, or null once adRef no longer holds it.
        return adRef.get();
    }
}
