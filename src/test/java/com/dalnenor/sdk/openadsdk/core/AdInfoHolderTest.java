/*
 * Checks AdInfoHolder's static summary cache, keyed by each ad's cache key. updateCache fills in
 * the host and the host app name, markShownByAd sets status 1, and markClickedById counts clicks.
 * The host comes from target_url, or from media.url when target_url is empty. Caching again with
 * the same ad_key keeps the existing summary, while a new ad_key refills it and resets status to
 * 0. The cache is shared across tests, so each test uses its own ad_id.
 */
package com.dalnenor.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoHolderTest {
    /**
     * Builds an ad with the given ids and URLs and a fixed host app name.
     */
    private static AdInfo2 ad(String adId, String adKey, String url, String mediaUrl) throws Exception {
        return AdInfoParser.parse(new JSONObject().put("ad_id", adId).put("ad_key", adKey).put("target_url", url)
                .put("media", new JSONObject().put("url", mediaUrl)).put("app", new JSONObject().put("app_name", "Block Puzzle")));
    }

    @Test
    public void anAdsSummaryKeepsItsHostAppNameAndWhetherItWasShownAndClicked() throws Exception {
        AdInfo2 ad = ad("holder-1", "k1", "https://shop.example.com/p?id=1", null);
        AdInfoHolder.updateCache(ad);
        AdInfoHolder.markShownByAd(ad);
        AdInfoHolder.markClickedById(ad.getCacheKey());
        // The second click on the same ad still leaves the count at 1.
        AdInfoHolder.markClickedById(ad.getCacheKey());

        AdInfoHolder summary = AdInfoHolder.cache.get(ad.getCacheKey());
        assertEquals("shop.example.com", summary.getHost());
        assertEquals("Block Puzzle", summary.getAppName());
        assertEquals(1, summary.getStatus());
        assertEquals(1, summary.getClickCount());
    }

    @Test
    public void theSameAdKeyKeepsTheSummaryAndANewKeyRefillsItFromTheMediaUrlWithoutATargetUrl() throws Exception {
        AdInfoHolder.updateCache(ad("holder-2", "k1", "https://first.example.com/", null));
        AdInfo2 same = ad("holder-2", "k1", "https://other.example.com/", null);
        // The ad is marked shown before the second updateCache, so a status of 1 afterwards shows
        // the summary was not replaced.
        AdInfoHolder.markShownByAd(same);
        AdInfoHolder.updateCache(same);
        AdInfoHolder summary = AdInfoHolder.cache.get(same.getCacheKey());
        assertEquals("first.example.com", summary.getHost());
        assertEquals(1, summary.getStatus());

        // The assertions below read the summary fetched earlier, so a new key changes that same
        // object in place.
        AdInfoHolder.updateCache(ad("holder-2", "k2", "", "https://cdn.example.net/v.mp4"));
        assertEquals("cdn.example.net", summary.getHost());
        assertEquals(0, summary.getStatus());

        // Clicking an ad that was never cached must not create an entry for it.
        AdInfoHolder.markClickedById(ad("unknown", "k", "", null).getCacheKey());
        assertFalse(AdInfoHolder.cache.containsKey(ad("unknown", "k", "", null).getCacheKey()));
    }
}
