/*
 * Builds and runs a mediation controller for BidMachine interstitial ads served through another
 * mediator SDK. The static factory assembles a FeatureManager from the network parameters: event
 * bus, coroutine scope, the VAST activity class name, mediator SDK and unit id, and player
 * parameters. The player parameters carry poller settings only when a matching interstitial
 * adapter with a poller config is registered. onAdReady wraps the ad object into a
 * MediatedAdObject stored in adData. onAdDisplayed reports the request consumed, dispatches
 * display events and gives that object the showing activity, so it needs adData set first.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class BidMachineAdapter extends BaseAdController {

    /**
     * Static so the constructor can use it inside the super(...) call, where instance fields
     * cannot yet be read.
     */
    public static final BidMachineParamsFactory factory = new BidMachineParamsFactory();

    public BidMachineAdapter(AdNetworkParams adNetworkParams) {
        // The factory reads getMediatorExtraData() without a null check, so the parameters must
        // carry extra data before construction.
        super(adNetworkParams, factory.createAdParams(adNetworkParams));
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void onAdReady(Object adObject, MediatorExtraData mediatorExtraData) {
        // Each early return below leaves adData as it was, so a missing ad object, missing extra
        // data or a meta-data extractor of another type means no ad data is built.
        if (adObject == null) return;
        if (mediatorExtraData == null) return;
        Object metaDataExtractor = getAdNetworkParams().getMetaDataExtractor();
        AdDataExtractor adDataExtractor = metaDataExtractor instanceof AdDataExtractor ? (AdDataExtractor) metaDataExtractor : null;
        if (adDataExtractor == null) return;
        this.adData = new MediatedAdObject(
                adObject,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                adDataExtractor
        );
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        // The mediator's request is reported as consumed at display time, before any display event
        // goes out.
        reportUserConsumed(getAdNetworkParams().getMediatorExtraData());
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);
        // A display callback that passes the Activity itself is used directly; any other object
        // falls back to whatever ActivityProvider reports as current.
        final Activity activity;
        if (adObject instanceof Activity) {
            activity = (Activity) adObject;
        } else {
            activity = ActivityProvider.getCurrentActivity();

        }
        ((MediatedAdObject) adData).updateActivity(activity);
        // Both events carry the resolved activity rather than the ad object, after adData has been
        // updated with it.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }

    // region factory
    public static final class BidMachineParamsFactory {

        public FeatureManager createAdParams(AdNetworkParams adNetworkParams) {
            AdEventDispatcher adEventDispatcher = adNetworkParams.getEventBus();
            CoroutineScope coroutineScope = adNetworkParams.getCoroutineScope();
            AdSdk bidMachine = AdSdk.BID_MACHINE;
            // BidMachine interstitials are matched by this single activity class name.
            List<String> classNames = CollectionsKt.listOf("com.explorestack.iab.vast.activity.VastActivity");
            AdFormat interstitial = AdFormat.INTERSTITIAL;
            AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
            String mediatorUnitId = adNetworkParams.getMediatorExtraData().getAdUnitId();
            MediaPlayerAdapter playerParams = createPlayerParams(adNetworkParams);
            AdRequestParams2 adRequestParams = new AdRequestParams2(
                    adEventDispatcher,
                    coroutineScope,
                    bidMachine,
                    classNames,
                    interstitial,
                    mediatorSdk,
                    mediatorUnitId,
                    playerParams
            );
            return new FeatureManager(adRequestParams);
        }

        public MediaPlayerAdapter createPlayerParams(AdNetworkParams adNetworkParams) {
            Object adManager =
                    AdapterManager.getInstance()
                            .getAdapter(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL);

            PollerParams pollerParams;
            // Poller settings come only from a registered BidMachineInterstitialAdapter with a
            // non-null poller config; in every other case the player parameters get a null poller.
            if (adManager instanceof BidMachineInterstitialAdapter) {
                RefDynamicPollerConfigAdNetworksDetails dynamicPollerConfig = ((BidMachineInterstitialAdapter) adManager).getPlayerPoller();
                if (dynamicPollerConfig != null) {
                    // Initial delay, timeout and delay multiplier come straight from the config;
                    // work runs on the default dispatcher with results on the main dispatcher.
                    pollerParams = new PollerParams(
                            dynamicPollerConfig.getInitialDelayMS(),
                            dynamicPollerConfig.getTimeoutMS(),
                            dynamicPollerConfig.getDelayMultiplayer(),
                            adNetworkParams.getCoroutineScope(),
                            Dispatchers.getDefault(),
                            Dispatchers.getMain(),
                            "javaClassBm_Shared_Pref_key",
                            "javaClass"
                    );
                } else {
                    pollerParams = null;
                }
            } else {
                pollerParams = null;
            }

            return new MediaPlayerAdapter(new PlayerParams(
                    AdSdk.BID_MACHINE,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.getCoroutineScope(),
                    AdObjectType.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                    Dispatchers.getDefault(),
                    Dispatchers.getMain(),
                    null, PlayerConfigOwner.AD, pollerParams
            ));
        }
    }
    // endregion factory
}
