/*
 * Runs ad-quality verification for banners served through XMediator. verifyAd first lets the base
 * class run, then either reports the ad as not verified or builds extra data for it. In the second
 * case it asks AdNetworkFactory for an adapter and stores that adapter's handler. notifyDisplayed
 * later forwards the display to the stored handler, so it has an effect only once verifyAd has set
 * one.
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

public final class XMediatorBannerAdapter extends MediationAdapterBase {

    public XMediatorBannerAdapter(MediationParams mediationParams) {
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
        // When the SDK has a not-verify reason, no extra data or handler is built and the caller
        // is told not to wait.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        } else {
            // A null mediation unit id becomes an empty string. The creative id prefers the
            // network one: adNetworkCid "n1" with mediationCid "m1" gives "n1", and a null
            // adNetworkCid gives "m1".
            MediatorExtraData bannerParams = createBannerParams(adObject, mediationUnitId != null ? mediationUnitId : "", adContent);
            bannerParams.setAdContent(adContent);
            bannerParams.setCreativeId(adNetworkCid != null ? adNetworkCid : mediationCid);
            bannerParams.setExtraData(extraData);
            bannerParams.setAdNetworkUnitId(adNetworkUnitId);
            bannerParams.setAdNetworkSdk(adNetworkSdk);
            // The holder and handler are kept in fields for notifyDisplayed. A null holder also
            // sets the handler to null below.
            this.adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(adObject, bannerParams, mediationEvent));
            VerificationStatus verificationStatus = null;
            AdNetworkHandler handler = null;
            if (this.adObjectHolder != null) {
                handler = this.adObjectHolder.getAdNetworkHandler();
            }
            this.adNetworkHandler = handler;
            if (handler != null) {
                // onAdLoaded gets the holder's ad object before the status is read.
                this.adNetworkHandler.onAdLoaded(this.adObjectHolder.getOrCreateAdObject());
                verificationStatus = this.adNetworkHandler.getVerificationStatus();
            }
            // Without a status from the network handler, the caller should not wait
            return verificationStatus != null ? verificationStatus : VerificationStatus.DO_NOT_WAIT;
        }
    }

    public final boolean reportNotVerified(@NonNull AdSdk adNetworkSdk, @NonNull Object adObject) {
        // Reports through the inherited mediationEvent field, not the verifyAd argument. With no
        // listener set, the method still returns true, so the ad is still treated as not verified.
        DirectMediationAdNotVerifyReason notVerifyReason = getNotVerifyReason(adNetworkSdk);
        if (notVerifyReason != null) {
            if (this.mediationEvent != null) {
                this.mediationEvent.onAdNotVerified(adObject, AdFormat.BANNER, notVerifyReason, adNetworkSdk.getId(), adNetworkSdk.getName(), System.currentTimeMillis());
            }
            return true;
        }

        return false;
    }

    @Override
    public void notifyDisplayed(@NonNull Object adObject, @Nullable String adContent, @NonNull AdSdk adNetworkSdk, @Nullable String mediationUnitId, @Nullable String adNetworkUnitId, @Nullable String mediationCid, @Nullable String adNetworkCid, @Nullable Map extraData, @Nullable AdQualityListener displayMediationEvent) {
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);

        // The handler is whatever the last verifyAd stored. An early not-verified return leaves
        // the earlier value in place.
        if (this.adNetworkHandler != null) {
            this.adNetworkHandler.onAdDisplayed(adObject);
        }
    }

    public MediatorExtraData createBannerParams(@NonNull Object view, @Nullable String unitId, @Nullable Object excludedData) {
        // Tags the data with the XMEDIATOR SDK and the BANNER format. verifyAd sets the ad network
        // SDK, content and ids on it afterwards.
        return new MediatorExtraData(AdSdk.XMEDIATOR, view, AdFormat.BANNER, unitId);
    }
}
