/*
 * Checks EventFacade end to end. initialize wires up reporting, and reportEvent sends a batch as
 * soon as the network handler's batch of 2 fills. Submitted entries are stored in tables, and
 * flush uploads what is left and clears the tables. After shutdown, nothing more is reported.
 * EventUploader collects every batch sent, so setUp clears it and rewires the SdkManager2
 * singleton before each run.
 */
package com.dalnenor.sdk.component.eventreport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.dalnenor.sdk.component.cache.DispatchConfig;
import com.dalnenor.sdk.component.cache.db.util.DbManager;
import com.dalnenor.sdk.component.event.report.upload.EventUploader;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventFacadeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SdkManager2 manager = SdkManager2.getInstance();
        manager.setNetHandler(new EventHandler(1, 2, 10));
        manager.setRequestHandler(null);
        manager.setTimerHandler(new EventHandler(2, 3, 10));
        manager.setListHandler(null);
        manager.setPendingHandler(null);
        manager.setHandlerConfig(new DispatchConfig("adevent_v3", "logcache"));
        EventUploader.clear();
        EventFacade.initialize(new ReportFlags(true), app);
    }

    @Test
    public void fullBatchesAreSentAsEventsArriveAndFlushSendsTheRestAndClearsTheTables() {
        EventFacade.reportEvent("app_open", true);
        // One event is below the batch of two, so nothing is sent yet.
        assertEquals(0, EventUploader.getBatches().size());
        EventFacade.reportEvent("ad_show", true);
        assertEquals(1, EventUploader.getBatches().size());
        assertEquals(2, EventUploader.getBatches().get(0).size());

        EventFacade.submitEvent(new CacheEntry("stats-1", 1, 2, "{}"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the posted write runs, the stats entry is in logstats, not in loghighpriority.
        assertEquals(1, rows("logstats"));
        assertEquals(0, rows("loghighpriority"));

        EventFacade.flush();
        assertEquals(2, EventUploader.getBatches().size());
        // The second batch holds the stored entry, and flushing empties its table.
        assertEquals("stats-1", EventUploader.getBatches().get(1).get(0).getEventId());
        assertEquals(0, rows("logstats"));

        EventFacade.shutdown();
        EventFacade.reportEvent("after_shutdown", true);
        EventFacade.reportEvent("after_shutdown", true);
        // Two more events would fill a batch, yet the count stays at 2 because the facade is shut
        // down.
        assertEquals(2, EventUploader.getBatches().size());
    }

    private int rows(String table) {
        try (Cursor cursor = DbManager.getInstance(app).getDatabase().query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
