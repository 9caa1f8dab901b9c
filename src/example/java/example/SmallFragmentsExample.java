/*
 * Runs three short checks in one Robolectric test. A log record goes through a Moshi adapter and
 * back, and a JSON document without attributes is read as well. Container layout params are built
 * and then updated under xhdpi density. Umeng is started through the helper that reads the shipped
 * cfg asset, and its static flags are printed. Each check prints its own lines and shares nothing
 * with the others.
 */
package example;

import android.app.Application;
import android.widget.FrameLayout;

import com.ogury.ed.internal.Ad;
import com.ogury.ed.internal.AdContainer;
import com.ogury.ed.internal.AdLayoutSettings;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.telsara.boot.UmenUtil;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.embrace.android.embracesdk.internal.logs.EmbraceLogBody;
import io.embrace.android.embracesdk.internal.logs.EmbraceLogRecordData;

/**
 * The host app's part, under Robolectric: an embrace log record through Moshi, an Ogury container's layout params,
 * and Umeng started from the cfg asset that the app ships (src/example/assets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SmallFragmentsExample {
    @Test
    public void run() throws Exception {
        // Moshi picks the adapter by class; printing adapter shows which kind of adapter it built
        // for EmbraceLogRecordData.
        JsonAdapter<EmbraceLogRecordData> adapter = new Moshi.Builder().build()
                .adapter(EmbraceLogRecordData.class);
        String json = adapter.toJson(new EmbraceLogRecordData("4bf92f3577b34da6a3ce929d0e0e4736",
                "00abbad3b4a0df1b", 1700000000000000000L, 9, "INFO", new EmbraceLogBody("app started"),
                Collections.singletonMap("screen", "home")));
        System.out.println("embrace: " + adapter + " wrote " + json);
        System.out.println("embrace: read back " + adapter.fromJson(json));
        // This input has no attributes key and a null message, so the printed object shows how the
        // adapter fills absent and null fields.
        System.out.println("embrace: without attributes " + adapter.fromJson("{\"trace_id\":\"t\",\"span_id\":\"s\","
                + "\"time_unix_nano\":1,\"severity_number\":17,\"body\":{\"message\":null}}"));

        Application app = RuntimeEnvironment.getApplication();
        AdContainer container = new AdContainer(app, new FrameLayout(app), new Ad());
        // With null as the first argument a new params object is made. The xhdpi qualifier on the
        // class sets density 2, so values converted from dp print doubled in px, for example
        // 320x50 dp as 640x100.
        FrameLayout.LayoutParams banner = AdContainer.layoutParams(null, new AdLayoutSettings(16, 8, 320, 50));
        System.out.println("ogury: banner 320x50dp at (16dp, 8dp) -> " + describe(banner));
        // The banner params from above are passed back in, so the printout shows which fields the
        // second settings change and which they leave as they were.
        System.out.println("ogury: same params updated with margins -1 (kept) and size 0 (fills) -> "
                + describe(AdContainer.layoutParams(banner, new AdLayoutSettings(-1, -1, 0, 0))));
        // The ad view is added with the params computed above, so the root's child count confirms
        // the attachment.
        container.activityRoot.addView(new FrameLayout(container.context), banner);
        System.out.println("ogury: root holds " + container.activityRoot.getChildCount() + " ad view");

        UmenUtil umen = new UmenUtil(app);
        System.out.println("umeng: cfg channel_id " + umen.getProperty("channel_id")
                + " -> " + umen.getChannelNameById());
        // preInitUmen runs before initUmen; the print then reads the UMConfigure static fields the
        // two calls set.
        umen.preInitUmen(true);
        umen.initUmen();
        System.out.println("umeng: log " + UMConfigure.logEnabled + ", preInit " + UMConfigure.preInitialized
                + ", init " + UMConfigure.initialized + " with key " + UMConfigure.appKey
                + ", channel " + UMConfigure.channel + ", device type " + UMConfigure.deviceType);
    }

    /**
     * Prints raw pixel values, so under xhdpi they read double the dp values passed in.
     */
    private static String describe(FrameLayout.LayoutParams params) {
        return "width " + params.width + "px, height " + params.height + "px, left " + params.leftMargin
                + "px, top " + params.topMargin + "px";
    }
}
