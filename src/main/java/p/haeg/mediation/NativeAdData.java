/*
 * Extracts the JSON of a mediated native ad on the first getData call and caches it. That call
 * looks up the network's native config to learn the search depth, then hands the mediator's ad
 * object to the subclass's extractData.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * The data of a Google (AdMob, GAM) native ad that its JSON extractor reads (getData): the ad's JSON, looked for in
 * the mediator's native ad once, at most as deep as the network's native config says ("tag").
 */
public abstract class NativeAdData implements MetaDataExtractor<Object> {
    public final AdSdk adSdk;
    public final MediatorExtraData mediatorExtraData;
    public final NativeAdKeys keys;
    private JSONObject data;

    public NativeAdData(AdSdk adSdk, MediatorExtraData mediatorExtraData, NativeAdKeys keys) {
        this.adSdk = adSdk;
        this.mediatorExtraData = mediatorExtraData;
        this.keys = keys;
    }

    /** The native ad's JSON, from the ad the mediator loaded; null when it has none. */
    public abstract JSONObject extractData(Object mediatorAd, Integer md);

    @Override
    public Object getData() {
        // A null result is not cached, so every call retries until extractData returns JSON.
        if (data == null) {
            Object config = AdapterManager.getInstance().getAdapter(adSdk, AdFormat.NATIVE);
            // Without an AdNetworkConfig4, md is null and the depth is left to extractData.
            Integer md = config instanceof AdNetworkConfig4 ? ((AdNetworkConfig4) config).tag.getMd() : null;
            data = extractData(mediatorExtraData.getAdObject(), md);
        }
        return data;
    }

    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }
}
