package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0001\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000e\u001a\u00020\n¢\u0006\u0004\b\u000f\u0010\u0010J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0002J\n\u0010\t\u001a\u0004\u0018\u00010\u0002H\u0002R\u001a\u0010\u000e\u001a\u00020\n8\u0016X\u0096\u0004¢\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\u000b\u0010\r¨\u0006\u0011"},
        d2 = {"Lp/haeg/w/kj;", "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/nj;", "k", "", "l", "n", "m", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}
)
public final class PangleBannerResolver extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        AdSdk mediatorSdk = this.createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        Object adObject;
        switch (mediatorSdk) {
            case MAX:
                adObject = this.resolveMaxBannerObject();
                break;
            case ADMOB:
                adObject = this.resolveAdmobBannerObject();
                break;
            default:
                adObject = this.createAdNetworkParams().getAdObject();
        }

        return adObject;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public AdBidRequest createAdNetworkHandler() {
        return new AdBidRequest(this.createAdNetworkParams());
    }

    public final Object resolveAdmobBannerObject() {
        Object bannerAd;
        if (!ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd")) {
            bannerAd = null;
        } else {
            Class adClass = PAGBannerAd.class;
            Object ad = this.createAdNetworkParams().getAdObject();
            int depth = 8;
            bannerAd = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, adClass, ad, depth);
        }

        return bannerAd;
    }

    public final Object resolveMaxBannerObject() {
        Object bannerAd;
        if (!ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd")) {
            bannerAd = null;
        } else {
            Class adClass = PAGBannerAd.class;
            Object ad = this.createAdNetworkParams().getAdObject();
            int depth = 3;
            bannerAd = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, adClass, ad, depth);
        }

        return bannerAd;
    }

    public PangleBannerResolver(AdNetworkParams adNetworkParams) {
        super();
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }
}
