/*
 * Carries what a mediation adapter learned about one loaded ad to the network handler that
 * AdNetworkFactory picks for it. The constructor fixes the mediator, ad object, format and unit
 * id. Everything else, from the serving network to the extras map, arrives later through setters;
 * MesonBannerAdapter3's verifyAd calls them right after construction, before it hands the object
 * on. Nothing here is synchronized, so writes made after the object is shared between threads
 * carry no visibility promise.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** What the mediator says of one watched ad: the mediator, its ad object, format and unit id, and the serving network. */
public class MediatorExtraData {
    private final AdSdk mediatorSdk;
    /**
     * Held weakly, so this record never keeps the ad alive; getAdObject returns null once the ad
     * is collected or release clears it.
     */
    private final WeakReference<Object> adObject;
    private final AdFormat adFormat;
    private final String adUnitId;
    private AdSdk adNetworkSdk;
    /**
     * Starts empty and only grows. setExtraData merges into it and getExtraData hands out this
     * same map, so callers' writes land here too. It is a plain HashMap, so concurrent writers
     * need their own locking.
     */
    private final Map<String, Object> extraData = new HashMap<>();

    public MediatorExtraData(AdSdk mediatorSdk, Object adObject, AdFormat adFormat, String adUnitId) {
        this.mediatorSdk = mediatorSdk;
        // A null ad still gets a reference, so adObject itself is never null and release never
        // throws.
        this.adObject = new WeakReference<>(adObject);
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
    }

    public AdSdk getMediatorSdk() {
        return mediatorSdk;
    }

    /** The mediator's ad object (its ad view or fullscreen ad); null once the host let it go. */
    public Object getAdObject() {
        return adObject.get();
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The network that served the ad, once the mediator said it. */
    public AdSdk getAdNetworkSdk() {
        return adNetworkSdk;
    }

    public void setAdNetworkSdk(AdSdk adNetworkSdk) {
        this.adNetworkSdk = adNetworkSdk;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    private android.os.Bundle credentials;

    /** The serving network's server parameters as the mediator gives them (an AppLovin zone's "zone_id", say). */
    public android.os.Bundle getCredentials() {
        return credentials;
    }

    public void setCredentials(android.os.Bundle credentials) {
        this.credentials = credentials;
    }

    /** The mediator's instance of the serving network (LevelPlay's), once the mediator said it. */
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /** Whether the mediator's in-app bidding served the ad (the winning network is then the mediator's own). */
    private boolean bidding;

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    /** Lets go of the mediator's ad object, once the ad's holder is cleared. */
    public void release() {
        // Only the reference is cleared; format, unit id and every set field stay readable after
        // release.
        adObject.clear();
    }

    {
        // The serving network is NONE (unknown) until the mediator or the network factory says which it is.
        adNetworkSdk = AdSdk.NONE;
    }

    /** The served ad's creative id and banner size, as the mediator tells them. */
    private String creativeId;
    private AdSize adSize;
    /** What a direct mediation said of the ad it asks to verify: its content and the network's unit id. */
    private Object adContent;
    private String adNetworkUnitId;

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdContent(Object adContent) {
        this.adContent = adContent;
    }

    public void setAdNetworkUnitId(String adNetworkUnitId) {
        this.adNetworkUnitId = adNetworkUnitId;
    }

    /** Adds the extra data the mediation gave with the ad (the network's placement ids, say) to the ad's extras. */
    public void setExtraData(Map<String, ?> extraData) {
        // A null map changes nothing. Entries with a null key or value are skipped and a repeated
        // key overwrites, so merging {a=1} and then {a=2, b=null} leaves {a=2}.
        if (extraData != null) {
            for (Map.Entry<String, ?> entry : extraData.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.extraData.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
