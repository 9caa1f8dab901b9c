/*
 * Holds a Google ad object weakly, with what the mediator reported of it and the format's config.
 * The SDK and ad unit come from the mediator's data. The ad's markup is found by a reflective name
 * search in the ad object and, when it is JSON, by walking a key path. The view passed to
 * resolveAdUnit is never read: the mediator's ad unit is always returned.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The data of a Google (AdMob, GAM) ad shown in a WebView, for its handler: the ad object, what the mediator said
 * of it, and the ad's markup, found where the format's config says ("tag": the field named "me", at most "md"
 * fields deep; in a JSON value, under the "keys" path). The listed activities are the ones the ad is shown in,
 * closed when it is blocked.
 */
public class RewardedWebViewBridge extends BaseAdViewController {
    public final MediatorExtraData mediatorExtraData;
    public final AdNetworkConfig4 config;
    public final AdObjectType reflectionId;

    public RewardedWebViewBridge(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                 AdNetworkConfig4 config, AdObjectType reflectionId) {
        super(classNameList);
        this.mediatorExtraData = mediatorExtraData;
        this.config = config;
        this.reflectionId = reflectionId;
        setAdView(new WeakReference<>(ad));
    }

    @Override
    public boolean isReady() {
        // Ready only while the weakly held ad object is still there.
        return getAdViewTarget() != null;
    }

    @Override
    public AdSdk getAdSdk() {
        return mediatorExtraData.getAdNetworkSdk();
    }

    @Override
    public String getAdUnitId() {
        return mediatorExtraData.getAdUnitId();
    }

    @Override
    public String getAdUrl() {
        RefJsonConfigAdNetworksDetails tag = config != null ? config.tag : null;
        // With no config, no tag or no field name there is nothing to look up.
        if (tag == null || tag.getMe() == null) {
            return null;
        }
        // The tag's md bounds the search, so md 0 or a null md yields null.
        Object data = ReflectionUtils.findObjectByName(reflectionId, getAdViewTarget(), tag.getMe(), tag.getMd());
        if (data instanceof JSONObject && tag.getKeys() != null) {
            // Each key steps one level deeper; reaching a non-JSON value midway yields null. For
            // example, keys ["a","b"] on {"a":{"b":"x"}} give "x". Data that is not JSON keeps its
            // value and ignores the keys.
            for (String key : tag.getKeys()) {
                data = data instanceof JSONObject ? ((JSONObject) data).opt(key) : null;
            }
        }
        // Any value found is returned as its toString, so a JSONObject comes back as its JSON
        // text.
        return data != null ? data.toString() : null;
    }

    @Override
    public String resolveAdUnit(Object view) {
        return getAdUnitId();
    }
}
