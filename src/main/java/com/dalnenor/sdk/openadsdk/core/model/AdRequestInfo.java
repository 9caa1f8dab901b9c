/*
 * Carries one ad request: a generated id and a session captured once at construction, plus mutable
 * type, model, extras and count fields.
 */
package com.dalnenor.sdk.openadsdk.core.model;

import com.dalnenor.sdk.openadsdk.utils.IdUtils;
import com.dalnenor.sdk.openadsdk.utils.SessionInfo;

import org.json.JSONArray;

public class AdRequestInfo {
    public final String requestId;
    public int adType;
    public int slotType;
    public int templateType;
    public AdModel2 adModel;
    public JSONArray extras;
    public int adCount;
    public final SessionInfo sessionInfo;

    /**
     * Type codes start at -1 and adCount at 1 unless a caller sets them.
     */
    public AdRequestInfo() {
        this.requestId = IdUtils.generateId();
        this.adType = -1;
        this.slotType = -1;
        this.templateType = -1;
        this.extras = null;
        this.adCount = 1;
        this.sessionInfo = SessionInfo.create();
    }

}
