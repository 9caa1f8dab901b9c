/*
 * Describes the Yandex SDK with a fixed AdSdk value. It tests whether the SDK is present by
 * looking up a class name, and reads the version from the SDK itself.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Reports availability and version information for the Yandex Mobile Ads SDK.
 */
public final class YandexSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.YANDEX;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.yandex.mobile.ads.common.MobileAds");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return MobileAds.getLibraryVersion();
    }
}
