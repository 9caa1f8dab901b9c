/*
 * Wraps one Chartboost fullscreen ad for ChartboostHandlerFactory, which asks isVast and isJson to
 * pick a handler and then leaves the holder on the params as their metadata extractor. Every
 * accessor repeats the lookup through NetworkAdHolder.findContent, keyed by the Chartboost SDK,
 * the ad's format and a section name, and nothing is cached. The ad is held only weakly, so the
 * holder never keeps it alive.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * What a Chartboost fullscreen ad carries, read when its handler is chosen: its VAST document (the "vast" section of
 * the format's Chartboost config) for a video ad, or its markup ("data"): the JSON of a native template, or else the
 * page of an MRAID ad.
 */
public final class ChartboostAdHolder implements MetaDataExtractor<JSONObject> {
    public final WeakReference<Object> adReference;
    public final AdFormat adFormat;

    public ChartboostAdHolder(Object ad, AdFormat adFormat) {
        this.adReference = new WeakReference<>(ad);
        this.adFormat = adFormat;
    }

    /** The ad's VAST document, or null. */
    public String getVastContent() {
        return NetworkAdHolder.findContent(AdSdk.CHARTBOOST, adFormat, adReference.get(), "vast");
    }

    /** The JSON of the ad's markup, or null when its markup is no JSON object. */
    @Override
    public JSONObject getData() {
        String markup = NetworkAdHolder.findContent(AdSdk.CHARTBOOST, adFormat, adReference.get(), "data");
        try {
            return markup != null ? new JSONObject(markup) : null;
        } catch (JSONException e) {
            // So a markup that is not a JSON object gives null here, isJson turns false and the
            // factory takes its non-JSON branch.
            return null;
        }
    }

    public boolean isVast() {
        return getVastContent() != null;
    }

    public boolean isJson() {
        return getData() != null;
    }
}
