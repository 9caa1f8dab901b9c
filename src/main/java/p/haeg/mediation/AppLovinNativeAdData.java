/*
 * Holds a MAX native ad weakly, together with its mediator extras, and looks up the ad's
 * JSONObject lazily on the first getData call, then caches it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The data of a MAX native ad that its JSON extractor (AppLovinNativeAdapter2) reads: the ad's JSON (its ORTB
 * response), looked for in the MaxAd once, at most as deep as the AppLovin native config says ("tag").
 */
public final class AppLovinNativeAdData implements MetaDataExtractor<Object> {
    /**
     * Weak, so holding the extractor does not keep the ad alive; once the ad is collected, get()
     * hands the search null.
     */
    public final WeakReference<Object> adObject;
    public final MediatorExtraData mediatorExtraData;
    private JSONObject data;

    public AppLovinNativeAdData(Object adObject, MediatorExtraData mediatorExtraData) {
        this.adObject = new WeakReference<>(adObject);
        this.mediatorExtraData = mediatorExtraData;
    }

    @Override
    public Object getData() {
        // A failed search leaves data null, so the search runs again on the next call.
        if (data == null) {
            Object config = AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.NATIVE);
            Integer md = config instanceof AppLovinNativeAdapter ? ((AppLovinNativeAdapter) config).getAdJsonConfig().getMd() : null;
            data = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, JSONObject.class, adObject.get(), md);
        }
        return data;
    }

    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }
}
