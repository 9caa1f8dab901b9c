/*
 * Configures SdkManager2 with four EventHandlers and a DispatchConfig before
 * EventFacade.initialize. It then reports events through reportEvent, reportEventDetailed and
 * submitEvent, and follows them through three phases: before any batch is full, after a second
 * realtime event, and after flushes with result codes 500 and then 200 set on EventUploader. After
 * each phase printUploads shows and clears the captured batches, and printTables counts rows in
 * each table. shutdown ends the run.
 */
package example;

import android.app.Application;
import android.database.Cursor;

import com.dalnenor.sdk.component.cache.DispatchConfig;
import com.dalnenor.sdk.component.cache.db.util.DbManager;
import com.dalnenor.sdk.component.event.report.upload.EventUploader;
import com.dalnenor.sdk.component.eventlog.core.config.keys.EventpushV3Proxy;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventlog.core.stats.Stats;
import com.dalnenor.sdk.component.eventreport.EventFacade;
import com.dalnenor.sdk.component.eventreport.ReportFlags;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The host app's part, under Robolectric: reports events of several kinds, flushes, and prints what was sent and stored. */
@RunWith(RobolectricTestRunner.class)
public class EventReportExample {
    /**
     * Tables whose row counts printTables reports, in this print order.
     */
    private static final String[] TABLES = {"loghighpriority", "adevent_v3", "adevent", "logstats", "logstatsbatch", "logcache"};

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager2 manager = SdkManager2.getInstance();
        manager.setNetHandler(new EventHandler(1, 2, 10));
        manager.setTimerHandler(new EventHandler(2, 3, 10));
        manager.setListHandler(new EventHandler(3, 5, 10));
        manager.setPendingHandler(new EventHandler(4, 5, 10));
        manager.setHandlerConfig(new DispatchConfig("adevent_v3", "logcache"));
        EventFacade.initialize(new ReportFlags(true), app);

        // sdk_init and, later, ad_click pass true. The text printed after ad_click calls that a
        // second realtime event filling a batch of 2, so this first one waits alone until then.
        EventFacade.reportEvent("sdk_init", true);
        EventFacade.reportEvent("ad_load", false);
        EventFacade.reportEventDetailed("ad_show", Arrays.asList("banner", "home"), false,
                Collections.singletonMap("network", "pangle"), 0, "main");
        // Three CacheEntry records with different type and subtype pairs, whose uploads
        // printUploads later shows as (type,subtype).
        EventFacade.submitEvent(new CacheEntry("v3-1", 3, 2, "{\"event\":\"render\"}"));
        EventFacade.submitEvent(new CacheEntry("batch-1", 1, 3, "{\"event\":\"stats_batch\"}"));
        EventFacade.submitEvent(new CacheEntry("other-1", 2, 3, "{\"event\":\"cache_hit\"}"));
        // Runs main-looper work due within 2 s of Robolectric time, so delayed dispatch can happen
        // before the counts are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only the size is read here; the list is not cleared until printUploads runs.
        System.out.println("After 6 events (batches not full yet), uploads: " + EventUploader.getBatches().size());
        printTables(app);

        EventFacade.reportEvent("ad_click", true);
        System.out.println("A second realtime event fills the batch of 2:");
        printUploads();

        // The 500 code is set before flush, and the table counts printed next show what stays
        // stored after the failed send.
        EventUploader.setResultCode(500);
        EventFacade.flush();
        System.out.println("Flush while the server answers 500: the batch stays queued and stored");
        printUploads();
        printTables(app);

        // Back to 200 before the second flush. Looper time is advanced again so the follow-up work
        // runs before the final prints.
        EventUploader.setResultCode(200);
        EventFacade.flush();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("Flush with 200: every event sent and deleted");
        printUploads();
        printTables(app);
        // Stats counter looked up by the key EventpushV3Proxy.batchCompleted().
        System.out.println("Events deleted after a completed upload: " + Stats.get(EventpushV3Proxy.batchCompleted()));
        EventFacade.shutdown();
    }

    private static void printUploads() {
        List<List<CacheEntry>> batches = EventUploader.getBatches();
        for (int i = 0; i < batches.size(); i++) {
            StringBuilder line = new StringBuilder("  upload " + (i + 1) + ":");
            for (CacheEntry entry : batches.get(i)) {
                line.append(" (").append(entry.getType()).append(',').append(entry.getSubType()).append(") ").append(entry.getContent());
            }
            System.out.println(line);
        }
        // Clearing after printing means each call shows only uploads since the previous call.
        EventUploader.getBatches().clear();
    }

    private static void printTables(Application app) {
        StringBuilder line = new StringBuilder("  rows in the database:");
        for (String table : TABLES) {
            // A full-table query per table, used only for its count. Try-with-resources closes
            // each Cursor.
            try (Cursor cursor = DbManager.getInstance(app).getDatabase().query(table, null, null, null, null, null, null)) {
                line.append(' ').append(table).append('=').append(cursor.getCount());
            }
        }
        System.out.println(line);
    }
}
