/*
 * Decides on each call whether an ad of one format has VAST content, by looking it up through
 * NetworkAdHolder.findContent.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * What a Vungle ad of one format carries, read when its handler is chosen: a VAST document (the "vast" section of
 * the format's config) makes it an ad whose content is checked when it loads; otherwise it is an MRAID ad, checked
 * in its WebView when it shows.
 */
public final class AdFormatInfo {
    public final AdFormat adFormat;
    /**
     * Starts as a reference to null, so until setAdReference is called, or after the ad is
     * collected, the lookup is given a null ad.
     */
    public WeakReference<Object> adReference = new WeakReference<>(null);

    public AdFormatInfo(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdReference(WeakReference<Object> adReference) {
        this.adReference = adReference;
    }

    /** The ad carries a VAST document. */
    public boolean isSupported() {
        return NetworkAdHolder.findContent(AdSdk.VUNGLE, adFormat, adReference.get(), "vast") != null;
    }
}
