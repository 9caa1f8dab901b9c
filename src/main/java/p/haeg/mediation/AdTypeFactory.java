package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u000b\u0010\fJ\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016J\u0018\u0010\u0005\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u0006H\u0002J\u0010\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0010\u0010\n\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0002¨\u0006\r"},
        d2 = {"Lp/haeg/w/gm;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "Lp/haeg/w/q0;", "adDataType", "Lp/haeg/w/mm;", "b", "c", "<init>", "()V", "mibefen_release"}
)
public final class AdTypeFactory {
    public AdNetworkHandler createController(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        AdViewBinder adInitializer = new AdViewBinder(adNetworkParams);
        adNetworkParams.setMetaDataExtractor(adInitializer);
        Object adObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams);
        if (adObject != null) {
            adInitializer.bindAdView(new WeakReference<>(adObject));
        }
        ReflectionIdParams classReflectionIds = getConfigForType(adNetworkParams, adInitializer.getAdDataType());
        return (adInitializer.isVastData() ?
                new PrebidInterstitialAdapter3(adNetworkParams, classReflectionIds)
                :
                new VastAdController(adNetworkParams, classReflectionIds)
        );
    }


    public final ReflectionIdParams createMraidConfig(AdNetworkParams adNetworkParams) {
        AdSdk sdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
        switch (sdk) {
            case MAX:
                return new ReflectionIdParams(AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW, AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG, null, 4, null);
            case ADMOB:
                return new ReflectionIdParams(AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW, AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG, null, 4, null);
            default:
                return new ReflectionIdParams(null, null, null, 7, null);
        }
    }

    public final ReflectionIdParams createVastConfig(AdNetworkParams adNetworkParams) {
        AdSdk sdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
        switch (sdk) {
            case MAX:
                return new ReflectionIdParams(AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW, AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG, AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER);
            case ADMOB:
                return new ReflectionIdParams(AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW, AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG, AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER);
            default:
                return new ReflectionIdParams(null, null, null, 7, null);
        }
    }

    public final ReflectionIdParams getConfigForType(AdNetworkParams adNetworkParams, AdDataType adDataType) {
        switch (adDataType) {
            case VAST:
                return createVastConfig(adNetworkParams);
            case MRAID:
                return createMraidConfig(adNetworkParams);
            default:
                return new ReflectionIdParams(null, null, null, 7, null);
        }
    }
}
