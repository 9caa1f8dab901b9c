/*
 * setAdView supplies the ad. getData looks up that object's "data" content through
 * NetworkAdHolder.findContent and parses it. isBidSupported is whether that parse succeeds.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * What a Unity interstitial carries, read when its handler is chosen: the JSON of a bid ad (the text that the "data"
 * section of the Unity interstitial config points at in the ad object), which makes its handler the JSON one.
 */
public final class UnityInterstitialMetaDataExtractor implements MetaDataExtractor<JSONObject> {
    public final AdSdk mediatorSdk;
    /**
     * Starts as an empty reference, so until setAdView runs, getData looks up content on a null
     * ad.
     */
    public WeakReference<Object> adView = new WeakReference<>(null);

    public UnityInterstitialMetaDataExtractor(AdSdk mediatorSdk) {
        this.mediatorSdk = mediatorSdk;
    }

    public void setAdView(WeakReference<Object> adView) {
        this.adView = adView;
    }

    @Override
    public JSONObject getData() {
        String data = NetworkAdHolder.findContent(AdSdk.UNITY, AdFormat.INTERSTITIAL, adView.get(), "data");
        // Missing content and text that is not JSON both give null, so isBidSupported is false in
        // either case.
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The ad is a bid ad, with its JSON. */
    public boolean isBidSupported() {
        // Looks up and parses the content again on every call; nothing is cached.
        return getData() != null;
    }
}
