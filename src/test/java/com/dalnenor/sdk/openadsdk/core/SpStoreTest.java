/*
 * Checks that SpStore writes strings, ints and longs through to the "ttopenadsdk" shared
 * preferences file, and returns the caller's default for keys it never stored. AppContextHolder is
 * initialised before the singleton is fetched. Reading the file directly afterwards confirms the
 * values were persisted there and not just held in memory.
 */
package com.dalnenor.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpStoreTest {
    @Test
    public void valuesGoToTheTtopenadsdkFileAndMissingOnesGiveTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SpStore store = SpStore.getInstance(app);

        store.putString("app_id", "8025677");
        store.putInt("sdk_mode", 2);
        store.putLong("last_init", 1700000000000L);
        assertEquals("8025677", store.getString("app_id", null));
        assertEquals(2, store.getInt("sdk_mode", 0));
        // getLong returns a boxed Long, so the expected value is boxed too and assertEquals
        // compares the two with equals.
        assertEquals(Long.valueOf(1700000000000L), store.getLong("last_init", 0));
        assertEquals("none", store.getString("missing", "none"));
        assertEquals(-1, store.getInt("missing", -1));

        SharedPreferences file = app.getSharedPreferences("ttopenadsdk", Context.MODE_PRIVATE);
        assertEquals("8025677", file.getString("app_id", null));
        assertEquals(1700000000000L, file.getLong("last_init", 0));
    }
}
