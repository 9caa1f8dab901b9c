package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.InMobiNative;

import org.json.JSONObject;

public class InMobiNativeAdapter2 extends NativeAdapterBase<InMobiNative> {
    public InMobiNativeAdapter2(MediationParams mediationParams) {
        super(mediationParams, null);
        dataCollector = new InMobiNativeDataCollector();
    }

    @Override
    public AdParams buildAdInfo(InMobiNative nativeObj, JSONObject assetsData) {
        return new AdParams(
                adHolder.getAdUnitId(),
                adHolder.getAdId()
        );
    }

    @Override
    public void setAd(InMobiNative nativeObj) {

        // A fresh collector per ad keeps data gathered for a previous InMobiNative out of the new
        // one.
        dataCollector = new InMobiNativeDataCollector();

        // The holder is built with an empty unit id.
        adHolder = new InMobiNativeAdHolder(
                nativeObj,
                new MediatorExtraData(AdSdk.INMOBI, nativeObj, AdFormat.NATIVE, "")
        );
    }

    @Override
    public Object getAdObject() {
        // This adapter always reports no ad object, even after setAd.
        return null;
    }
}
