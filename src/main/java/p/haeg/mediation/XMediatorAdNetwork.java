/*
 * Describes the XMediator network. Availability is decided by whether its BuildConfig class loads
 * at runtime, and the version is a fixed string rather than one read from that SDK.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class XMediatorAdNetwork extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.XMEDIATOR;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.etermax.xmediator.core.BuildConfig");
    }

    @Override
    public String getSdkVersion() {
        return "1.3.0";
    }
}
