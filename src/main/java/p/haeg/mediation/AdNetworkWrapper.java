package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/**
 * A wrapper class for managing an AdNetworkHandler instance.
 * This class extends the AdObjectHolder class.
 *
 * @property adNetworkHandler The instance of AdNetworkHandler that this wrapper is managing.
 * @property adNetworkParams The parameters related to the AdNetworkHandler instance.
 */
public final class AdNetworkWrapper extends AdObjectHolder {
    public AdNetworkHandler adNetworkHandler2;


    /**
     * Returns the AdNetworkHandler instance that this wrapper is managing.
     *
     * @return The AdNetworkHandler instance.
     */
    @Override
    public AdNetworkHandler getAdNetworkHandler() {
        return adNetworkHandler2;
    }

    public final AdNetworkParams adNetworkParams;


    /**
     * Constructor for the AdNetworkWrapper class.
     *
     * @param adNetworkHandler The instance of AdNetworkHandler that this wrapper is managing.
     */
    public AdNetworkWrapper(AdNetworkHandler adNetworkHandler) {
        this.adNetworkHandler2 = adNetworkHandler;
        AdNetworkParams params = null;
        // Reads through the overridable getter instead of the argument; both hold the same handler
        // at this point.
        AdNetworkHandler handler = getAdNetworkHandler();
        if (handler != null) {
            params = handler.getNetworkParams();
        }
        // Params are fixed at construction, so a handler set later through setAdNetworkHandler
        // does not change them.
        adNetworkParams = params != null ? params : new AdNetworkParams(null, new MediatorExtraData(AdSdk.NONE, null, null, null), null, null, null, null, null);

    }

    /**
     * Returns the parameters related to the AdNetworkHandler instance.
     *
     * @return The parameters related to the AdNetworkHandler instance.
     */
    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    /**
     * Returns the ad object held by the parameters of the managed AdNetworkHandler.
     *
     * @return The ad object, or null if there is none.
     */
    @Override
    public Object createAdObject() {
        AdNetworkHandler handler = getAdNetworkHandler();
        AdNetworkParams params = null;
        if (handler != null) {
            params = handler.getNetworkParams();
        }
        if (params != null) {
            return params.getAdObject();
        }
        return null;
    }


    @Override
    public void setAdNetworkHandler(AdNetworkHandler adNetworkHandler) {
        this.adNetworkHandler2 = adNetworkHandler;
    }

    /**
     * Returns the AdNetworkHandler instance that this wrapper is managing.
     *
     * @return The AdNetworkHandler instance.
     */
    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return getAdNetworkHandler();
    }

    /**
     * Returns null since it's a not native ad wrapper.
     *
     * @return null
     */
    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

}
