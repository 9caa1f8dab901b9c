package com.ogury.cm.util.aaid;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&¨\u0006\u0006"}, d2 = {"Lcom/ogury/cm/util/aaid/AaidCallback;", "", "onSuccess", "", "aaid", "", "consent-manager_prodRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
public interface AaidCallback {
    void onSuccess(String aaid);
}
