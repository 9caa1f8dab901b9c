package com.dalnenor.sdk.component.net.callback;

import com.dalnenor.sdk.component.net.NetResponse;
import com.dalnenor.sdk.component.net.request.RequestTask;

import java.io.IOException;

/** Stand-in for the SDK's network callback. */
public interface NetCallback {
    void onResponse(RequestTask task, NetResponse response);

    void onFailure(RequestTask task, IOException e);
}
