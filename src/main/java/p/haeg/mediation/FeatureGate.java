package p.haeg.mediation;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.MibeFen;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u001a\b\u0010\u0001\u001a\u00020\0H\0\u001a\b\u0010\u0003\u001a\u00020\u0002H\0\u001a\b\u0010\u0004\u001a\u00020\u0002H\u0002\u001a\b\u0010\u0005\u001a\u00020\u0002H\u0002\u00a8\u0006\u0006"}, d2 = {"",
        "a", "", "d", "b", "c", "mibefen_release"}, k = 2, mv = {1, 8, 0})
public final class FeatureGate {

    /** Returns true only when both the SDK configuration flag and the remote flag are set. */
    public static final boolean isMuteEnabled() {
        AHSdkConfiguration config = MibeFenState.INSTANCE.getConfiguration();
        return (config != null && config.isMuteAds()) && RemoteConfig.INSTANCE.blockListConfig().isMuteAdsEnabled();
    }

    /** Mutes Google Mobile Ads when that SDK is present in the app. */
    public static final void muteGoogleMobileAds() {
        try {
            if (ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                MobileAds.setAppMuted(true);
            }
        } catch (Exception ignored) {
        }
    }

    /** Mutes AppLovin when that SDK is present in the app. */
    public static final void muteAppLovin() {
        try {
            if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") && ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
                AppLovinSdk.getInstance(MibeFen.getContext()).getSettings().setMuted(true);
            }
        } catch (Exception ignored) {
        }
    }

    /** Mutes the supported ad SDKs only when muting is enabled. */
    public static final void applyMuteSettings() {
        if (!isMuteEnabled()) {
            return;
        }
        muteGoogleMobileAds();
        muteAppLovin();
    }
}
