package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0010\u0018\u00002\u00020\u0001B\u001b\u0012\b\u0010\u001a\u001a\u0004\u0018\u00010\r\u0012\b\u0010$\u001a\u0004\u0018\u00010#\u00a2\u0006\u0004\b%\u0010&J\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0004\u001a\u00020\u0002H\u0002J\b\u0010\u0005\u001a\u00020\u0002H\u0002J\b\u0010\u0006\u001a\u00020\u0002H\u0002R\u001a\u0010\f\u001a\u00020\u00078\u0004X\u0084\u0004\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\n\u0010\u000bR$\u0010\u0014\u001a\u0004\u0018\u00010\r8\u0004@\u0004X\u0084\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R$\u0010\u001a\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00158\u0006@BX\u0086.\u00a2\u0006\f\n\u0004\b\u0010\u0010\u0017\u001a\u0004\b\u0018\u0010\u0019R$\u0010\u001d\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00158\u0006@BX\u0086.\u00a2\u0006\f\n\u0004\b\u001b\u0010\u0017\u001a\u0004\b\u001c\u0010\u0019R$\u0010\"\u001a\u00020\u001e2\u0006\u0010\u0016\u001a\u00020\u001e8\u0006@BX\u0086.\u00a2\u0006\f\n\u0004\b\u001f\u0010 \u001a\u0004\b\u001b\u0010!\u00a8\u0006'", d2 = {"Lp/haeg/w/q4;",
        "Lp/haeg/w/lk;", "", "m", "l", "n", "k", "Lcom/google/gson/Gson;", "c", "Lcom/google/gson/Gson;", "h",
        "()Lcom/google/gson/Gson;", "gson", "Lorg/json/JSONObject;", "d", "Lorg/json/JSONObject;", "e",
        "()Lorg/json/JSONObject;", "setAdConfig", "(Lorg/json/JSONObject;)V", "adConfig",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "<set-?>",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "i",
        "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "obj", "f", "j", "wv",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;", "g",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;",
        "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;", "data", "", "adFormat",
        "<init>", "(Lorg/json/JSONObject;Ljava/lang/String;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public class BidMachineConfig extends AdConfigBase {
    public final Gson gson;
    public RefGenericConfigAdNetworksDetails objConfig;

    public JSONObject adConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefStringConfigAdNetworksDetails dataConfig;



    public BidMachineConfig(JSONObject appConfig, String adFormat) {
        super(appConfig, adFormat);
        this.gson = new GsonBuilder().create();
        this.adConfig = new JSONObject();

        if (appConfig != null && appConfig.has(adFormat)) {
            this.adConfig = appConfig.optJSONObject(adFormat);
        }

        parseAllConfigs();
    }

    public final JSONObject getAdConfig() {
        return adConfig;
    }

    public final Gson getGson() {
        return gson;
    }

    public void parseAllConfigs() {
        parseObjConfig();
        parseWvConfig();
        parseDataConfig();
    }

    public final void parseObjConfig() {
        JSONObject objJson = this.adConfig != null ? this.adConfig.optJSONObject("obj") : null;
        this.objConfig = objJson != null
                ? this.gson.fromJson(objJson.toString(), RefGenericConfigAdNetworksDetails.class)
                : null;
        if (objConfig == null) {
            // A missing section falls back to the defaults.
            this.objConfig = new RefGenericConfigAdNetworksDetails();
        }
    }

    public final RefGenericConfigAdNetworksDetails getObjConfig() {
        RefGenericConfigAdNetworksDetails details = this.objConfig;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("obj");
            return null;
        } else {
            return details;
        }
    }

    public final void parseDataConfig() {
        JSONObject dataJson = this.adConfig != null ? this.adConfig.optJSONObject("data") : null;
        this.dataConfig = dataJson != null
                ? this.gson.fromJson(dataJson.toString(), RefStringConfigAdNetworksDetails.class)
                : null;

        if (dataConfig == null) {
            this.dataConfig = new RefStringConfigAdNetworksDetails();
        }
    }

    public final RefStringConfigAdNetworksDetails getDataConfig() {
        RefStringConfigAdNetworksDetails details = this.dataConfig;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            return null;
        } else {
            return details;
        }
    }

    public final void parseWvConfig() {
        JSONObject wvJson = this.adConfig != null ? this.adConfig.optJSONObject("wv") : null;
        this.wvConfig = wvJson != null
                ? this.gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class)
                : null;
        if (wvConfig == null) {
            // A missing section falls back to the defaults.
            this.wvConfig = new RefGenericConfigAdNetworksDetails();
        }
    }

    public final RefGenericConfigAdNetworksDetails getWvConfig() {
        RefGenericConfigAdNetworksDetails details = this.wvConfig;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wv");
            return null;
        } else {
            return details;
        }
    }
}
