package p.haeg.mediation;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000f\b\0\u0018\u00002\u00020\u0001B\u0019\u0012\u0006\u0010\f\u001a\u00020\b\u0012\b\u0010\u0014\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0004\b\u0015\u0010\u0016J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\n\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014R\u001a\u0010\f\u001a\u00020\b8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\t\u0010\u000bR.\u0010\u0014\u001a\u0004\u0018\u00010\u00062\b\u0010\r\u001a\u0004\u0018\u00010\u00068\u0016@TX\u0096\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\u00a8\u0006\u0017"},
        d2 = {"Lp/haeg/w/b8;", "Lp/haeg/w/r1;", "", "d", "", "k", "Lp/haeg/w/si;", "c", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<set-?>", "g", "Lp/haeg/w/si;", "h", "()Lp/haeg/w/si;", "a", "(Lp/haeg/w/si;)V", "nativeAdNetworkDetails", "<init>", "(Lp/haeg/w/m1;Lp/haeg/w/si;)V", "mibefen_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class NativeAdDetails extends AdObjectHolder {
    public AdComponents nativeAdNetworkDetails;
    public final AdNetworkParams adNetworkParams;

    public NativeAdDetails(AdNetworkParams adNetworkParams, AdComponents nativeNetworkDetails) {
        super();
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
        this.nativeAdNetworkDetails = nativeNetworkDetails;
    }

    @Override
    public void setNativeAdNetworkDetails(AdComponents networkDetails) {
        this.nativeAdNetworkDetails = networkDetails;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return null;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return getNativeAdNetworkDetails();
    }

    @Override
    public Object createAdObject() {
        return createAdNetworkParams().getAdObject();
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public AdComponents getNativeAdNetworkDetails() {
        return this.nativeAdNetworkDetails;
    }
}
