/*
 * createRequest builds a POST whose JSON body holds the key and the SDK version. The URL is made
 * from the remote config's API base and block-list endpoint, and the reply goes through the base
 * class's response listener.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the block list as raw JSON; the API key goes with it, and a server that refuses the key answers with an error status. */
public class BlockListRequest extends ConfigRequest<Object> {
    public final String apiKey;

    public BlockListRequest(String apiKey, AdParams adParams, Class<Object> cls, EndPointCallback<Object> endPointCallback) {
        super(adParams, cls, endPointCallback);
        this.apiKey = apiKey;
    }

    @Override
    public HttpRequest<Object> createRequest() {
        JsonConfigReader config = RemoteConfig.INSTANCE.getConfig();
        JSONObject body = new JSONObject();
        try {
            // A JSONException here is only logged. The request is still built, with whatever
            // fields were put before the failure.
            body.put("key", apiKey).put("sdk_ver", ApiKeyProvider.SDK_VERSION);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // Both configured parts are scheme-relative, so "https:" goes in front. The base ends in
        // "/" and the endpoint has no leading slash, so plain concatenation joins them.
        HttpRequest<Object> request = new HttpRequest<>(HttpMethod.POST,
                "https:" + config.getStringOr("apiUrl", "//gw.adquality.example/api/") + config.getStringOr("blEndpoint", "v2/bl"),
                body, createResponseListener());
        request.setHeaders(java.util.Collections.singletonMap("Content-type", "application/json"), false);
        return request;
    }

    @Override
    public boolean isMainConfig() {
        return true;
    }
}
