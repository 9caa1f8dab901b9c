/*
 * Connects one Yandex banner to the handler of the network that served it. verifyAd calls the
 * base, then ends early when getNotVerifyReason gives a reason for that network. Otherwise it
 * fills the mediator extras, asks the factory for a holder and its handler, reports the load and
 * returns the handler's verdict. The handler stays in a field so notifyDisplayed can pass the
 * display on. Any missing piece gives DO_NOT_WAIT.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/** Verifies the banners a Yandex waterfall loads: the serving network's handler gives the verdict. */
public final class YandexBannerAdapter2 extends MediationAdapterBase {
    public YandexBannerAdapter2(MediationParams mediationParams) {
        super(mediationParams);
    }

    @Override
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId,
                                       String adNetworkUnitId, String mediationCid, String adNetworkCid,
                                       Map<String, ? extends Object> extraData, AdQualityTimeoutListener mediationEvent) {
        // The base sees the request first, before any early return below.
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // A null unit id is passed as empty. The content is set explicitly next, because
        // createAdParams does not read its third argument.
        MediatorExtraData extras = createAdParams(adObject, mediationUnitId != null ? mediationUnitId : "", adContent);
        extras.setAdContent(adContent);
        // The network creative id wins, and mediationCid is used only when it is null.
        extras.setCreativeId(adNetworkCid != null ? adNetworkCid : mediationCid);
        extras.setExtraData(extraData);
        extras.setAdNetworkUnitId(adNetworkUnitId);
        extras.setAdNetworkSdk(adNetworkSdk);
        // These fields are replaced on each call. When the factory gives no holder, the handler is
        // null and the request ends with DO_NOT_WAIT.
        adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(adObject, extras, mediationEvent));
        adNetworkHandler = adObjectHolder != null ? adObjectHolder.getAdNetworkHandler() : null;
        if (adNetworkHandler == null) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // The load is reported before the status is read, and a null status becomes DO_NOT_WAIT.
        adNetworkHandler.onAdLoaded(adObjectHolder.getOrCreateAdObject());
        VerificationStatus status = adNetworkHandler.getVerificationStatus();
        return status != null ? status : VerificationStatus.DO_NOT_WAIT;
    }

    /** Tells the listener, if any, why the ad can't be verified; true whenever there is a reason. */
    public final boolean reportNotVerified(AdSdk adNetworkSdk, Object adObject) {
        DirectMediationAdNotVerifyReason reason = getNotVerifyReason(adNetworkSdk);
        if (reason == null) {
            return false;
        }
        // A missing listener does not change the result: any reason still returns true.
        if (mediationEvent != null) {
            mediationEvent.onAdNotVerified(adObject, AdFormat.BANNER, reason, adNetworkSdk.getId(), adNetworkSdk.getName(),
                    System.currentTimeMillis());
        }
        return true;
    }

    @Override
    public void notifyDisplayed(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId,
                                String adNetworkUnitId, String mediationCid, String adNetworkCid,
                                Map<String, ? extends Object> extraData, AdQualityListener displayMediationEvent) {
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);
        // Without a handler from an earlier verifyAd, only the base hears of the display.
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdDisplayed(adObject);
        }
    }

    @Override
    public MediatorExtraData createAdParams(Object view, String unitId, Object excludedData) {
        // Every ad is tagged as a Yandex banner, whatever network served it.
        return new MediatorExtraData(AdSdk.YANDEX, view, AdFormat.BANNER, unitId);
    }
}
