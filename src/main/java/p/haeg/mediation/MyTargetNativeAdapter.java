/*
 * Adapts MyTarget native ads into the mediation pipeline. When an ad loads, it is wrapped in
 * MediatorExtraData and passed through AdNetworkFactory to obtain an AdObjectHolder. The holder's
 * native components then fill the inherited jsonExtractor and nativeAdData fields. The ad's
 * reported source string doubles as its unit id.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.my.target.nativeads.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

public final class MyTargetNativeAdapter extends NativeAdapterBase<NativeAd> {

    public MyTargetNativeAdapter(@NotNull MediationParams mediationParams) {
        super(mediationParams, null);
    }

    public final @NotNull String getAdNetworkSource(@Nullable NativeAd nativeAd) {
        // Both a null ad and a null source yield an empty string, never null.
        if (nativeAd != null) {
            String adSource = nativeAd.getAdSource();
            if (adSource != null) return adSource;
        }
        return "";
    }

    @Override
    public @Nullable Object getAdObject() {
        return null;
    }

    @Override
    public @NotNull AdParams createAdParams(@NotNull NativeAd nativeAd, @Nullable JSONObject jsonObject) {
        // The JSON argument is ignored; only the source and the network SDK go into the params.
        return new AdParams(getAdNetworkSource(nativeAd), getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(@NotNull NativeAd bridgedNativeAd) {
        // The ad source is used both as the constructor's unit id and as the ad network unit id
        // set on the next line.
        MediatorExtraData adParams = new MediatorExtraData(AdSdk.MYTARGET, bridgedNativeAd, AdFormat.NATIVE, getAdNetworkSource(bridgedNativeAd));
        adParams.setAdNetworkUnitId(getAdNetworkSource(bridgedNativeAd));

        AdNetworkFactory adNetworkFactory = AdNetworkFactory.INSTANCE;
        AdNetworkParams adNetworkParams = createAdNetworkParams(bridgedNativeAd, adParams, "MyTargetMediationAdapter");
        AdObjectHolder adObjectHolder = adNetworkFactory.getAdNetworkAdapter(adNetworkParams);
        // The holder is stored even when it is null, replacing any earlier one.
        this.adObjectHolder = adObjectHolder;
        // When reportMissingAdapter returns true, nothing further is done and the native fields
        // keep their previous values.
        if (reportMissingAdapter(adObjectHolder, "MyTargetMediationAdapter")) return;
        AdObjectHolder holder = this.adObjectHolder;
        if (holder != null) {
            AdComponents adComponents = holder.getNativeAdNetworkDetails();
            // Without native components, jsonExtractor and nativeAdData are left untouched.
            if (adComponents != null) {
                this.jsonExtractor = adComponents.getJsonExtractor();
                this.nativeAdData = adComponents.getNativeAdData();
            }
        }
    }
}
