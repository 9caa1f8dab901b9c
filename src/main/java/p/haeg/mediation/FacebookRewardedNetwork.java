/*
 * Supplies the rewarded-video ad object and its adapter for the Facebook network from one fixed
 * AdNetworkParams. Which object counts as the ad depends on the mediator SDK named in the params'
 * extra data. For three mediators the Facebook RewardedVideoAd is found inside the stored object
 * by reflection; for all others the stored object is used as is.
 */
package p.haeg.mediation;

import com.facebook.ads.RewardedVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FacebookRewardedNetwork extends AdObjectHolder {

    @NotNull
    public final AdNetworkParams adNetworkParams;

    public FacebookRewardedNetwork(@NotNull AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    @Nullable
    public Object createAdObject() {

        Object rewardedVideoAd = null;
        // For MESON, ADMOST and GRAVITE, the stored ad object is searched for the Facebook ad
        // rather than returned directly.
        switch (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            case MESON:
            case ADMOST:
            case GRAVITE:
                rewardedVideoAd = createRewardedVideoAd();
                break;
            default:
                rewardedVideoAd = createAdNetworkParams().getAdObject();
                break;
        }

        return rewardedVideoAd;

    }

    @NotNull
    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @NotNull
    @Override
    public FacebookRewardedVideoAdapter createAdNetworkHandler() {
        // Each call builds a new adapter over the same params.
        return new FacebookRewardedVideoAdapter(createAdNetworkParams());
    }

    @Nullable
    @Override
    public AdComponents createNativeAdNetworkDetails() {
        // A rewarded ad has no native components, so none are reported.
        return null;
    }

    @Nullable
    public final Object createRewardedVideoAd() {
        // Checking by class name first means the RewardedVideoAd class literal below is only
        // resolved when the Facebook SDK is on the classpath.
        if (!ClassUtils.isClassAvailable("com.facebook.ads.RewardedVideoAd")) {
            return null;
        }
        return ReflectionUtils.findObject(AdObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT, RewardedVideoAd.class, createAdNetworkParams().getAdObject(), Integer.valueOf(3));
    }
}
