/*
 * Parses a creative's JSON once, in the constructor, into its ids, URL, media, app, video and
 * image list, and keeps the JSONObject itself. The other int and boolean getters read the kept
 * JSON on each call, so later changes to that object show in them but not in the parsed fields.
 * toJson returns that same object, not a copy. A missing key gives an empty string, a null
 * sub-object or a default, never an exception.
 */
package com.dalnenor.sdk.openadsdk.core.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad creative, read from its JSON (AdInfoParser) and written back as the same JSON.
 */
public class AdInfo2 {
    private final JSONObject json;
    private final String adId;
    private final String adKey;
    private final String url;
    private final MediaInfo mediaInfo;
    private final AppInfo appInfo;
    private final Video video;
    private final List<Image> imageList = new ArrayList<>();

    public AdInfo2(JSONObject json) {
        this.json = json;
        // optString gives "" for a missing key, so an absent id reads as empty, not null.
        adId = json.optString("ad_id");
        adKey = json.optString("ad_key");
        url = json.optString("target_url");
        JSONObject media = json.optJSONObject("media");
        // A media object with no url still yields a MediaInfo whose url is "".
        mediaInfo = media == null ? null : new MediaInfo(media.optString("url"));
        JSONObject app = json.optJSONObject("app");
        appInfo = app == null ? null : new AppInfo(app.optString("app_name"));
        JSONObject videoJson = json.optJSONObject("video");
        video = videoJson == null ? null : new Video(videoJson);
        JSONArray images = json.optJSONArray("image");
        // A missing array leaves the list empty, and entries that are not objects are skipped.
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            if (image != null) {
                imageList.add(new Image(image));
            }
        }
    }

    /** A creative with an ad id; the reward and app-open screens show only these. */
    public static boolean isSupportedAd(AdInfo2 adInfo) {
        // An id of "" fails the check, and so does a null creative.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getAdId());
    }

    public JSONObject toJson() {
        return json;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    /** Derived from the ad id; 0 when there is none. */
    public int getCacheKey() {
        // String.hashCode can be negative, and two ids can share it; "ad" gives 3107.
        return TextUtils.isEmpty(adId) ? 0 : adId.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public boolean hasMediaInfo() {
        return mediaInfo != null;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Video getVideo() {
        return video;
    }

    public List<Image> getImageList() {
        // The live list, not a copy, so a caller that changes it changes this creative.
        return imageList;
    }

    public int getCacheType() {
        // 0 when the key is absent or its value is not a number.
        return json.optInt("cache_type");
    }

    public int getInteractionType() {
        return json.optInt("interaction_type");
    }

    public int getTemplateType() {
        return json.optInt("template_type");
    }

    public int getTemplateVariant() {
        return json.optInt("template_variant");
    }

    public int getBottomBarMode() {
        return json.optInt("bottom_bar_mode");
    }

    public int getImageMode() {
        return json.optInt("image_mode");
    }

    public boolean hidesDislike() {
        // false when absent, while isDislikeEnabled defaults to true; the two keys are read
        // separately.
        return json.optBoolean("hide_dislike");
    }

    public boolean isDislikeEnabled() {
        return json.optBoolean("dislike_enabled", true);
    }

    public static class MediaInfo {
        private final String url;

        MediaInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AppInfo {
        private final String appName;

        AppInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    /**
     * One entry of the image array; AdInfoChecker looks only at its url.
     */
    public static class Image {
        private final int width;
        private final int height;
        private final String url;

        Image(JSONObject json) {
            // 0 when missing; the url is "" when missing.
            width = json.optInt("width");
            height = json.optInt("height");
            url = json.optString("url");
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Built from the video object; every field falls back to its default when its key is missing.
     */
    public static class Video {
        private final int width;
        private final int height;
        private final String videoUrl;
        private final String fileName;

        Video(JSONObject json) {
            width = json.optInt("width");
            height = json.optInt("height");
            videoUrl = json.optString("video_url");
            // "" when missing, like the url.
            fileName = json.optString("file_name");
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
