/*
 * Declares callbacks for showing, named events with an integer type, and string messages.
 */
package com.dalnenor.sdk.openadsdk.core.ugen.listener;

public interface BaseListener {

    void onShow();

    void onEvent(int eventType, String eventName, String eventValue);

    void onMessage(String value);

}
