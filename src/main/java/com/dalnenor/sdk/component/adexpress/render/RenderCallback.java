/*
 * Receives the outcome of a render: the view and its info, or an error code and message.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.view.View;

public interface RenderCallback {
    void onSuccess(View view,RenderInfo event);

    void onError(int resultCode,String errorMsg);
}
