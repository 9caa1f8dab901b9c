package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0010\u0018\u00002\u00020\u0001B\u0019\u0012\b\u0010\u0018\u001a\u0004\u0018\u00010\u0017\u0012\u0006\u0010\u001a\u001a\u00020\u0019¢\u0006\u0004\b\u001b\u0010\u001cJ\b\u0010\u0003\u001a\u00020\u0002H\u0004J\b\u0010\u0004\u001a\u00020\u0002H\u0002J\b\u0010\u0005\u001a\u00020\u0002H\u0002J\b\u0010\u0006\u001a\u00020\u0002H\u0002J\b\u0010\u0007\u001a\u00020\u0002H\u0002R$\u0010\u000e\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\b8\u0006@BX\u0086.¢\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\f\u0010\rR$\u0010\u0010\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\b8\u0006@BX\u0086.¢\u0006\f\n\u0004\b\u0003\u0010\u000b\u001a\u0004\b\u000f\u0010\rR$\u0010\u0016\u001a\u00020\u00112\u0006\u0010\t\u001a\u00020\u00118\u0006@BX\u0086.¢\u0006\f\n\u0004\b\u0012\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015¨\u0006\u001d"}, d2 = {"Lp/haeg/w/sn;", "Lp/haeg/w/z6;", "", "n", "v", "u", "t", "s", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "<set-?>", "m", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "r", "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefDynamicPollerConfigAdNetworksDetails;", "exoplayerDynamicPoller", "q", "activityDynamicPoller", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "o", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "getObj", "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefGenericConfigAdNetworksDetails;", "obj", "Lorg/json/JSONObject;", "adMobObj", "Lp/haeg/w/dn;", "reflectionId", "<init>", "(Lorg/json/JSONObject;Lp/haeg/w/dn;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public class RewardedInterstitialConfig extends AdNetworkConfig4 {

    public RefDynamicPollerConfigAdNetworksDetails exoplayerDynamicPoller;
    public RefDynamicPollerConfigAdNetworksDetails activityDynamicPoller;
    public RefGenericConfigAdNetworksDetails obj;

    public RewardedInterstitialConfig(JSONObject allAdUnits, AdObjectType reflectionId) {
        super(reflectionId, allAdUnits, "rewardedinterstitial");
        Intrinsics.checkNotNullParameter(reflectionId, "reflectionId");

        if (allAdUnits != null) {
            if (allAdUnits.has("rewardedinterstitial")) {
                adMobObj = allAdUnits.optJSONObject("rewardedinterstitial");
            }
        }

        parseConfig();
    }

    @Override
    public final void parseConfig() {
        super.parseConfig();
        parseTag();
        parseObj();
        parseActivityDynamicPoller();
        parseExoplayerDynamicPoller();
    }

    public final void parseActivityDynamicPoller() {
        JSONObject config = adMobObj.optJSONObject("adpc");
        if (config == null) {
            activityDynamicPoller = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            activityDynamicPoller = gson.fromJson(config.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void parseExoplayerDynamicPoller() {
        JSONObject config = adMobObj.optJSONObject("epdpc");
        if (config == null) {
            exoplayerDynamicPoller = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            exoplayerDynamicPoller = gson.fromJson(config.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void parseObj() {
        JSONObject obj = adMobObj.optJSONObject("obj");
        RefGenericConfigAdNetworksDetails fromJson = null;
        if (obj != null) {
            fromJson = gson.fromJson(obj.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        if (fromJson == null) {
            fromJson = new RefGenericConfigAdNetworksDetails();
        }
        this.obj = fromJson;
    }

    public final void parseTag() {
        JSONObject optJSONObject = adMobObj.optJSONObject("tag");
        RefJsonConfigAdNetworksDetails refJsonConfigAdNetworksDetails = null;
        if (optJSONObject != null) {
            refJsonConfigAdNetworksDetails = gson.fromJson(optJSONObject.toString(), RefJsonConfigAdNetworksDetails.class);
        }
        if (refJsonConfigAdNetworksDetails == null) {
            refJsonConfigAdNetworksDetails = new RefJsonConfigAdNetworksDetails();
        }
        tag = refJsonConfigAdNetworksDetails;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getActivityDynamicPoller() {
        RefDynamicPollerConfigAdNetworksDetails refDynamicPollerConfigAdNetworksDetails = this.activityDynamicPoller;
        if (refDynamicPollerConfigAdNetworksDetails != null) {
            return refDynamicPollerConfigAdNetworksDetails;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityDynamicPoller");
        return null;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getExoplayerDynamicPoller() {
        RefDynamicPollerConfigAdNetworksDetails refDynamicPollerConfigAdNetworksDetails = this.exoplayerDynamicPoller;
        if (refDynamicPollerConfigAdNetworksDetails != null) {
            return refDynamicPollerConfigAdNetworksDetails;
        }
        Intrinsics.throwUninitializedPropertyAccessException("exoplayerDynamicPoller");
        return null;
    }
}
