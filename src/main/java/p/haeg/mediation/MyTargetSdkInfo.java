/*
 * Tells the SDK whether myTarget is on the classpath, probing by class name so the check doesn't
 * link to it, and reports MyTargetVersion.VERSION as it is, without trimming.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.common.MyTargetVersion;

/**
 * Reports availability and version information for the myTarget SDK.
 */
public final class MyTargetSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.MYTARGET;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.my.target.common.MyTargetVersion");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return MyTargetVersion.VERSION;
    }
}
