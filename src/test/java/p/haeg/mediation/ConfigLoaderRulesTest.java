/*
 * Checks the rules that decide when the SDK config and the block list are fetched again, and how a
 * fetched config is decoded and accepted. LocalStorage, MibeFenState and ApiKeyProvider are
 * process-wide singletons. bindStorage therefore resets the context and key before each test, and
 * a test that changes one puts it back before its next check.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderRulesTest {
    @Before
    public void bindStorage() {
        LocalStorage.init(RuntimeEnvironment.getApplication());
        MibeFenState.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        ApiKeyProvider.INSTANCE.setApiKey("good-key");
    }

    @Test
    public void shouldLoadNeedsContextAndKeyThenAMissingStaleOrOutdatedCopy() {
        SdkConfigLoader loader = new SdkConfigLoader();
        assertTrue(loader.shouldLoad());
        // Without a context, or with a blank key, nothing is loaded.
        MibeFenState.INSTANCE.setContext(null);
        assertFalse(loader.shouldLoad());
        MibeFenState.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        ApiKeyProvider.INSTANCE.setApiKey(" ");
        assertFalse(loader.shouldLoad());
        ApiKeyProvider.INSTANCE.setApiKey("good-key");

        LocalStorage storage = LocalStorage.getInstance();
        // These three values describe a copy that exists, was updated just now and was written by
        // this SDK version. Together with onConfigsLoaded, they make shouldLoad false.
        storage.setBoolean("ge_sdk_c_exist", true);
        storage.put("sdk_c_last_update", System.currentTimeMillis());
        storage.putString("sdk_last_version", ApiKeyProvider.SDK_VERSION);
        ApiKeyProvider.INSTANCE.onConfigsLoaded();
        assertFalse(loader.shouldLoad());
        // A key other than the one the copy was loaded with forces a reload.
        ApiKeyProvider.INSTANCE.setApiKey("other-key");
        assertTrue(loader.shouldLoad());
        ApiKeyProvider.INSTANCE.setApiKey("good-key");
        // A copy written by a different SDK version counts as outdated.
        storage.putString("sdk_last_version", "2.20.0");
        assertTrue(loader.shouldLoad());
        storage.putString("sdk_last_version", ApiKeyProvider.SDK_VERSION);
        // 259200000 ms is 72 hours, old enough for the copy to count as stale.
        storage.put("sdk_c_last_update", System.currentTimeMillis() - 259200000L);
        assertTrue(loader.shouldLoad());
    }

    @Test
    public void theBlockListIsFetchedAgainOnceItsRetryWindowHasPassed() {
        BlockListStore store = new BlockListStore();
        // 7200000 ms is 2 hours. A last update one minute short of that allows a retry; one
        // exactly 2 hours back does not.
        LocalStorage.getInstance().put("bl_last_update", System.currentTimeMillis() - 7200000L + 60000L);
        assertTrue(store.isRetryAllowed());
        LocalStorage.getInstance().put("bl_last_update", System.currentTimeMillis() - 7200000L);
        assertFalse(store.isRetryAllowed());
    }

    @Test
    public void theSdkConfigIsDecodedFromItsJsonKeyAndNeedsMoreThanTwelveKeys() throws Exception {
        SdkConfigLoader loader = new SdkConfigLoader();
        JSONObject twelve = new JSONObject();
        for (int i = 0; i < 12; i++) {
            twelve.put("k" + i, i);
        }
        // decodeData URL-decodes the value under the json key and returns it as text.
        String decoded = loader.decodeData(new JSONObject().put("json", URLEncoder.encode(twelve.toString(), "UTF-8")).toString());
        assertEquals(twelve.toString(), decoded);
        // Twelve keys leave the loader disabled; adding a thirteenth enables it.
        loader.applyDecodedData(decoded);
        assertFalse(loader.isEnabled());
        loader.applyDecodedData(twelve.put("k12", 12).toString());
        assertTrue(loader.isEnabled());
        assertFalse(loader.isValidData("not json"));
        try {
            loader.decodeData("{\"config\":\"x\"}");
            fail("a response without the json key is not a config");
        } catch (Exception expected) {
            // A response without a json key makes decodeData throw, and the message names the
            // missing key.
            assertTrue(expected.getMessage().contains("[json]"));
        }
    }
}
