package p.haeg.mediation;

import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\r\u001a\u00020\t\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0002R\u001a\u0010\r\u001a\u00020\t8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\n\u0010\f\u00a8\u0006\u0010"},
        d2 = {"Lp/haeg/w/ba;", "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/aa;", "k", "", "l", "m", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class ViewAdNetworkDetails extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public ViewAdNetworkDetails(AdNetworkParams adNetworkParams) {
        super();
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public BannerAdNetworkAdapter createAdNetworkHandler() {
        return new BannerAdNetworkAdapter(createAdNetworkParams(), AdSdk.FYBER, AdObjectType.UNCACHEABLE);
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public Object createAdObject() {
        switch (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            case GAM:
                // GAM ads are resolved to a FrameLayout found inside the ad object
                return createFrameLayout();
        }
        return createAdNetworkParams().getAdObject();
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    public final Object createFrameLayout() {
        return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, FrameLayout.class, createAdNetworkParams().getAdObject(), 6);
    }
}
