/*
 * Reads the line item text from the mediator's ad object by reflection, using the field name and
 * depth from the format's config. It returns the found object as a string, or null when the
 * config, the field name, the ad or the field is missing. The ad is supplied separately through
 * setAdReference and held weakly, so the extractor can exist before the ad does.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * The mediator's ad data that an in-app bid is matched against: the line item data of a GAM ad (the text that
 * carries the bid's cache id, auction id or bid identifier). It lies in the mediator's ad in the field the format's
 * config names ("tag": the field "me", at most "md" deep), searched under the format's reflection key.
 */
public final class AdRequestParams implements MetaDataExtractor<Object> {
    private final AdNetworkConfig4 config;
    private final AdObjectType reflectionId;
    /**
     * Starts as an empty reference, so getData searches nothing until setAdReference supplies the
     * ad.
     */
    private WeakReference<Object> adReference = new WeakReference<>(null);

    /** The mediator and the format say whose config was taken; the data is read the same way for each. */
    public AdRequestParams(AdNetworkConfig4 config, AdSdk mediatorSdk, AdFormat adFormat, AdObjectType reflectionId) {
        this.config = config;
        this.reflectionId = reflectionId;
    }

    public void setAdReference(WeakReference<Object> adReference) {
        this.adReference = adReference;
    }

    @Override
    public Object getData() {
        // A null config or a config without "tag" gives no data; the field name "me" is required,
        // while the depth "md" is passed on as it is.
        RefJsonConfigAdNetworksDetails tag = config != null ? config.tag : null;
        if (tag == null || tag.getMe() == null) {
            return null;
        }
        Object data = ReflectionUtils.findObjectByName(reflectionId, adReference.get(), tag.getMe(), tag.getMd());
        // The found object is turned into text, whatever its type.
        return data != null ? data.toString() : null;
    }
}
