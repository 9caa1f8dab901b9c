/*
 * Builds the feature session for a rewarded Moloco ad and wraps the mediated ad object in a
 * MolocoAdAdapter. The session is created by the static Factory, because the super constructor
 * needs it before any instance code can run. It carries a VAST player configuration, and the
 * constructor then loads the network config and hands the ad over. The config field is re-read
 * from AdapterManager on every release. When the ad is displayed, the class reports the mediator's
 * ad as consumed and dispatches displayed, activity and player-data events.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class MolocoRewardedAdapter extends BaseAdController {

    public static final Factory factory = new Factory(null);

    public MolocoConfig config;

    public MolocoRewardedAdapter(final AdNetworkParams adNetworkParams) {
        // The session must be built inside the super() argument, so it goes through the static
        // bridge on the shared factory instance.
        super(adNetworkParams, Factory.sessionFromFactory(factory, adNetworkParams));
        // Loads the config first, so the field is populated before the ad object is handed on
        // below.
        loadConfig();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void onAdReady(Object adObject, MediatorExtraData mediatorExtraData) {
        // With a null ad object or null extra data, `adData` is left unchanged.
        if (adObject == null) return;
        if (mediatorExtraData == null) return;

        FeatureManager featureManager = getFeatureManager();
        AdRequestParams2 featuresParams;
        // The activity names are null when there is no feature manager or it has no feature
        // params.
        List<String> activityNames = featureManager != null && (featuresParams = featureManager.getFeaturesParams()) != null ? featuresParams.getActivityClassNames() : null;
        AdFormat adFormat = AdFormat.REWARDED;
        MolocoConfig molocoConfig = config;
        // `config` may be null when the adapter lookup failed; the wrapper receives it as is.
        adData = new MolocoAdAdapter(adObject, activityNames, adFormat, mediatorExtraData, new MolocoConfigWrapper(molocoConfig));
    }

    @Override
    public void release() {
        super.release();
        // Re-reads the config after the base release, so it reflects the current AdapterManager
        // entry.
        loadConfig();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.MOLOCO, AdFormat.REWARDED);
        // Any result that is not a MolocoConfig, including null, clears the config.
        config = adapter instanceof MolocoConfig ? (MolocoConfig) adapter : null;
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        // The object reported as consumed is the mediator's ad object, while the displayed event
        // carries the object passed in.
        Object rewardedAd = getAdNetworkParams().getMediatorExtraData().getAdObject();
        reportUserConsumed(rewardedAd);
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);
        // Falls back to the current foreground activity when the displayed object is not itself an
        // Activity.
        Activity activity = adObject instanceof Activity ? (Activity) adObject : ActivityProvider.getCurrentActivity();
        adData.getCreativeId(activity);
        AdEventDispatcher adEventDispatcher = getEventBus();
        adEventDispatcher.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // Both events carry the same activity, in this order.
        adEventDispatcher.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            // The marker argument is ignored; both constructors create the same empty factory.
            this();
        }

        public Factory() {
        }

        public final FeatureManager createSession(AdNetworkParams adNetworkParams) {
            AdEventDispatcher eventDispatcher = adNetworkParams.getEventBus();
            CoroutineScope coroutineScope = adNetworkParams.getCoroutineScope();
            AdSdk adSdk = AdSdk.MOLOCO;
            // The activity list holds the one player activity class name to watch for this ad.
            List acitivityNames = CollectionsKt.listOf("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity");
            AdFormat adFormat = AdFormat.REWARDED;
            AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
            // Throws if the mediator SDK is null, before any params are built.
            Intrinsics.checkNotNullExpressionValue(mediatorSdk, "adNetworkParams.mediatorExtraData.mediatorSdk");
            String placementId = adNetworkParams.getMediatorExtraData().getAdUnitId();
            // A new player config is built for each session.
            ExoPlayerAdapter config = buildConfig(adNetworkParams);
            AdRequestParams2 params = new AdRequestParams2(eventDispatcher, coroutineScope, adSdk, acitivityNames, adFormat, mediatorSdk, placementId, config);
            return new FeatureManager(params);
        }

        public final ExoPlayerAdapter buildConfig(AdNetworkParams adNetworkParams) {
            // The preference key comes from the enum name, giving
            // "MOLOCO_REWARDED_EXOPLAYER_Pref_Key".
            PlayerParams params = new PlayerParams(AdSdk.MOLOCO, AdFormat.REWARDED, AdDataType.VAST, adNetworkParams.getCoroutineScope(),
                    AdObjectType.MOLOCO_REWARDED_EXOPLAYER, Dispatchers.getDefault(), Dispatchers.getMain(),
                    AdObjectType.MOLOCO_REWARDED_EXOPLAYER.name() + "_Pref_Key", PlayerConfigOwner.AD, null, 512, null);
            return new ExoPlayerAdapter(params);
        }

        public static final FeatureManager sessionFromFactory(Factory factory, AdNetworkParams adParams) {
            return factory.createSession(adParams);
        }
    }
}
