package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b \u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000e\u001a\u00020\r¢\u0006\u0004\b\u000f\u0010\u0010J\u001e\u0010\b\u001a\u00020\u00072\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\u0006\u0010\u0006\u001a\u00020\u0005H\u0004J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J\u001a\u0010\b\u001a\u0004\u0018\u00010\t2\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002¨\u0006\u0011"},
        d2 = {"Lp/haeg/w/km;", "Lp/haeg/w/rm;", "Ljava/lang/ref/WeakReference;", "", "adView", "", "uuid", "", "a", "Lorg/json/JSONObject;", "jsonObject", "Lorg/json/JSONArray;", "bidArray", "Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}
)
public abstract class PrebidBidParser extends AdDataBase {
    public final void parseBidsFromAdView(WeakReference<Object> adView, String uuid) throws JSONException {
        Intrinsics.checkNotNullParameter(adView, "adView");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask") && (this.getAdDataType() == AdDataType.UNKNOWN || StringsKt.isBlank(this.getCreativeId()))) {
            String response = this.getPrebidResponse(adView);
            if (response != null) {
                this.a(new JSONObject(response), uuid);
            }
        }
    }

    public final void a(JSONObject jsonObject, String uuid) {
        JSONArray seatBids = jsonObject.optJSONArray("seatbid");
        if (seatBids != null) {
            int i = 0;

            for (int length = seatBids.length(); i < length; ++i) {
                JSONObject seatBid = seatBids.optJSONObject(i);
                JSONArray bidArray = seatBid.optJSONArray("bid");
                if (bidArray == null) {
                    break;
                }

                if (this.a(bidArray, uuid) != null) {
                    break;
                }
            }
        }

    }

    // Finds the bid whose impression id matches uuid and applies its creative id and markup
    public final JSONObject a(JSONArray bidArray, String uuid) {
        int length = bidArray.length();

        for (int i = 0; i < length; ++i) {
            JSONObject bidItem = bidArray.optJSONObject(i);
            if (bidItem != null) {
                if (Intrinsics.areEqual(uuid, bidItem.optString("impid"))) {
                    String creativeId = bidItem.optString("crid");
                    Intrinsics.checkNotNullExpressionValue(creativeId, "bidItem.optString(\"crid\")");
                    this.setCreativeId(creativeId);
                    this.parseAdData(bidItem.optString("adm"));
                    return bidItem;
                }
            }
        }

        return null;
    }

    public PrebidBidParser(AdNetworkParams adNetworkParams) {
        super(adNetworkParams);
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
    }
}
