/*
 * Describes the Pangle network to the SDK. It reports a fixed AdSdk key, treats the network as
 * present when the network SDK's BuildConfig class can be loaded, and reads the SDK version from
 * that class's VERSION_NAME field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.dalnenor.sdk.openadsdk.BuildConfig;

public final class PangleAdNetwork extends AdNetworkBase {
    public final AdSdk adSdk;

    public PangleAdNetwork() {
        this.adSdk = AdSdk.PANGLE;
    }

    @Override
    public AdSdk getAdSdk() {
        return this.adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.BuildConfig");
    }

    @Override
    public String getSdkVersion() {
        // This refers to BuildConfig directly, so it can only work when isSdkAvailable reports the
        // class as present.
        return FieldReader.INSTANCE.getVersionFromField(BuildConfig.class, "VERSION_NAME");
    }
}
