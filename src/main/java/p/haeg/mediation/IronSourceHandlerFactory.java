/*
 * The extractor is bound to the ad at creation and holds it only weakly, so it does not keep the
 * ad alive after the host lets it go.
 */
package p.haeg.mediation;

/** Creates the handler of an ironSource interstitial, with the extractor of the ad's JSON set on its params first. */
public final class IronSourceHandlerFactory {
    public AdNetworkHandler create(AdNetworkParams adNetworkParams) {
        adNetworkParams.setMetaDataExtractor(new IronSourceMetaDataExtractor(adNetworkParams.getAdObject()));
        return new IronSourceInterstitialAdapter3(adNetworkParams);
    }
}
