/*
 * Sends adParams as JSON in a POST to a debug endpoint built from remote config, then passes the
 * outcome to the parent callback if one is set.
 */
package p.haeg.mediation;

public class DebugRequest extends ConfigRequest2<DebugResponse> {
    public DebugRequest(AdParams adParams,
                        Class<DebugResponse> responseType,
                        EndPointCallback<DebugResponse> endPointCallback) {
        super(adParams, responseType, endPointCallback);
    }

    @Override
    public HttpRequest<DebugResponse> createRequest() {
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        // The URL is "https:" followed directly by apiUrl and then dbgEndpoint, with no separators
        // added, so apiUrl must start with "//" and end with "/", as the default does.
        return new HttpRequest<DebugResponse>(
                HttpMethod.POST,
                "https:" + remoteConfig.getConfig().getStringOr("apiUrl", "//gw.adquality.example/api/") + remoteConfig.getConfig().getStringOr("dbgEndpoint", "debug"),
                adParams.toJson(),
                new ReportListener<DebugResponse>() {
                    @Override
                    public void onSuccess(String requestUrl, String requestContent, DebugResponse responseContent) {
                        EndPointCallback<DebugResponse> callback = DebugRequest.this.parentCallback;
                        if (callback != null) {
                            callback.onResult(EndPointResult.SUCCESS, requestUrl, responseContent);
                        }
                    }

                    @Override
                    public void onFailure(String requestUrl, int responseCode, String errorMessage) {
                        EndPointCallback<DebugResponse> callback = DebugRequest.this.parentCallback;
                        if (callback != null) {
                            // On failure the URL, response code and message are dropped; the
                            // callback gets only FAILURE with two nulls.
                            callback.onResult(EndPointResult.FAILURE, null, null);
                        }
                    }
                });
    }

    @Override
    public Class<DebugResponse> getTargetClass() {
        // Returns DebugResponse.class regardless of the responseType given to the constructor.
        return DebugResponse.class;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }
}
