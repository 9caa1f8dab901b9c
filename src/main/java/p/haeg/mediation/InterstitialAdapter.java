package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.adapters.vungle.VungleAdapter;
import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

import kotlin.Metadata;

@Metadata(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\u0002\b\u0003\n\u0002\u0010$\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u0013\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0014\u0010\u0015J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0002J\n\u0010\t\u001a\u0004\u0018\u00010\u0002H\u0002J*\u0010\u000e\u001a\f\u0012\u0002\b\u0003\u0012\u0002\b\u0003\u0018\u00010\n2\u000e\u0010\u000b\u001a\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\n2\u0006\u0010\r\u001a\u00020\fH\u0002R\u001a\u0010\u0013\u001a\u00020\u000f8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0010\u0010\u0012\u00a8\u0006\u0016", d2 = {"Lp/haeg/w/mp;",
        "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/j1;", "b", "", "k", "l", "m", "", "map", "", "fieldName", "a",
        "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V",
        "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class InterstitialAdapter extends p.haeg.mediation.AdObjectHolder {
    @org.jetbrains.annotations.NotNull()
    public final p.haeg.mediation.AdNetworkParams adNetworkParams;
    
    public InterstitialAdapter(@org.jetbrains.annotations.NotNull()
    p.haeg.mediation.AdNetworkParams adNetworkParams) {
        super();
        this.adNetworkParams = adNetworkParams;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public p.haeg.mediation.AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }
    
    @java.lang.Override()
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public p.haeg.mediation.AdNetworkHandler createAdNetworkHandler() {
        return new p.haeg.mediation.InterstitialHandlerBuilder().build(createAdNetworkParams());
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public java.lang.Object createAdObject() {
        AdSdk mediationSdk = createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        java.lang.Object adObject;
        switch (mediationSdk) {
            case MAX:
            case ADMOB:
            case GAM:
            case ADMOST:
            case GRAVITE:
                adObject = p.haeg.mediation.AdObjectResolver.INSTANCE.resolve(createAdNetworkParams().getAdObject(), AdFormat.INTERSTITIAL, p.haeg.mediation.AdObjectType.VUNGLE_INTERSTITIAL_OBJECT);
                break;
            case IRONSOURCE:
                adObject = getCachedAdObject();
                break;
            default:
                adObject = createAdNetworkParams().getAdObject();
                break;
        }
        return adObject;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object getCachedAdObject() {
        Map<String, Object> placementAds = p.haeg.mediation.AdObjectHolder.companion.getAdNetworkAdapterResource();
        if (placementAds != null && !placementAds.isEmpty()) {
            java.lang.Object adObject = placementAds.get(createAdNetworkParams().getMediatorExtraData().getAdUnitId());
            if (adObject == null) {
                adObject = findVungleAdObject();
            }
            if (adObject != null) {
                return adObject;
            }
        }
        return findVungleAdObject();
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object findVungleAdObject() {
        java.lang.Object adObject = createAdNetworkParams().getAdObject();
        if (adObject == null) {
            return null;
        }
        VungleAdapter vungle = p.haeg.mediation.ReflectionUtils.findObject(p.haeg.mediation.AdObjectType.UNCACHEABLE, VungleAdapter.class, adObject, 4);
        if (vungle == null) {
            return null;
        }
        Map adUnitAdapters = p.haeg.mediation.ActivityProvider.getFieldValue(vungle, "mAdUnitAdapters", Map.class);
        if (adUnitAdapters == null) {
            return null;
        }
        Map placementMap = getFieldMap(adUnitAdapters, "mPlacementToInterstitialAd");
        // fall back to the listener map when no interstitial ads are registered
        if (placementMap == null || placementMap.isEmpty()) {
            placementMap = getFieldMap(adUnitAdapters, "mInterstitialPlacementToListenerMap");
        }
        p.haeg.mediation.AdObjectHolder.companion.setAdNetworkAdapterResource(placementMap);
        Map<String, Object> placementAds = p.haeg.mediation.AdObjectHolder.companion.getAdNetworkAdapterResource();
        if (placementAds != null) {
            java.lang.Object placementAd = placementAds.get(createAdNetworkParams().getMediatorExtraData().getAdUnitId());
            if (placementAd != null) {
                return placementAd;
            }
        }
        return createAdNetworkParams().getAdObject();
    }
    
    public final java.util.Map<?, ?> getFieldMap(java.util.Map<?, ?> map, java.lang.String fieldName) {
        java.lang.Object interstitialAdapter = map.get(IronSource.AD_UNIT.INTERSTITIAL);
        return interstitialAdapter != null ? p.haeg.mediation.ActivityProvider.getFieldValueAtDepth(interstitialAdapter, fieldName, 1, Map.class) : null;
    }
}
