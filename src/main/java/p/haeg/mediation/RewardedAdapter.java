package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.moloco.sdk.publisher.FullscreenAd;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\r\u001a\u00020\t\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0002R\u001a\u0010\r\u001a\u00020\t8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\n\u0010\f\u00a8\u0006\u0010", d2 = {"Lp/haeg/w/mh;",
        "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/oh;", "k", "", "l", "m", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;",
        "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class RewardedAdapter extends p.haeg.mediation.AdObjectHolder {
    @org.jetbrains.annotations.NotNull()
    public final p.haeg.mediation.AdNetworkParams adNetworkParams;
    
    public RewardedAdapter(@org.jetbrains.annotations.NotNull()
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
    public p.haeg.mediation.AdComponents createNativeAdNetworkDetails() {
        return null;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public p.haeg.mediation.MolocoRewardedAdapter createAdNetworkHandler() {
        return new p.haeg.mediation.MolocoRewardedAdapter(createAdNetworkParams());
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public java.lang.Object createAdObject() {
        AdSdk mediationSdk = createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        java.lang.Object adObject;
        switch (mediationSdk) {
            case ADMOB:
            case GAM:
            case MAX:
            case ADMOST:
            case GRAVITE:
                adObject = getMolocoFullscreenAd();
                break;
            default:
                adObject = createAdNetworkParams().getAdObject();
                break;
        }
        return adObject;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object getMolocoFullscreenAd() {
        if (!p.haeg.mediation.ClassUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            return null;
        }
        java.lang.Object networkConfig = p.haeg.mediation.AdapterManager.getInstance().getAdapter(AdSdk.MOLOCO, AdFormat.REWARDED);
        p.haeg.mediation.MolocoConfig genericConfig;
        if (networkConfig instanceof p.haeg.mediation.MolocoConfig) {
            genericConfig = (p.haeg.mediation.MolocoConfig) networkConfig;
        } else {
            genericConfig = null;
        }
        p.haeg.mediation.AdObjectType target = p.haeg.mediation.AdObjectType.MOLOCO_REWARDED_OBJECT;
        java.lang.Object adObject = createAdNetworkParams().getAdObject();
        java.lang.Integer md = null;
        if (genericConfig != null) {
            RefGenericConfigAdNetworksDetails details = genericConfig.getDetails();
            if (details != null) {
                md = details.getMd();
            }
        }
        int depth = md == null ? 0 : md.intValue();
        FullscreenAd fullscreenAd = p.haeg.mediation.ReflectionUtils.findObject(target, FullscreenAd.class, adObject, java.lang.Integer.valueOf(depth));
        return fullscreenAd == null ? createAdNetworkParams().getAdObject() : fullscreenAd;
    }
}
