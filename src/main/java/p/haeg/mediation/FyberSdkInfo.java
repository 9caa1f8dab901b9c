/*
 * Reports Fyber as its ad SDK, takes the version from InneractiveAdManager, and treats the SDK as
 * available only when that class is on the classpath.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class FyberSdkInfo extends AdNetworkBase {

    public final AdSdk sdkType = AdSdk.FYBER;

    @Override
    public AdSdk getAdSdk() {
        return sdkType;
    }

    @Override
    public String getSdkVersion() {
        String version = InneractiveAdManager.getVersion();
        return version;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.fyber.inneractive.sdk.external.InneractiveAdManager");
    }
}
