package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.inmobi.sdk.InMobiSdk;

/**
 * The class for returning basic InMobi sdk information.
 */
public final class InMobiSdkInfo extends AdNetworkBase {
    /**
     * This field always holds INMOBI, set in the constructor.
     */
    public final AdSdk adSdk;

    public InMobiSdkInfo() {
        adSdk = AdSdk.INMOBI;
    }

    /**
     * Returns the ad sdk.
     *
     * @return {@link AdSdk}.
     */
    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public String getSdkVersion() {
        return InMobiSdk.getVersion();
    }

    @Override
    public boolean isSdkAvailable() {
        // Checked by name so that a missing InMobi SDK can be detected without touching its
        // classes.
        return ClassUtils.isClassAvailable("com.inmobi.sdk.InMobiSdk");
    }
}
