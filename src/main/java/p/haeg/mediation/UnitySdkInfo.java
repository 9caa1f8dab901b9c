/*
 * Reports Unity Ads' fixed AdSdk, whether its main class is present, and the version the SDK
 * itself reports.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.unity3d.ads.UnityAds;

/**
 * Reports availability and version information for the Unity Ads SDK.
 */
public final class UnitySdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.UNITY;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // Checked by class name, so this needs no loaded Unity class.
        return ClassUtils.isClassAvailable("com.unity3d.ads.UnityAds");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return UnityAds.getVersion();
    }
}
