/*
 * Reads private fields of ad objects by reflection: one method tells whether an interstitial's
 * unit state reads as ready to display a prebid ad, and the other fetches a GAM ad unit id. Both
 * find the field with ActivityProvider.findDeclaredField, open it with setAccessible, and pass any
 * failure up unchanged through sneakyThrow.
 */
package p.haeg.mediation;

import java.lang.reflect.Field;

public final class AdReflectionHelper {
    /**
     * The class holds no state, so this shared instance and any built with the public constructor
     * behave the same.
     */
    public static final AdReflectionHelper instance = new AdReflectionHelper();

    public AdReflectionHelper() {
        super();
    }

    public final boolean isReadyToDisplayPrebid(Object ad) {
        try {
            Field field = ActivityProvider.findDeclaredField(ad.getClass(), "interstitialAdUnitState");
            if (field != null) {
                field.setAccessible(true);
                Object state = field.get(ad);
                String stateName;
                Boolean ready;
                // The state object is compared by its toString text: a state printing
                // READY_TO_DISPLAY_PREBID gives true, one printing LOADING gives false, and a null
                // state gives false.
                if (state != null && (stateName = state.toString()) != null) {
                    ready = stateName.equals("READY_TO_DISPLAY_PREBID");
                } else {
                    ready = null;
                }
                if (ready != null) {
                    return ready;
                }
            }
            return false;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw in front only lets the method end here without
            // a return value.
            throw sneakyThrow(thrown);
        }
    }

    public final String getGamAdUnitId(Object ad) {
        try {
            Field field = ActivityProvider.findDeclaredField(ad.getClass(), "gamAdUnitId");
            field.setAccessible(true);
            Object obj = field.get(ad);
            // A value that is not a String, including null, comes back as null.
            return obj instanceof String ? (String) obj : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
