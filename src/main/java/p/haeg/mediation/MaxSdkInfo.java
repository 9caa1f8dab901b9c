/*
 * Reports MAX as its ad SDK, takes the version from the AppLovin network companion, and counts the
 * SDK as available when the AppLovinSdk class is present.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class MaxSdkInfo extends AdNetworkBase {

    public final AdSdk sdkType = AdSdk.MAX;

    @Override
    public AdSdk getAdSdk() {
        return sdkType;
    }

    @Override
    public String getSdkVersion() {
        return AppLovinAdNetwork.Companion.getVersion();
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk");
    }
}
