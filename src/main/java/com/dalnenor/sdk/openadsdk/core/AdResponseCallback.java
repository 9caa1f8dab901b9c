/*
 * Declares the contract for loading ads for a slot, parsing JSON ad responses and templates, and
 * cancelling requests or attaching filter words by slot id. Results come back through two nested
 * callbacks.
 */
package com.dalnenor.sdk.openadsdk.core;

import com.dalnenor.sdk.component.adexpress.params.TemplateInfo;
import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.FilterWord;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.core.model.AdRequestInfo;
import com.dalnenor.sdk.openadsdk.core.model.AdResponse;
import com.dalnenor.sdk.openadsdk.parse.AdParseResult;

import java.util.List;

import org.json.JSONObject;

public interface AdResponseCallback<T> {
    TemplateInfo getTemplateInfo();
    AdParseResult parseAdResponse(JSONObject json);
   AdParseResult parseAdResponseWithType(JSONObject json, String type, boolean flag);
    void loadAd(AdSlot adSlot, AdRequestInfo requestInfo, int type, RenderCallback renderCallback);

    void cancelRequest(String slotId);

    void setFilterWords(String slotId, List<FilterWord> filterWords, String title, String desc);

    void parseAdWithCallback(JSONObject json, FetchCallback adLoadError);

    void parseTemplate(JSONObject json, String templateId);

    /**
     * Receives the outcome of parseAdWithCallback: either a FetchResult.AdLoadError or an error
     * code and message.
     */
    interface FetchCallback {
        void onSuccess(FetchResult.AdLoadError adLoadError);
        void onError(int code, String message);
    }

    /**
     * Passed to loadAd; it receives the built model with its response, or a code and message.
     */
    interface RenderCallback {
        void onSuccess(AdModel model, AdResponse response);
        void onError(int code, String message);
    }
}
