/*
 * Static entry points for the reporting component. Most calls forward unchanged to the Sdk
 * singleton, while isUninitialized reads SdkManager2 directly. The pendingEvents list is static
 * and handed out by reference, so every caller shares and can modify the same list.
 */
package com.dalnenor.sdk.component.eventreport;

import android.content.Context;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventFacade {
    private static volatile List<Object> pendingEvents = new ArrayList<>();


    public static void initialize(ReportFlags reportFlags, Context context) {
        Sdk.instance.initialize(reportFlags, context);
    }

    public static void setEnabled(boolean enabled) {
        Sdk.instance.setEnabled(enabled);
    }

    public static List<Object> getPendingEvents() {
        return pendingEvents;
    }

    /**
     * True when either the config or the context is missing from SdkManager2.
     */
    public static boolean isUninitialized() {
        return SdkManager2.getInstance().getConfig() == null || SdkManager2.getInstance().getContext() == null;
    }


    /**
     * Reporting is disabled before Sdk is asked to shut down.
     */
    public static void shutdown() {
        setEnabled(false);
        Sdk.instance.shutdown();
    }

    public static void flush() {
        Sdk.instance.flush();
    }

    public static void reportEvent(String eventName, boolean isSmart) {
        Sdk.instance.reportEvent(eventName, isSmart);
    }


    /**
     * Same as reportEventDetailed, with a null extras map.
     */
    public static void reportEventSimple(String event, List<String> action, boolean isExtra, int retry, String channel) {
        reportEventDetailed(event, action, isExtra, null, retry, channel);
    }

    public static void reportEventDetailed(String event, List<String> labels, boolean realtime, Map<String, String> extras, int retry, String channel) {
        Sdk.instance.reportEventDetailed(event, labels, realtime, extras, retry, channel);
    }

    public static void warmUp() {
        // 只读取单例字段，触发 Sdk 类加载
        Sdk sdk = Sdk.instance;
    }

    public static void submitEvent(CacheEntry event) {
        Sdk.instance.submitEvent(event);
    }

}
