/*
 * Pulls the JSON data out of a mediator's native ad with two reflective searches, each bounded by
 * md.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

/** The data of a Google unified native ad: the JSON the NativeAd holds. */
public final class AdMobNativeAdData extends NativeAdData {
    public AdMobNativeAdData(AdSdk adSdk, MediatorExtraData mediatorExtraData, NativeAdKeys keys) {
        super(adSdk, mediatorExtraData, keys);
    }

    @Override
    public JSONObject extractData(Object mediatorAd, Integer md) {
        // Looks for the NativeAd under objectKey first; when none is found, the JSON search under
        // jsonKey runs on the mediator's ad itself instead.
        NativeAd nativeAd = ReflectionUtils.findObject(keys.objectKey, NativeAd.class, mediatorAd, md);
        return ReflectionUtils.findObject(keys.jsonKey, JSONObject.class, nativeAd != null ? nativeAd : mediatorAd, md);
    }
}
