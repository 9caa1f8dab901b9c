package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u001b\u0012\b\u0010\r\u001a\u0004\u0018\u00010\f\u0012\b\u0010\u000f\u001a\u0004\u0018\u00010\u000e\u00a2\u0006\u0004\b\u0010\u0010\u0011J\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0004\u001a\u00020\u0002H\u0002R$\u0010\u000b\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00058\u0006@BX\u0086.\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0012", d2 = {"Lp/haeg/w/s4;",
        "Lp/haeg/w/q4;", "", "m", "p",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "<set-?>", "h",
        "Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "o",
        "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "playerPoller",
        "Lorg/json/JSONObject;", "obj", "", "adFormat", "<init>", "(Lorg/json/JSONObject;Ljava/lang/String;)V",
        "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class BidMachineInterstitialAdapter extends BidMachineConfig {
    public RefDynamicPollerConfigAdNetworksDetails playerPoller;

    public BidMachineInterstitialAdapter(JSONObject obj, String adFormat) {
        super(obj, adFormat);
    }

    @Override
    public void parseAllConfigs() {
        super.parseAllConfigs();
        parsePlayerPoller();
    }

    public final RefDynamicPollerConfigAdNetworksDetails getPlayerPoller() {
        RefDynamicPollerConfigAdNetworksDetails details = this.playerPoller;
        if (details != null) {
            return details;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playerPoller");
        return null;
    }

    public final void parsePlayerPoller() {
        JSONObject pollerJson;
        RefDynamicPollerConfigAdNetworksDetails details;
        JSONObject config = getAdConfig();
        if (config != null && (pollerJson = config.optJSONObject("mp_pol")) != null) {
            details = getGson().fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        } else {
            details = null;
        }
        // Falls back to the default poller settings when none are configured.
        if (details == null) {
            details = new RefDynamicPollerConfigAdNetworksDetails();
        }
        this.playerPoller = details;
    }
}
