/*
 * Checks that AppContextHolder's settings are an EmptyAdSettings with fixed values. applyConfig
 * and setTimeout leave the rate limit at 5 calls per 1000 ms and the timeout at 3000 ms.
 * getSdkModeByName finds a mode by its name and returns null for an unknown name or for null.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;

import org.json.JSONObject;
import org.junit.Test;

public class EmptyAdSettingsTest {
    @Test
    public void theSdksSettingsIgnoreAnyConfigAndOnlyLookUpModesByName() throws Exception {
        AdSettings settings = AppContextHolder.getSettings();
        assertTrue(settings instanceof EmptyAdSettings);

        // The config asks for a limit of 1, yet the count below stays 5.
        settings.applyConfig(new JSONObject().put("rate_limit_count", 1), null);
        settings.setTimeout(1);
        assertEquals(5, settings.getRateLimitCount());
        assertEquals(1000, settings.getRateLimitWindowMs());
        assertEquals(3000, settings.getTimeoutMillis());

        assertEquals(SdkMode.DEFAULT, settings.getSdkModeByName("Default").getMode());
        assertNull(settings.getSdkModeByName("turbo"));
        assertNull(settings.getSdkModeByName(null));
    }
}
