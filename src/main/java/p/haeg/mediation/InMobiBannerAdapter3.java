/*
 * Puts its own listener in front of an InMobi banner's listener. The constructor keeps the
 * banner's existing listener, found by reflection, and then reloads. adEventListener calls each
 * base callback and then forwards the same arguments to the kept listener. On a successful fetch
 * it also resolves a network adapter and calls onAdLoaded on it, and on dismiss it stops that
 * adapter. destroy puts the kept listener back on the banner and then drops it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class InMobiBannerAdapter3 extends BaseAdAdapter2<InMobiBanner> {

    public InMobiBannerAdapter3(MediationParams mediationParams) {
        super(mediationParams);
        initOriginalListener();
        reload();
    }

    /**
     * This initializer runs after super() returns but before initOriginalListener, so the listener
     * found there is not overwritten.
     */
    public BannerAdEventListener listener = null;

    public void initOriginalListener() {
        // Reads the listener currently held by the banner. It stays null if none is found, and
        // every forward then skips.
        listener = ReflectionUtils.findObject(AdObjectType.INMOBI_BANNER_LISTENER, BannerAdEventListener.class, adRef.get(), 3);
    }

    /**
     * Each callback calls the base class implementation first and forwards afterwards, so the kept
     * listener sees the event after this class has handled it.
     */
    public final BannerAdEventListener adEventListener = new BannerAdEventListener() {

        @Override
        public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            release();
            // The buyer named in the bid info decides the network passed to the adapter params.
            // With no bid info, or no buyerName key, it falls back to AdSdk.INMOBI.getName().
            String sdkName = adMetaInfo.getBidInfo() != null ? adMetaInfo.getBidInfo().optString("buyerName", AdSdk.INMOBI.getName()) : AdSdk.INMOBI.getName();
            AdNetworkFactory resolver = AdNetworkFactory.INSTANCE;
            Object adReference = adRef.get();
            // The extra data always records INMOBI as the network. Only the adapter params carry
            // the buyer name from bid info.
            MediatorExtraData adWrapper = createAdWrapper(adRef.get(), adMetaInfo.getCreativeID(), adMetaInfo);
            AdNetworkParams adapterParams = createAdapterParams(adReference, adWrapper, sdkName);
            AdObjectHolder holder = resolver.getAdNetworkAdapter(adapterParams);
            // With no adapter for the network, the kept listener still gets onAdFetchSuccessful,
            // and the method returns before onAdLoaded runs.
            if (reportMissingAdapter(holder, AdFormat.BANNER)) {
                if (listener != null) {
                    listener.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                }
                return;
            }
            // Kept in the field so onAdDismissed can call onStop on the same adapter later.
            adapter = holder.getAdNetworkHandler();
            if (adapter != null) {
                adapter.onAdLoaded(holder.getOrCreateAdObject());
            }

            // Copied to a local so that destroy clearing the field between the check and the call
            // cannot turn the call into a null dereference.
            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
            }
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            // Stops the adapter only if a fetch success resolved one earlier.
            if (adapter != null) {
                adapter.onStop();
            }

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdDismissed(inMobiBanner);
            }
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdDisplayed(inMobiBanner);
            }
        }

        @Override
        public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] payload) {
            super.onRequestPayloadCreated(payload);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onRequestPayloadCreated(payload);
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            super.onRequestPayloadCreationFailed(status);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onRequestPayloadCreationFailed(status);
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiBanner, map);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onRewardsUnlocked(inMobiBanner, map);
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onUserLeftApplication(inMobiBanner);
            }
        }

        @Override
        public void onAdImpression(InMobiBanner inMobiBanner) {
            super.onAdImpression(inMobiBanner);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdImpression(inMobiBanner);
            }
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            }
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);

            var listenerLocal = listener;
            if (listenerLocal != null) {
                listenerLocal.onAdClicked(inMobiBanner, map);
            }
        }
    };

    @Override
    public void attachListener() {
        // The listener is attached only while the reference still holds a banner.
        if (this.adRef != null && this.adRef.get() != null) {
            ((InMobiBanner) this.adRef.get()).setListener(adEventListener);
        }
    }

    @Override
    public void destroy() {
        // Restores the original listener before releasing it.
        if (this.adRef != null && this.adRef.get() != null) {
            ((InMobiBanner) this.adRef.get()).setListener(listener);
        }
        super.destroy();
        // Cleared after super.destroy, so any callback arriving later is no longer forwarded.
        listener = null;
    }

    @Override
    public Object resolveAdObject() {
        return null;
    }

    public MediatorExtraData createAdWrapper(InMobiBanner ad, String creativeId, Object o) {
        // The numeric placement id is turned into a string and used as the ad unit id.
        MediatorExtraData adInfoObj = new MediatorExtraData(AdSdk.INMOBI, ad, AdFormat.BANNER, String.valueOf(ad.getPlacementId()));
        adInfoObj.setCreativeId(creativeId);
        // InMobi is its own mediator: the banner's network is InMobi, whoever bought it.
        adInfoObj.setAdNetworkSdk(AdSdk.INMOBI);
        return adInfoObj;
    }
}
