// Stand-in for the Google Mobile Ads SDK's NativeCustomFormatAd (an ad SDK, not part of this project, that can't
// be had here): a loaded custom format native ad: its format id and text assets, as its creator gives them.
package com.google.android.gms.ads.nativead;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeCustomFormatAd {
    private final String customFormatId;
    private final Map<String, CharSequence> texts;

    public NativeCustomFormatAd(String customFormatId, Map<String, CharSequence> texts) {
        this.customFormatId = customFormatId;
        this.texts = new LinkedHashMap<>(texts);
    }

    public String getCustomFormatId() {
        return customFormatId;
    }

    public List<String> getAvailableAssetNames() {
        // Only text assets exist here, so no image asset name ever appears, unlike the SDK.
        return new ArrayList<>(texts.keySet());
    }

    public CharSequence getText(String assetName) {
        return texts.get(assetName);
    }
}
