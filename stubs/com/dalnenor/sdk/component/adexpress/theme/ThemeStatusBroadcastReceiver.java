// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
