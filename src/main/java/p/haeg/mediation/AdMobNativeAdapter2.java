/*
 * Turns a loaded unified native ad into verification state. onNativeAdLoaded reports the ad and
 * resolves the serving network's holder through AdNetworkFactory. It then chooses the JSON
 * extractor and the data source that the base class works with. createAdParams builds its params
 * from the ad unit id and network held by the base class.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

/**
 * Native adapter for AdMob and GAM unified native ads ({@link NativeAd}); the keys say where the ad's JSON is looked
 * for when the resolved holder gives no native parts of its own.
 */
public class AdMobNativeAdapter2 extends NativeAdapterBase<NativeAd> {
    public final AdSdk adSdk;
    public final NativeAdKeys keys;

    public AdMobNativeAdapter2(MediationParams mediationParams, NativeAdKeys keys) {
        super(mediationParams, new NativeAdJsonConverter());
        // adSdk is the mediation SDK taken from the params, not necessarily AdMob; it tags the
        // MediatorExtraData and the fallback AdMobNativeAdData.
        this.adSdk = mediationParams.getMediationSdk();
        this.keys = keys;
    }

    @Override
    public AdParams createAdParams(NativeAd nativeAd, JSONObject extractedData) {
        return new AdParams(adUnitId, getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        MediatorExtraData extraData = new MediatorExtraData(adSdk, ad, AdFormat.NATIVE, adUnitId);
        AdInfoReporter.reportAdInfo(ad, extraData, "AdMobAdapter");
        adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(ad, extraData, "AdMobAdapter"));
        // When no holder is found, the miss is reported and jsonExtractor and nativeAdData keep
        // whatever they held before.
        if (reportMissingAdapter(adObjectHolder, "AdMobAdapter")) return;
        // The holder must be resolved first, because its own native parts, when present, win over
        // the AdMob fallback below.
        AdComponents components = adObjectHolder.getNativeAdNetworkDetails();
        if (components != null) {
            jsonExtractor = components.getJsonExtractor();
            nativeAdData = components.getNativeAdData();
        } else {
            // Used when the holder offers no native parts of its own.
            jsonExtractor = new NativeAdJsonConverter();
            nativeAdData = new AdMobNativeAdData(adSdk, extraData, keys);
        }
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
