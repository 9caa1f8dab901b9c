package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONObject;

/**
 * Native custom-format adapter for AdMob.
 */
public class AdMobNativeCustomAdapter extends NativeAdapterBase<NativeCustomFormatAd> {
    public final AdSdk adSdk;
    public final NativeAdKeys listener;

    public AdMobNativeCustomAdapter(MediatorParams adNetworkParams, NativeAdKeys listener) {
        super(adNetworkParams, new NativeCustomAdFormat());
        this.adSdk = adNetworkParams.getAdSdk();
        this.listener = listener;
        this.adUnitId = adNetworkParams.getAdUnitId();
    }

    @Override
    public AdParams createAdWrapper(NativeCustomFormatAd nativeAd, JSONObject metadata) {
        // Only the extra data is kept. nativeAdData is set in onNativeAdLoaded.
        return new AdParams(null, nativeAdData.getExtraData());
    }

    @Override
    public void onNativeAdLoaded(NativeCustomFormatAd ad) {
        MediatorExtraData extraData = new MediatorExtraData(adSdk, ad, AdFormat.NATIVE, adUnitId);
        AdInfoReporter.report(ad, extraData, "AdMobAdapter");
        AdNetworkHandler adapter = AdNetworkFactory.INSTANCE.resolveAdapter(createNetworkParams(ad, extraData, "AdMobAdapter"));
        // adHandler is kept even when the check below rejects the adapter. In that case renderer
        // and data stay as they were.
        this.adHandler = adapter;
        if (isInvalidAdapter(adapter, "AdMobAdapter")) return;
        AdComponents component = adapter.getNativeComponents();
        if (component != null) {
            renderer = component.getRenderer();
            nativeAdData = component.getAdData();
        } else {
            // Used when the adapter offers no native components of its own.
            renderer = new NativeAdJsonConverter();
            nativeAdData = new CustomFormatNativeAdData(adSdk, extraData, listener);
        }
    }

    @Override
    public Object getNullAdData() {
        return null;
    }
}
