/*
 * Tells the SDK whether Mintegral's classes are on the classpath and which Mintegral version is
 * present, with its "MAL_" prefix trimmed. getSdkVersion reads MBConfiguration directly, so it
 * only works once isSdkAvailable has returned true.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mbridge.msdk.out.MBConfiguration;

/**
 * Reports availability and version information for the Mintegral SDK.
 */
public final class MintegralSdkInfo extends AdNetworkBase {
    public static final Companion Companion = new Companion();

    public final AdSdk adSdk = AdSdk.MINTEGRAL;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // Probes by class name, so the check itself never links against MBConfiguration.
        return ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBConfiguration");
    }

    @Override
    public String getSdkVersion() {
        return Companion.getSdkVersion();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The SDK's version without the "MAL_" prefix Mintegral gives it, e.g. "MAL_16.8.61" gives "16.8.61". */
        public final String getSdkVersion() {
            String version = MBConfiguration.SDK_VERSION;
            return version.startsWith("MAL_") ? version.substring(4) : version;
        }
    }
}
