package p.haeg.mediation;

/**
 * Checks an ad and reports the result through a callback.
 */
public interface AdEventHandler {

    /**
     * Checks the given ad and reports the result to the callback.
     *
     * @param adObject              An ad object (e.g. BannerView, NativeAd, etc.)
     * @param playerCallback        A custom {@link PlayerCallback} interface.
     */
    void checkAd(Object adObject,  PlayerCallback playerCallback);

    /**
     * Interface method to handle some cleanups
     */
    void clear();
}
