/*
 * Reads default width and height for the banner, interstitial and rewarded formats from the remote
 * config's "ad_default_size" object, then answers size lookups by format. loadSizes must run
 * before getHeight or getWidth, because the three size fields start null and those getters
 * dereference them.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class AdSizeConfig {
    public AdSize bannerSize;
    public AdSize interstitialSize;
    public AdSize rewardedSize;
    public JSONObject adSizeConfig = new JSONObject();

    public void loadSizes() {
        try {
            // If a format object is missing, optJSONObject returns null and the chained optInt
            // call throws NullPointerException, which the catch below handles.
            adSizeConfig = RemoteConfig.INSTANCE.getConfig().getJsonObject("ad_default_size");
            bannerSize = new AdSize(
                    adSizeConfig.optJSONObject("banner").optInt("width"),
                    adSizeConfig.optJSONObject("banner").optInt("height"));
            interstitialSize = new AdSize(
                    adSizeConfig.optJSONObject("interstitial").optInt("width"),
                    adSizeConfig.optJSONObject("interstitial").optInt("height"));
            rewardedSize = new AdSize(
                    adSizeConfig.optJSONObject("rewarded").optInt("width"),
                    adSizeConfig.optJSONObject("rewarded").optInt("height"));
        } catch (NullPointerException e) {
            // All three sizes are reset to 0 by 0, including any already parsed before the
            // failure, so one missing format zeroes every format.
            bannerSize = new AdSize(0, 0);
            interstitialSize = new AdSize(0, 0);
            rewardedSize = new AdSize(0, 0);
        }
    }

    public int getHeight(AdFormat adFormat) {
        switch (adFormat) {
            case BANNER:
                return bannerSize.getHeight();
            case INTERSTITIAL:
                return interstitialSize.getHeight();
            case REWARDED:
                return rewardedSize.getHeight();
            // Any format other than the three handled ones reads as 0, and so does getWidth's
            // default.
            default:
                return 0;
        }
    }

    public int getWidth(AdFormat adFormat) {
        switch (adFormat) {
            case BANNER:
                return bannerSize.getWidth();
            case INTERSTITIAL:
                return interstitialSize.getWidth();
            case REWARDED:
                return rewardedSize.getWidth();
            default:
                return 0;
        }
    }
}
