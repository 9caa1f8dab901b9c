/*
 * Adapts an AdMob custom-format native ad for the mediation layer. When the ad loads, it reports
 * the ad's info and asks the shared adapter factory for a network-specific holder. It then takes
 * the JSON extractor and native data from that holder's components. When the holder gives no
 * components, it falls back to a generic converter and custom-format native data.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONObject;

public class AdMobNativeCustomAdapter extends NativeAdapterBase<NativeCustomFormatAd> {
    public final AdSdk adSdk;
    public final NativeAdKeys listener;

    public AdMobNativeCustomAdapter(MediationParams adNetworkParams, NativeAdKeys listener) {
        super(adNetworkParams, new NativeAdJsonConverter());
        this.adSdk = adNetworkParams.getMediationSdk();
        this.listener = listener;
    }

    @Override
    public AdParams createAdParams(NativeCustomFormatAd nativeAd, JSONObject metadata) {
        return new AdParams(null, getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(NativeCustomFormatAd ad) {
        MediatorExtraData extraData = new MediatorExtraData(adSdk, ad, AdFormat.NATIVE, adUnitId);
        AdInfoReporter.reportAdInfo(ad, extraData, "AdMobAdapter");
        AdObjectHolder adapter = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(ad, extraData, "AdMobAdapter"));
        // The holder is stored before the missing check, so the field holds this load's result
        // even when the method returns early.
        this.adObjectHolder = adapter;
        // When reportMissingAdapter reports the holder as missing, jsonExtractor and nativeAdData
        // are not assigned for this load.
        if (reportMissingAdapter(adapter, "AdMobAdapter")) return;
        AdComponents component = adapter.getNativeAdNetworkDetails();
        if (component != null) {
            jsonExtractor = component.getJsonExtractor();
            nativeAdData = component.getNativeAdData();
        } else {
            // The fallback pair reuses the extraData built for this load and the listener given to
            // the constructor.
            jsonExtractor = new NativeAdJsonConverter();
            nativeAdData = new CustomFormatNativeAdData(adSdk, extraData, listener);
        }
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
