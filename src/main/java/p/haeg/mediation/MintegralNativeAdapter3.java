/*
 * Handles a loaded Mintegral native ad: it gets an AdObjectHolder from AdNetworkFactory for the
 * CampaignEx and takes the JSON extractor and native data from the holder's components, building
 * Mintegral defaults when there are none. Ad params use the campaign unit id.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONObject;

public class MintegralNativeAdapter3 extends NativeAdapterBase<CampaignEx> {


    public MintegralNativeAdapter3(MediationParams adapterParams) {
        super(adapterParams, null);
        // A default extractor is set so one exists before any ad has loaded.
        this.jsonExtractor = new MintegralNativeAdapter();
    }

    @Override
    public void onNativeAdLoaded(CampaignEx campaignEx) {
        adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(campaignEx, new MediatorExtraData(AdSdk.MINTEGRAL, campaignEx, AdFormat.NATIVE, campaignEx.getCampaignUnitId()), "mintegral"));
        // When reportMissingAdapter returns true, the extractor and native data stay as they were.
        if (reportMissingAdapter(adObjectHolder, "mintegral")) {
            return;
        }
        final AdComponents adComponents = adObjectHolder.getNativeAdNetworkDetails();

        if (adComponents != null) {
            jsonExtractor = adComponents.getJsonExtractor();
            nativeAdData = adComponents.getNativeAdData();
        } else {
            // Without components, a fresh extractor and data built from the campaign are used.
            jsonExtractor = new MintegralNativeAdapter();
            nativeAdData = new MintegralNativeAdData(campaignEx, new MediatorExtraData(AdSdk.MINTEGRAL, campaignEx, AdFormat.NATIVE, campaignEx.getCampaignUnitId()));
        }
    }

    @Override
    public AdParams createAdParams(CampaignEx campaignEx, JSONObject jsonObject) {
        return new AdParams(campaignEx.getCampaignUnitId(), getAdNetworkSdk());
    }

    @Override
    public Object getAdObject() {
        // Returns null whatever has loaded.
        return null;
    }

}
