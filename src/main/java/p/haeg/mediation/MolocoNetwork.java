/*
 * Identifies the Moloco SDK: its AdSdk constant, its version read from a BuildConfig field, and
 * whether it is present.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.moloco.sdk.BuildConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MolocoNetwork extends AdNetworkBase {

    @NotNull
    public final AdSdk adSdk = AdSdk.MOLOCO;

    @NotNull
    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Nullable
    @Override
    public String getSdkVersion() {
        // This references BuildConfig.class directly, so it can only run when isSdkAvailable would
        // return true.
        return FieldReader.INSTANCE.getVersionFromField(BuildConfig.class, "SDK_VERSION_NAME");
    }

    @Override
    public boolean isSdkAvailable() {
        // Looks the class up by name, so this check works even when the SDK is absent.
        return ClassUtils.isClassAvailable("com.moloco.sdk.BuildConfig");
    }

}
