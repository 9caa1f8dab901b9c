/*
 * Checks UmenUtil against a cfg asset made of key=value lines. The channel id maps to a channel
 * name, and the umen_appkey value and that name go into UMConfigure's start. An unknown id or a
 * missing asset falls back to one fixed name. Each test builds its own asset set from a one-entry
 * zip.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UmenUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsCfgMapsTheChannelAndStartsUmengWithTheAppKey() throws Exception {
        // UMConfigure keeps these flags in static fields that outlive a test, so they are cleared
        // before UmenUtil runs.
        UMConfigure.logEnabled = UMConfigure.preInitialized = UMConfigure.initialized = false;
        UmenUtil umen = new UmenUtil(appWithAssets("cfg", "channel_id=9606\numen_appkey=key-1\n"));
        assertEquals("oppo", umen.getChannelNameById());
        // Passing true is checked to turn logging on along with pre-initialization.
        umen.preInitUmen(true);
        assertTrue(UMConfigure.logEnabled && UMConfigure.preInitialized);
        umen.initUmen();
        assertTrue(UMConfigure.initialized);
        assertEquals("key-1", UMConfigure.appKey);
        assertEquals("oppo", UMConfigure.channel);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
    }

    @Test
    public void anUnknownChannelIdOrAMissingCfgIsUnknown() throws Exception {
        // An id with no mapping gives the same fallback name as a context whose assets hold no cfg
        // at all.
        assertEquals("未知", new UmenUtil(appWithAssets("cfg", "channel_id=1234\n")).getChannelNameById());
        UmenUtil withoutCfg = new UmenUtil(appWithAssets("other", ""));
        assertEquals("未知", withoutCfg.getChannelNameById());
        // With no cfg, a property lookup gives null instead of failing.
        assertNull(withoutCfg.getProperty("umen_appkey"));
    }

    /** The app context, with assets read from an APK (a zip) that holds the one asset given. */
    private Context appWithAssets(String name, String text) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // An APK keeps its assets under assets/, so the entry needs that prefix for
            // AssetManager to find it by its bare name.
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is replaced; everything else still comes from the Robolectric
        // application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
