/*
 * Wraps each loaded InMobi native ad, tagged with the INMOBI SDK and NATIVE format, in the shared
 * nativeAdData holder, which createAdParams later reads for the ad unit id.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.InMobiNative;

import org.json.JSONObject;

public class InMobiNativeAdapter2 extends NativeAdapterBase<InMobiNative> {
    public InMobiNativeAdapter2(MediationParams mediationParams) {
        super(mediationParams, null);
        jsonExtractor = new InMobiNativeAdapter3(null);
    }

    @Override
    public AdParams createAdParams(InMobiNative nativeObj, JSONObject assetsData) {
        // Casts nativeAdData to AdWrapper, so it must already hold an AdWrapper, as set by
        // onNativeAdLoaded or the base class.
        return new AdParams(
                ((AdWrapper) nativeAdData).getAdUnitId(),
                getAdNetworkSdk()
        );
    }

    @Override
    public void onNativeAdLoaded(InMobiNative nativeObj) {

        // Replaces the extractor made in the constructor with a fresh one for each loaded ad.
        jsonExtractor = new InMobiNativeAdapter3(null);

        nativeAdData = new NetworkAdHolder(
                nativeObj, null,
                new MediatorExtraData(AdSdk.INMOBI, nativeObj, AdFormat.NATIVE, ""), AdSdk.INMOBI, AdFormat.NATIVE, AdContentType.NATIVE_AD
        );
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
