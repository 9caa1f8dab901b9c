/*
 * Describes the Chartboost SDK: it reports its AdSdk, detects the SDK by class name, and reads its
 * version from Chartboost.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.chartboost.sdk.Chartboost;

public final class ChartboostSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.CHARTBOOST;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // A class-name lookup lets availability be tested without loading Chartboost itself.
        return ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost");
    }

    @Override
    public String getSdkVersion() {
        return Chartboost.getSDKVersion();
    }
}
