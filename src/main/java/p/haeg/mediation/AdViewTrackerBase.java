/*
 * Extracts the creative id and ad markup for a view from a Prebid bid response. processBidResponse
 * runs only when the Prebid rendering class is present and the ad data type is still unknown or
 * the creative id is blank. It fetches the response text for the view, parses it, and hands it to
 * scanSeatBids, which walks each seat's bid array through findMatchingBid. A matching bid goes to
 * selectBid, which stores its crid as the creative id and feeds its adm to parseAdData, so the
 * first match wins and later bids are not examined.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdViewTrackerBase extends AdDataBase {
    public AdViewTrackerBase(AdNetworkParams adnetworkParams) {
        super(adnetworkParams);
        Intrinsics.checkNotNullParameter(adnetworkParams, "adnetworkParams");
    }

    public final void processBidResponse(WeakReference<Object> adView, final String uuid)
            throws JSONException {
        Intrinsics.checkNotNullParameter(adView, "adView");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        // Returns without work when the Prebid rendering classes are not on the classpath, so the
        // JSON parsing below runs only for apps that bundle them.
        if (!ClassUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask")) return;

        // Data that is already resolved, meaning a known type and a non-blank creative id, is left
        // alone, so repeated calls do not parse the response again.
        if (getAdDataType() == AdDataType.UNKNOWN
                || StringsKt.isBlank(getCreativeId())) {
            String prebidResponse = getPrebidResponse(adView);
            // A null response ends the call with nothing set.
            if (prebidResponse == null) {
                return;
            }

            // A malformed response makes the JSONObject constructor throw JSONException, which
            // reaches the caller as declared.
            JSONObject jsonObject = new JSONObject(prebidResponse);
            scanSeatBids(jsonObject, uuid);
        }
    }

    // True when the targeting holds a price bucket, a bidder and a cache id.
    public final boolean hasPrebidKeys(JSONObject jsonObject) {
        boolean hasKeys = false;
        if (jsonObject == null) {
            return false;
        }
        try {
            // optString gives an empty value for a missing key, which isBlank treats as absent;
            // for example, targeting with hb_pb and hb_bidder but no hb_cache_id yields false.
            String priceBucket = jsonObject.optString("hb_pb");
            String bidder = jsonObject.optString("hb_bidder");
            String cacheId = jsonObject.optString("hb_cache_id");
            if (priceBucket != null && !StringsKt.isBlank(priceBucket)
                    && bidder != null && !StringsKt.isBlank(bidder)
                    && cacheId != null && !StringsKt.isBlank(cacheId)) {
                hasKeys = true;
            }
            return hasKeys;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    public final void scanSeatBids(JSONObject jsonObject, final String uuid) {
        JSONArray seatBids = jsonObject.optJSONArray("seatbid");
        if (seatBids == null) {
            return;
        }
        int length = seatBids.length();
        // Seats are visited in array order, and the scan stops at the first seat whose bids
        // contain a match.
        for (int i = 0; i < length; i++) {
            JSONArray bids = seatBids.optJSONObject(i).optJSONArray("bid");
            if (bids == null) {
                return;
            }
            if (findMatchingBid(bids, uuid) != null) {
                return;
            }
        }
    }

    public final JSONObject findMatchingBid(JSONArray bidArray, final String uuid) {
        int length = bidArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject bidItem = bidArray.optJSONObject(i);
            if (bidItem != null) {
                JSONObject ext = bidItem.optJSONObject("ext");
                JSONObject prebid;
                if (ext != null) {
                    prebid = ext.optJSONObject("prebid");
                } else {
                    prebid = null;
                }

                JSONObject targeting;
                if (prebid != null) {
                    targeting = prebid.optJSONObject("targeting");
                } else {
                    targeting = null;
                }

                // Without a uuid the first bid with complete prebid targeting is taken.
                if (StringsKt.isBlank(uuid) && hasPrebidKeys(targeting)) {
                    return selectBid(bidItem);
                }

                String localCacheIdRaw;
                String localCacheId;
                // The local cache id is compared without its Prebid_ prefix, so a uuid of abc
                // matches an hb_cache_id_local of Prebid_abc.
                if (targeting != null && (localCacheIdRaw = targeting.optString("hb_cache_id_local")) != null) {
                    localCacheId = StringsKt.removePrefix(localCacheIdRaw, "Prebid_");
                } else {
                    localCacheId = null;
                }

                String cacheId = targeting != null ? targeting.optString("hb_cache_id") : null;
                String bidUuid = null;
                if (targeting != null) {
                    bidUuid = targeting.optString("hb_uuid");
                }

                // A bid matches when the uuid equals the stripped local cache id, hb_cache_id or
                // hb_uuid; areEqual compares nulls without throwing, so a bid with no targeting,
                // where all three are null, cannot match a non-null uuid.
                if (Intrinsics.areEqual(uuid, localCacheId) || Intrinsics.areEqual(uuid, cacheId) || Intrinsics.areEqual(uuid, bidUuid)) {
                    return selectBid(bidItem);
                }
            }
        }

        // Null tells scanSeatBids to go on to the next seat.
        return null;
    }

    /**
     * The creative id is overwritten here, and parseAdData receives the adm markup, which is empty
     * when the bid has none.
     */
    public final JSONObject selectBid(JSONObject bidItem) {
        String creativeId = bidItem.optString("crid");
        Intrinsics.checkNotNullExpressionValue(creativeId, "bidItem.optString(\"crid\")");
        this.setCreativeId(creativeId);
        this.parseAdData(bidItem.optString("adm"));
        return bidItem;
    }
}
