/*
 * Describes the AdMost SDK to the registry that AdNetworkBase serves: its AdSdk, whether its main
 * class is present, and its version.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import admost.sdk.base.AdMost;

/**
 * Reports availability and version information for the AdMost SDK.
 */
public final class AdMostSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.ADMOST;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // The check looks the class up by name, so no AdMost class has to load for it.
        return ClassUtils.isClassAvailable("admost.sdk.base.AdMost");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return AdMost.getInstance().getVersion();
    }
}
