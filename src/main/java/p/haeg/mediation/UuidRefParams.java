/*
 * bindAdView tries each Prebid key in order and reads the field of that name from the native ad by
 * reflection, bounded by the config's Prebid md details when present. It passes the first
 * non-blank id, with the ad view, to processBidResponse, which is inherited from
 * AdViewTrackerBase.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

/**
 * Reads the Prebid bid of a native ad that AdMob or MAX serve: the native ad carries the bid's cache id (or uuid) in
 * a field named after Prebid's targeting key, found at most the config's Prebid depth deep; the bid that carries the
 * same id is read out of the bid response.
 */
public final class UuidRefParams extends AdViewTrackerBase {
    /**
     * The order is the priority: hb_cache_id_local first, then hb_cache_id, then hb_uuid.
     */
    private static final String[] PREBID_KEYS = {"hb_cache_id_local", "hb_cache_id", "hb_uuid"};
    private final AdObjectType uuidKey;

    public UuidRefParams(AdNetworkParams adNetworkParams, AdObjectType uuidKey) {
        super(adNetworkParams);
        this.uuidKey = uuidKey;
    }

    @Override
    public void bindAdView(WeakReference<Object> adView) {
        NetworkConfig config = getConfig();
        RefGenericConfigAdNetworksDetails details = config != null ? config.getPrebidDetails() : null;
        Object nativeAd = getAdnetworkParams().getAdObject();
        for (String key : PREBID_KEYS) {
            Object value = ReflectionUtils.findObjectByName(uuidKey, nativeAd, key,
                    details != null ? details.getMd() : null);
            // Only a String counts, and a leading "Prebid_" is stripped: "Prebid_abc" becomes
            // "abc".
            String uuid = value instanceof String ? StringsKt.removePrefix((String) value, "Prebid_") : null;
            if (uuid != null && !StringsKt.isBlank(uuid)) {
                try {
                    processBidResponse(adView, uuid);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Returns after the first usable id even if processBidResponse threw, so later
                // keys are never tried.
                return;
            }
        }
    }
}
