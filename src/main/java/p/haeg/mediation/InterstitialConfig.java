package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.google.gson.GsonBuilder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(
        mv = { 1, 8, 0 },
        k = 1,
        d1 = { "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\b\0\u0018\u00002\u00020\u0001B\u0011\u0012\b\u0010\u0010\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0010\u0010\u0006\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002R$\u0010\f\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00078\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\u0005\u0010\t\u001a\u0004\b\n\u0010\u000bR$\u0010\u000f\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00078\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\r\u0010\t\u001a\u0004\b\u000e\u0010\u000b\u00a8\u0006\u0013" },
        d2 = { "Lp/haeg/w/c9;", "Lp/haeg/w/lk;", "Lorg/json/JSONObject;", "adConfig", "", "c", "b", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "<set-?>", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "f", "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "wv", "d", "e", "maxAdview", "jsonObj", "<init>", "(Lorg/json/JSONObject;)V", "mibefen_release" }
)
public final class InterstitialConfig extends AdConfigBase
{
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefGenericConfigAdNetworksDetails maxAdviewConfig;

    public InterstitialConfig(final JSONObject adConfig) {
        super(adConfig, "interstitial");
        this.wvConfig = new RefGenericConfigAdNetworksDetails();
        this.maxAdviewConfig = new RefGenericConfigAdNetworksDetails();
        if (adConfig == null) {
            return;
        }
        final JSONObject optJSONObject = adConfig.optJSONObject("interstitial");
        if (optJSONObject == null) {
            return;
        }
        this.parseMaxAdview(optJSONObject);
        this.parseWv(optJSONObject);
    }

    public final void parseMaxAdview(final JSONObject jsonObject) {
        final JSONObject optJSONObject = jsonObject.optJSONObject("max_adview");
        String json;
        if (optJSONObject == null || (json = optJSONObject.toString()) == null) {
            return;
        }
        final Object fromJson = new GsonBuilder().create().fromJson(json, (Class)RefGenericConfigAdNetworksDetails.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "GsonBuilder().create().f\u2026ils::class.java\n        )");
        this.maxAdviewConfig = (RefGenericConfigAdNetworksDetails)fromJson;
    }

    public final void parseWv(final JSONObject jsonObject) {
        final JSONObject optJSONObject = jsonObject.optJSONObject("wv");
        String json;
        if (optJSONObject == null || (json = optJSONObject.toString()) == null) {
            return;
        }
        final Object fromJson = new GsonBuilder().create().fromJson(json, (Class)RefGenericConfigAdNetworksDetails.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "GsonBuilder().create().f\u2026ils::class.java\n        )");
        this.wvConfig = (RefGenericConfigAdNetworksDetails)fromJson;
    }

    public final RefGenericConfigAdNetworksDetails getMaxAdview() {
        return this.maxAdviewConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWv() {
        return this.wvConfig;
    }
}
