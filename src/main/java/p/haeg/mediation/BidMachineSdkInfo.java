/*
 * Reports the BidMachine SDK to the engine: its AdSdk id, whether its main class can be found at
 * runtime, and the version constant the SDK itself declares.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import io.bidmachine.BidMachine;

/**
 * Reports availability and version information for the BidMachine SDK.
 */
public final class BidMachineSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.BID_MACHINE;

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        // Looks the class up by its name string rather than through a reference to the SDK's
        // class.
        return ClassUtils.isClassAvailable("io.bidmachine.BidMachine");
    }

    @Override
    public String getSdkVersion() {
        // Calls into the SDK directly, so callers check isSdkAvailable first.
        return BidMachine.VERSION;
    }
}
