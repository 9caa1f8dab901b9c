// Stand-in for Pangle's PAGNativeAd (the Pangle SDK can't be had here): a loaded native ad, holding its data as its
// creator gives it.
package com.dalnenor.sdk.openadsdk.api.nativeAd;

import java.util.HashMap;
import java.util.Map;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public PAGNativeAd(PAGNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}
