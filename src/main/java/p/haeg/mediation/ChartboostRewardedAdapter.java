/*
 * Supplies the ad object, handler and parameters for a Chartboost rewarded ad to the shared
 * AdObjectHolder flow. The params given at construction are returned by createAdNetworkParams and
 * feed the other creators. When the ad came through one of five listed mediators, createAdObject
 * rebuilds it through ChartboostAdFactory, using the md value from the registered rewarded
 * adapter's config when there is one. Any other mediator gets the raw ad object, and no native
 * details are provided.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.jvm.internal.Intrinsics;

public final class ChartboostRewardedAdapter extends AdObjectHolder {

    public final AdNetworkParams adNetworkParams;

    public ChartboostRewardedAdapter(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        ChartboostHandlerFactory factory = new ChartboostHandlerFactory();
        AdNetworkHandler handler = factory.create(this.createAdNetworkParams());
        Intrinsics.checkNotNullExpressionValue(handler, "ChartboostRewardedAdNetw\u2026kHandler(adNetworkParams)");
        return handler;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public Object createAdObject() {
        AdSdk createAdSdk = this.createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        Object adObject;
        // The mediator SDK chooses the path: ADMOB, GAM, MAX, ADMOST and GRAVITE need the ad
        // rebuilt by the factory, while any other mediator uses the ad as given.
        switch (createAdSdk) {
            case ADMOB:
            case GAM:
            case MAX:
            case ADMOST:
            case GRAVITE:
                ChartboostAdFactory factory = ChartboostAdFactory.INSTANCE;

                Object originalAd = this.createAdNetworkParams().getAdObject();
                AdManager cachedAd = getCachedAd();
                RefGenericConfigAdNetworksDetails details = cachedAd != null ? cachedAd.getConfigDetails() : null;
                // md stays null when no adapter is registered or the adapter has no config
                // details, and createAd receives that null as is.
                Integer md = details != null ? details.getMd() : null;
                adObject = factory.createAd(originalAd, md);
                break;
            default:
                adObject = this.createAdNetworkParams().getAdObject();
        }

        return adObject;
    }

    public final AdManager getCachedAd() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        // An adapter registered under this key that is not an AdManager is treated like no
        // adapter, so the method returns null.
        AdManager cached = (AdManager) (adapter instanceof AdManager ? adapter : null);
        return cached;
    }
}
