package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.applovin.sdk.AppLovinSdk;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\t\b\u0000\u0018\u0000 \u000e2\u00020\u0001:\u0001\tB\u0007¢\u0006\u0004\b\f\u0010\rJ\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014R\u001a\u0010\u000b\u001a\u00020\u00068\u0016X\u0096\u0004¢\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\n¨\u0006\u000f"}, d2 = {"Lp/haeg/w/q2;", "Lp/haeg/w/n1;", "", "g", "", "d", "Lcom/mibefen/sdk/engine/AdSdk;", "e", "Lcom/mibefen/sdk/engine/AdSdk;", "a", "()Lcom/mibefen/sdk/engine/AdSdk;", "adSdk", "<init>", "()V", "f", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AppLovinAdNetwork extends AdNetworkBase {
    public static final Companion Companion = new Companion(null);
    public final AdSdk adSdk = AdSdk.APPLOVIN;

    @Override
    public AdSdk getAdSdk() {
        return this.adSdk;
    }

    @Override
    public String getSdkVersion() {
        return Companion.getVersion();
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk");
    }

    @Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0004\u0010\u0005J\u0006\u0010\u0003\u001a\u00020\u0002¨\u0006\u0006"}, d2 = {"Lp/haeg/w/q2$a;", "", "", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getVersion() {
            String VERSION = AppLovinSdk.VERSION;
            Intrinsics.checkNotNullExpressionValue(VERSION, "VERSION");
            return VERSION;
        }
    }
}
