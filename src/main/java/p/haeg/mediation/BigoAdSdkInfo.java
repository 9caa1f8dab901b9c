/*
 * Reports the Bigo Ads SDK to the engine: its AdSdk id, whether its main class can be found at
 * runtime, and the version name the SDK returns.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import sg.bigo.ads.BigoAdSdk;

/**
 * Reports availability and version information for the Bigo Ads SDK.
 */
public final class BigoAdSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.BIGO_ADS;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // Looks the class up by its name string rather than through a reference to the SDK's
        // class.
        return ClassUtils.isClassAvailable("sg.bigo.ads.BigoAdSdk");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return BigoAdSdk.getSDKVersionName();
    }
}
