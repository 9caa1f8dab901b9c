package p.haeg.mediation;

import android.os.Bundle;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001a\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0014J\n\u0010\n\u001a\u0004\u0018\u00010\tH\u0016\u00a8\u0006\u000f"}, d2 = {"Lp/haeg/w/df;",
        "Lp/haeg/w/qi;", "Lcom/applovin/mediation/MaxAd;", "nativeAd", "Lorg/json/JSONObject;", "extractedData",
        "Lp/haeg/w/hk;", "a", "", "", "f", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V",
        "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class MaxNativeAdAdapter extends NativeAdapterBase<MaxAd> {
    public MaxNativeAdAdapter(MediationParams mediationParams) {
        super(mediationParams, null);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public AdParams createAdParams(MaxAd nativeAd, JSONObject extractedData) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        return new AdParams(nativeAd.getAdUnitId(), getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(MaxAd nativeAd) {
        String adapterClassName;
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        MediatorExtraData mediationExtraADParams = new MediatorExtraData(AdSdk.MAX, nativeAd, AdFormat.NATIVE, nativeAd.getAdUnitId());
        mediationExtraADParams.setCreativeId(nativeAd.getCreativeId());
        MaxAdHelper maxAdHelper = MaxAdHelper.INSTANCE;
        mediationExtraADParams.setCredentials(maxAdHelper.getCredentials(nativeAd));
        Object inAppBidding = this.inAppBidding;
        if (inAppBidding != null) {
            Bundle adapterBundle = mediationExtraADParams.getCredentials();
            String string = adapterBundle != null ? adapterBundle.getString("adapter_class") : null;
            adapterClassName = string == null ? maxAdHelper.getAdapterClassName(nativeAd) : string;
            if (adapterClassName == null) {
                adapterClassName = maxAdHelper.getAdapterClassName(nativeAd);
            }
        } else {
            adapterClassName = maxAdHelper.getAdapterClassName(nativeAd);
        }
        Intrinsics.checkNotNullExpressionValue(adapterClassName, "inAppBidding?.let {\n    \u2026ractAdapterName(nativeAd)");
        AdNetworkFactory adNetworkFactory = AdNetworkFactory.INSTANCE;
        AdNetworkParams createAdNetworkParams = createAdNetworkParams(nativeAd, mediationExtraADParams, adapterClassName);
        Intrinsics.checkNotNullExpressionValue(createAdNetworkParams, "createAdNetworkParams(\n \u2026NetworkName\n            )");
        AdObjectHolder resolveAdapter = adNetworkFactory.getAdNetworkAdapter(createAdNetworkParams);
        this.adObjectHolder = resolveAdapter;
        if (reportMissingAdapter(resolveAdapter, adapterClassName)) {
            return;
        }
        AdObjectHolder adObjectHolder = this.adObjectHolder;
        AdComponents components = adObjectHolder != null ? adObjectHolder.getNativeAdNetworkDetails() : null;
        if (components == null) {
            return;
        }
        this.jsonExtractor = components.getJsonExtractor();
        this.nativeAdData = components.getNativeAdData();
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
