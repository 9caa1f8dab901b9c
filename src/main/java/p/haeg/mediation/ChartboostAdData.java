/*
 * Wraps a Chartboost fullscreen ad for the engine, with the SDK fixed to Chartboost and the format
 * taken from the mediator's data. When a ChartboostAdHolder is given, it supplies the VAST content
 * and the metadata; otherwise the base class does.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import org.json.JSONObject;

import java.util.List;

/**
 * A Chartboost fullscreen ad as its handler reads it: its VAST document and JSON are those its
 * {@link ChartboostAdHolder} read; an ad of no given content type is MRAID.
 */
public final class ChartboostAdData extends NetworkAdHolder {
    public final ChartboostAdHolder adHolder;

    public ChartboostAdData(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                            AdContentType adContentType, ChartboostAdHolder adHolder) {
        // Reads the format from the mediator's data, so mediatorExtraData must not be null. A null
        // content type is replaced by MRAID.
        super(ad, classNameList, mediatorExtraData, AdSdk.CHARTBOOST, mediatorExtraData.getAdFormat(),
                adContentType != null ? adContentType : AdContentType.MRAID);
        this.adHolder = adHolder;
    }

    @Override
    public String getVastContent() {
        return adHolder != null ? adHolder.getVastContent() : super.getVastContent();
    }

    @Override
    public MetaDataExtractor<JSONObject> getMetaDataExtractor() {
        // The holder itself serves as the metadata extractor, so its JSON is what the handler
        // reads.
        return adHolder != null ? adHolder : super.getMetaDataExtractor();
    }
}
