/*
 * Declares a listener that takes a serializable success-or-failure callback and can be destroyed.
 */
package com.dalnenor.sdk.openadsdk.core;

import java.io.Serializable;

public interface ActionListener {
    void setCallback(ActionCallback cb);

    void onDestroy();
    interface ActionCallback extends Serializable{
        void onSuccess();
        void onFailure(int code, String msg);
    }
}
