/*
 * Holds, immutably, the network, the integrated adapter's version, the SDK's version and the
 * versions that are supported, so a mismatch can be reported in one object.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.util.List;

/** An integrated ad network adapter whose version the SDK does not support. */
public final class AdapterMismatchInfo {
    public final AdSdk adSdk;
    public final String adapterVersion;
    public final String sdkVersion;
    public final List<String> supportedVersions;

    public AdapterMismatchInfo(AdSdk adSdk, String adapterVersion, String sdkVersion, List<String> supportedVersions) {
        this.adSdk = adSdk;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
        this.supportedVersions = supportedVersions;
    }
}
