package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\b\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014R\u001a\u0010\u000b\u001a\u00020\u00068\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000e", d2 = {"Lp/haeg/w/ab;",
        "Lp/haeg/w/n1;", "", "g", "", "d", "Lcom/mibefen/sdk/engine/AdSdk;", "e", "Lcom/mibefen/sdk/engine/AdSdk;",
        "a", "()Lcom/mibefen/sdk/engine/AdSdk;", "adSdk", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class GamAdapter extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.GAM;

    @Override
    public AdSdk getAdSdk() {
        return this.adSdk;
    }

    @Override
    public String getSdkVersion() {
        return AdMobNetwork.companion.getSdkVersion();
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds");
    }
}
