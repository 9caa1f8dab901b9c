/*
 * Forwards reporting calls to the SdkManager2 singleton behind two gates, ready and enabled.
 * initialize must run first: it sets the context and the Config, clears the state, then opens both
 * gates. shutdown closes the ready gate before it clears the state.
 */
package com.dalnenor.sdk.component.eventreport;

import android.content.Context;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.List;
import java.util.Map;

/**
 * What EventFacade forwards to: sets SdkManager2 up, and passes events on while reporting is
 * initialised and enabled.
 */
public class Sdk {
    /**
     * One shared instance, made when the class loads.
     */
    public static final Sdk instance = new Sdk();

    public void initialize(ReportFlags reportFlags, Context context) {
        SdkManager2 manager = SdkManager2.getInstance();
        // Keeps the application context so that no activity is held; a null context throws here.
        manager.setContext(context.getApplicationContext());
        manager.setConfig(new Config(reportFlags.isMemoryQueues()));
        // The state is cleared before the gates open, so no event reaches a manager that is only
        // partly reset.
        manager.resetState();
        manager.setEnabled(true);
        manager.setReady(true);
    }

    public void setEnabled(boolean enabled) {
        SdkManager2.getInstance().setEnabled(enabled);
    }

    public void shutdown() {
        SdkManager2.getInstance().setReady(false);
        SdkManager2.getInstance().resetState();
    }

    public void flush() {
        // Only ready is checked, so a flush still runs while reporting is disabled.
        if (SdkManager2.getInstance().isReady()) {
            SdkManager2.getInstance().flush();
        }
    }

    public void reportEvent(String eventName, boolean realtime) {
        if (isAccepting()) {
            SdkManager2.getInstance().reportEvent(eventName, realtime);
        }
    }

    public void reportEventDetailed(String event, List<String> labels, boolean realtime, Map<String, String> extras, int retry, String channel) {
        if (isAccepting()) {
            SdkManager2.getInstance().reportEventDetailed(event, labels, realtime, extras, retry, channel);
        }
    }

    public void submitEvent(CacheEntry event) {
        if (isAccepting()) {
            SdkManager2.getInstance().submitEvent(event);
        }
    }

    private boolean isAccepting() {
        return SdkManager2.getInstance().isReady() && SdkManager2.getInstance().isEnabled();
    }
}
