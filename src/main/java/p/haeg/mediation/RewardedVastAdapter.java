package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \r2\u00020\u0001:\u0001\u0007B\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001c\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\u000e", d2 = {"Lp/haeg/w/e5;", "Lp/haeg/w/o1;", "", "adView", "Lp/haeg/w/rf;", "mediatorExtraData", "", "a", "view", "Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "o", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class RewardedVastAdapter extends BaseAdController {
    public static final Factory factory = new Factory(null);

    public RewardedVastAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, factory.createFeatureManager(adNetworkParams));
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override // p.haeg.mediation.BaseAdController
    public void onAdReady(Object adView, MediatorExtraData mediatorExtraData) {
        if (adView == null) {
            return;
        }
        if (mediatorExtraData != null) {
            Object metaDataExtractor = getAdNetworkParams().getMetaDataExtractor();
            AdDataExtractor adDataExtractor2 = metaDataExtractor instanceof AdDataExtractor ? (AdDataExtractor) metaDataExtractor : null;
            if (adDataExtractor2 == null) {
                return;
            }
            FeatureManager featureManager = getFeatureManager();
            AdRequestParams2 adRequestParams2 = featureManager != null ? featureManager.getFeaturesParams() : null;
            this.adData = new MediatedAdObject(adView, adRequestParams2 != null ? adRequestParams2.getActivityClassNames() : null, AdFormat.REWARDED, mediatorExtraData, adDataExtractor2);
        }
    }

    @Override // p.haeg.mediation.BaseAdController
    public void onAdDisplayed(Object view) {
        reportUserConsumed(getAdNetworkParams().getMediatorExtraData());
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, view);
        Activity activity;
        if (view instanceof Activity) {
            activity = (Activity) view;
        } else {
            activity = ActivityProvider.getCurrentActivity();
        }
        ((MediatedAdObject) this.adData).updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }

    @Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\n", d2 = {"Lp/haeg/w/e5$a;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/s9;", "a", "Lp/haeg/w/hf;", "b", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Factory() {
        }

        public final FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
            Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
            return new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.BID_MACHINE, CollectionsKt.listOf("com.explorestack.iab.vast.activity.VastActivity"), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createMediaPlayerAdapter(adNetworkParams)));
        }

        public final MediaPlayerAdapter createMediaPlayerAdapter(AdNetworkParams adNetworkParams) {
            PollerParams pollerParams;
            AdapterManager adapterManager = AdapterManager.getInstance();
            AdSdk adSdk = AdSdk.BID_MACHINE;
            AdFormat adFormat = AdFormat.REWARDED;
            Object adapter = adapterManager.getAdapter(adSdk, adFormat);
            BidMachineInterstitialAdapter bidMachineAdapter = adapter instanceof BidMachineInterstitialAdapter ? (BidMachineInterstitialAdapter) adapter : null;
            RefDynamicPollerConfigAdNetworksDetails pollerConfigDetails = bidMachineAdapter == null ? null : bidMachineAdapter.getPlayerPoller();
            if (pollerConfigDetails != null) {
                pollerParams = new PollerParams(pollerConfigDetails.getInitialDelayMS(), pollerConfigDetails.getTimeoutMS(), pollerConfigDetails.getDelayMultiplayer(), adNetworkParams.getCoroutineScope(), Dispatchers.getDefault(), Dispatchers.getMain(), "javaClassBm_Shared_Pref_key", "javaClass");
            } else {
                pollerParams = null;
            }
            return new MediaPlayerAdapter(new PlayerParams(adSdk, adFormat, AdDataType.VAST, adNetworkParams.getCoroutineScope(), AdObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, pollerParams));
        }
    }
}
