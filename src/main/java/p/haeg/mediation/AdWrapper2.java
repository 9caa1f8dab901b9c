/*
 * Adapts an AppLovin ad to AdWrapper. It keeps the ad weakly in the base view controller and runs
 * the JSON extractor over it at construction and again on each load. It answers the creative
 * questions from the extractor's latest data: the VAST content, the creative id, and the raw data
 * as the URL text to check. The unit ids and mediator network come from the mediator data. A
 * single blocked flag turns verification off once markAsBlocked has been called.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The data of an AppLovin ad for its handler: the ad object, what the mediator said of it, and what the ad's
 * response JSON holds (its VAST document or markup, its creative id). The listed activities are the ones the ad is
 * shown in, closed when it is blocked.
 */
public class AdWrapper2 extends BaseAdViewController implements AdWrapper {
    public final MediatorExtraData mediatorExtraData;
    public final AdContentType adContentType;
    public final JsonMetaDataExtractor extractor;
    /**
     * False until markAsBlocked; public, so other code can read or set it directly.
     */
    public boolean blocked;

    public AdWrapper2(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                      AdContentType adContentType, JsonMetaDataExtractor extractor) {
        super(classNameList);
        this.mediatorExtraData = mediatorExtraData;
        this.adContentType = adContentType;
        this.extractor = extractor;
        // The ad is stored weakly in the base controller, while the extractor reads it right away,
        // so the data is ready before the ad loads.
        setAdView(new WeakReference<>(ad));
        // The first extraction happens here; onAdLoaded repeats it so data that only exists after
        // loading is picked up.
        extractor.extract(ad);
    }

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        // No request params are ever treated as supported by this wrapper.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onAdLoaded(Object ad) {
        extractor.extract(ad);
    }

    @Override
    public String getVastContent() {
        return extractor.getVastContent();
    }

    @Override
    public AdContentType getAdContentType() {
        return adContentType;
    }

    @Override
    public String getCreativeId(Object ad) {
        // Ignores the ad passed in and returns the id from the last extraction.
        return extractor.getCreativeId();
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }

    @Override
    public String getAdUnitId() {
        // The ad unit id and the mediator's ad unit id are the same value, both read from the
        // mediator data.
        return mediatorExtraData.getAdUnitId();
    }

    @Override
    public AdSdk getMediatorSdk() {
        return mediatorExtraData.getMediatorSdk();
    }

    @Override
    public String getMediatorAdUnitId() {
        return mediatorExtraData.getAdUnitId();
    }

    @Override
    public boolean shouldVerify() {
        // Verification stays on until the ad is marked blocked, and then stays off for good.
        return !blocked;
    }

    @Override
    public void markAsBlocked() {
        blocked = true;
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public boolean isReady() {
        // Ready as soon as an extraction has produced data; before that, getAdUrl returns null.
        return extractor.getData() != null;
    }

    /** The markup, VAST document or JSON whose URLs are checked. */
    @Override
    public String getAdUrl() {
        Object data = extractor.getData();
        // Whatever the extractor holds (markup, VAST or JSON) is turned into text for the URL
        // checks.
        return data != null ? data.toString() : null;
    }

    @Override
    public String resolveAdUnit(Object view) {
        return getAdUnitId();
    }
}
