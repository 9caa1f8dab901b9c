/*
 * Wraps one network's loaded ad in a weak reference and answers both adapter-side and
 * controller-side questions from that single object. Every content lookup goes through
 * findContent. It asks AdapterManager for the network's config for this format, reads the named
 * section's key and depth, pulls that field out of the ad by reflection and filters it by the
 * optional pattern. The blocked flag and activity tracking belong together: markAsBlocked sets the
 * flag, so shouldVerify turns false, and starts tracking the listed activities until release stops
 * it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One network's ad as its handler reads it, for either handler base: the ad object and the activity that shows it
 * (the {@link AdDataHolder} of a {@link BaseAdNetworkAdapter}) and its content, units and SDKs (the {@link AdWrapper}
 * of a {@link BaseAdController}). The content is the text that the format's section of the network's config points
 * at in the ad object: "data" (key: the field's name, md: how deep) for its markup or JSON, "vast" for its VAST
 * document; a section's "reg", when given, is a pattern the text must contain (as "<VAST" where one field holds
 * either). The activity names are those whose activity is closed when the ad is blocked.
 */
public class NetworkAdHolder extends BaseAdViewController implements AdWrapper {
    public final MediatorExtraData mediatorExtraData;
    public final AdSdk adSdk;
    public final AdFormat adFormat;
    public final AdContentType adContentType;
    /**
     * Set only by markAsBlocked and never cleared here; once it is true, shouldVerify reports
     * false for good.
     */
    public boolean blocked;

    public NetworkAdHolder(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData, AdSdk adSdk,
                           AdFormat adFormat, AdContentType adContentType) {
        super(classNameList);
        // Weak, so this holder does not keep the ad alive; once the ad is collected, isReady turns
        // false.
        setAdView(new WeakReference<>(ad));
        this.mediatorExtraData = mediatorExtraData;
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.adContentType = adContentType;
    }

    /** The text of the ad object's field that the section of the format's config names, or null. */
    public final String findContent(String section) {
        return findContent(adSdk, adFormat, getAdViewTarget(), section);
    }

    /** The text of the field of the network's ad object that the section of the format's config names (and its "reg" finds), or null. */
    public static String findContent(AdSdk adSdk, AdFormat adFormat, Object ad, String section) {
        // The registry may hold something other than an AdConfigBase for this network and format,
        // or nothing at all; both cases give null.
        Object config = AdapterManager.getInstance().getAdapter(adSdk, adFormat);
        if (!(config instanceof AdConfigBase)) {
            return null;
        }
        RefStringConfigAdNetworksDetails details =
                ((AdConfigBase) config).parseDetails(section, RefStringConfigAdNetworksDetails.class);
        // A section with no key names no field to read.
        if (details.getKey() == null) {
            return null;
        }
        // Searches the ad's fields for one named by the key, down to md levels deep.
        Object content = ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, ad, details.getKey(), details.getMd());
        // The pattern only has to be found somewhere in the text, not match all of it. With reg
        // "<VAST", a field holding "<?xml ...><VAST ..." passes while one holding JSON gives null.
        // The pattern is compiled again on every call.
        if (content == null || details.getReg() != null && !Pattern.compile(details.getReg()).matcher(content.toString()).find()) {
            return null;
        }
        // Any field type is accepted; its toString is the content.
        return content.toString();
    }

    /** The extractor of the ad's JSON: its "data" content, parsed; null when it has none or it is no JSON object. */
    public MetaDataExtractor<JSONObject> getMetaDataExtractor() {
        // The lambda reads the content each time it is invoked, so it follows whatever ad the
        // holder points at by then, including one swapped in by onAdLoaded.
        return () -> {
            String data = getAdUrl();
            try {
                return data != null ? new JSONObject(data) : null;
            } catch (JSONException e) {
                return null;
            }
        };
    }

    @Override
    public boolean isReady() {
        // Checks only that the weakly held ad is still there, not that it has any content.
        return getAdViewTarget() != null;
    }

    @Override
    public String getAdUrl() {
        return findContent("data");
    }

    @Override
    public String resolveAdUnit(Object view) {
        // The view is ignored; every view maps to the mediator's ad unit.
        return getAdUnitId();
    }

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public String getAdUnitId() {
        return mediatorExtraData.getAdUnitId();
    }

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        // Never claims an ad type, whatever the params are.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (ad != null) {
            // A null ad keeps the current one rather than clearing it.
            setAdView(new WeakReference<>(ad));
        }
    }

    @Override
    public String getVastContent() {
        return findContent("vast");
    }

    @Override
    public AdContentType getAdContentType() {
        return adContentType;
    }

    @Override
    public String getCreativeId(Object ad) {
        return null;
    }

    @Override
    public AdSdk getMediatorSdk() {
        return mediatorExtraData.getMediatorSdk();
    }

    @Override
    public String getMediatorAdUnitId() {
        // Same value as getAdUnitId, since both come from the mediator's extra data.
        return mediatorExtraData.getAdUnitId();
    }

    @Override
    public boolean shouldVerify() {
        return !blocked;
    }

    @Override
    public void markAsBlocked() {
        blocked = true;
        // Tracking starts only here, so the activities named in the constructor are watched only
        // after a block.
        startTrackingActivity();
    }

    @Override
    public void release() {
        // Stops tracking whether or not a block ever started it.
        stopTrackingActivity();
    }
}
