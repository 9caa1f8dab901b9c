/*
 * Runs ad-quality verification for rewarded ads mediated through Yandex. verifyAd lets the base
 * class run, then either reports a not-verified reason or builds extra data for the ad. In the
 * second case it gets an adapter from AdNetworkFactory and keeps its handler in a field.
 * notifyDisplayed passes later displays to that handler, and only when one is stored.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

public final class YandexRewardedAdapter2 extends MediationAdapterBase {

    public YandexRewardedAdapter2(MediationParams mediationParams) {
        super(mediationParams);
    }

    @Override
    public VerificationStatus verifyAd(
            @NonNull Object adObject,
            @Nullable String adContent,
            @NonNull AdSdk adNetworkSdk,
            @Nullable String mediationUnitId,
            @Nullable String adNetworkUnitId,
            @Nullable String mediationCid,
            @Nullable String adNetworkCid,
            @Nullable Map extraData,
            @Nullable AdQualityTimeoutListener mediationEvent
    ) {
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        // A not-verify reason from the SDK ends verification here, with no handler built and a
        // DO_NOT_WAIT answer.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        } else {
            // A null mediation unit id becomes "". For the creative id, adNetworkCid "n1" with
            // mediationCid "m1" gives "n1", while a null adNetworkCid falls back to "m1".
            MediatorExtraData rewardedParams = createRewardedParams(adObject, mediationUnitId != null ? mediationUnitId : "", adContent);
            rewardedParams.setAdContent(adContent);
            rewardedParams.setCreativeId(adNetworkCid != null ? adNetworkCid : mediationCid);
            rewardedParams.setExtraData(extraData);
            rewardedParams.setAdNetworkUnitId(adNetworkUnitId);
            rewardedParams.setAdNetworkSdk(adNetworkSdk);
            this.adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(adObject, rewardedParams, mediationEvent));
            // A null holder leaves adNetworkHandler as an earlier verifyAd set it and returns
            // DO_NOT_WAIT.
            if (this.adObjectHolder != null) {
                this.adNetworkHandler = this.adObjectHolder.getAdNetworkHandler();
                VerificationStatus verificationStatus = null;
                if (this.adNetworkHandler != null) {
                    // The handler receives the holder's ad object before its status is read.
                    this.adNetworkHandler.onAdLoaded(this.adObjectHolder.getOrCreateAdObject());
                    verificationStatus = this.adNetworkHandler.getVerificationStatus();
                }
                // A missing handler or a null status from it both mean the caller should not wait.
                return verificationStatus != null ? verificationStatus : VerificationStatus.DO_NOT_WAIT;
            } else {
                return VerificationStatus.DO_NOT_WAIT;
            }
        }
    }

    public final boolean reportNotVerified(@NonNull AdSdk adNetworkSdk, @NonNull Object adObject) {
        // The inherited mediationEvent field is used, not the verifyAd argument. True is returned
        // even when no listener is set.
        DirectMediationAdNotVerifyReason notVerifyReason = getNotVerifyReason(adNetworkSdk);
        if (notVerifyReason != null) {
            if (this.mediationEvent != null) {
                this.mediationEvent.onAdNotVerified(adObject, AdFormat.REWARDED, notVerifyReason, adNetworkSdk.getId(), adNetworkSdk.getName(), System.currentTimeMillis());
            }
            return true;
        }

        return false;
    }

    @Override
    public void notifyDisplayed(@NonNull Object adObject, @Nullable String adContent, @NonNull AdSdk adNetworkSdk, @Nullable String mediationUnitId, @Nullable String adNetworkUnitId, @Nullable String mediationCid, @Nullable String adNetworkCid, @Nullable Map extraData, @Nullable AdQualityListener displayMediationEvent) {
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);

        // Forwards only when a handler is stored. A not-verified verifyAd does not change this
        // field.
        if (this.adNetworkHandler != null) {
            this.adNetworkHandler.onAdDisplayed(adObject);
        }
    }

    public MediatorExtraData createRewardedParams(@NonNull Object view, @Nullable String unitId, @Nullable Object excludedData) {
        // Tags the data with the YANDEX SDK and the REWARDED format. verifyAd then fills in
        // content, ids and the ad network SDK.
        return new MediatorExtraData(AdSdk.YANDEX, view, AdFormat.REWARDED, unitId);
    }
}
