/*
 * A stateless singleton. createAd first checks by name that the Chartboost Ad class is present,
 * then runs a reflection search for an Ad instance inside the mediator's ad.
 */
package p.haeg.mediation;

import com.chartboost.sdk.ads.Ad;

/** Finds the Chartboost ad in a mediator's ad object (in its adapter). */
public final class ChartboostAdFactory {
    public static final ChartboostAdFactory INSTANCE = new ChartboostAdFactory();

    private ChartboostAdFactory() {
    }

    /** The Chartboost ad within md levels of the mediator's ad, or null (also when the SDK is not in the app). */
    public Object createAd(Object ad, Integer md) {
        if (!ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Ad")) {
            return null;
        }
        // The Ad.class reference comes after the class check, so it is reached only when the SDK
        // is present.
        return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, Ad.class, ad, md);
    }
}
