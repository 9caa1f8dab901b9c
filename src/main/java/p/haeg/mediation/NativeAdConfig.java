package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(
	mv = {1, 8, 0},
	k = 1,
	d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\u00020\u0001B\u0011\u0012\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015\u00a2\u0006\u0004\b\u0017\u0010\u0018J\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0004\u001a\u00020\u0002H\u0002J\b\u0010\u0005\u001a\u00020\u0002H\u0002R\"\u0010\r\u001a\u00020\u00068\u0006@\u0006X\u0086.\u00a2\u0006\u0012\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\"\u0010\u0014\u001a\u00020\u000e8\u0006@\u0006X\u0086.\u00a2\u0006\u0012\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u000b\u0010\u0013\u00a8\u0006\u0019"},
	d2 = {"Lp/haeg/w/ak;", "Lp/haeg/w/qj;", "", "r", "u", "v", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefJsonConfigAdNetworksDetails;", "j", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefJsonConfigAdNetworksDetails;", "s", "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefJsonConfigAdNetworksDetails;", "a", "(Lcom/mibefen/sdk/configuration/model/adnetworks/RefJsonConfigAdNetworksDetails;)V", "jsonData", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;", "k", "Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;", "t", "()Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;", "(Lcom/mibefen/sdk/configuration/model/adnetworks/RefStringConfigAdNetworksDetails;)V", "landingPage", "Lorg/json/JSONObject;", "obj", "<init>", "(Lorg/json/JSONObject;)V", "mibefen_release"}
)
public final class NativeAdConfig extends PangleRewardedObjects {
	public RefJsonConfigAdNetworksDetails jsonData;
	public RefStringConfigAdNetworksDetails landingPage;

	public NativeAdConfig(JSONObject object) {
		super(object, "native");
	}

	public final void setJsonData(RefJsonConfigAdNetworksDetails details) {
		Intrinsics.checkNotNullParameter(details, "<set-?>");
		jsonData = details;
	}

	public final void setLandingPage(RefStringConfigAdNetworksDetails details) {
		Intrinsics.checkNotNullParameter(details, "<set-?>");
		landingPage = details;
	}

	@Override
	public void parse() {
		super.parse();
		parseJsonData();
		parseLandingPage();
	}

	public final RefJsonConfigAdNetworksDetails getJsonData() {
		RefJsonConfigAdNetworksDetails data = jsonData;
		if (data == null) {
			Intrinsics.throwUninitializedPropertyAccessException("jsonData");
			data = null;
		}
		return data;
	}

	public final RefStringConfigAdNetworksDetails getLandingPage() {
		RefStringConfigAdNetworksDetails data = landingPage;
		if (data == null) {
			Intrinsics.throwUninitializedPropertyAccessException("landingPage");
			data = null;
		}
		return data;
	}

	public final void parseJsonData() {
		Object parsed = null;
		JSONObject obj = getObject();
		if (obj != null) {
			JSONObject jdata = obj.optJSONObject("j_data");
			if (jdata != null) {
				parsed = getGson().fromJson(jdata.toString(), RefJsonConfigAdNetworksDetails.class);
			}
		}
		RefJsonConfigAdNetworksDetails details = (RefJsonConfigAdNetworksDetails)parsed;
		if (details == null) {
			details = new RefJsonConfigAdNetworksDetails();
		}
		setJsonData(details);
	}

	public final void parseLandingPage() {
		Object parsed = null;
		JSONObject obj = getObject();
		if (obj != null) {
			JSONObject landingPage = obj.optJSONObject("l_page");
			if (landingPage != null) {
				parsed = getGson().fromJson(landingPage.toString(), RefStringConfigAdNetworksDetails.class);
			}
		}
		RefStringConfigAdNetworksDetails details = (RefStringConfigAdNetworksDetails)parsed;
		if (details == null) {
			details = new RefStringConfigAdNetworksDetails();
		}
		setLandingPage(details);
	}
}
