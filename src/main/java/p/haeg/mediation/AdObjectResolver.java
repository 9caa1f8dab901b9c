/*
 * Locates the network's ad inside a mediator's ad object by reflection, bounded by the depth in
 * the Vungle config for the ad's format. The search gives null, rather than failing, when the
 * network's SDK class is absent or no usable config exists for that format.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.ads.BaseAd;

/**
 * Finds the Vungle ad in a mediator's ad object (in its adapter), at most as deep as the "obj" section of the
 * format's Vungle config says.
 */
public final class AdObjectResolver {
    public static final AdObjectResolver INSTANCE = new AdObjectResolver();

    private AdObjectResolver() {
    }

    public Object resolve(Object mediatorAd, AdFormat adFormat, AdObjectType key) {
        // The ad's class is only touched when the Vungle SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.vungle.ads.BaseAd")) {
            return null;
        }
        // The adapter manager's entry for this network and format; null or any object that is not
        // an AdConfigBase means there is nothing to search with.
        Object config = AdapterManager.getInstance().getAdapter(AdSdk.VUNGLE, adFormat);
        if (!(config instanceof AdConfigBase)) {
            return null;
        }
        RefGenericConfigAdNetworksDetails details =
                ((AdConfigBase) config).parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        // Only objects of the SDK's ad class count as a match, and the config's "md" value limits
        // how many fields deep the search goes.
        return ReflectionUtils.findObject(key, BaseAd.class, mediatorAd, details.getMd());
    }
}
