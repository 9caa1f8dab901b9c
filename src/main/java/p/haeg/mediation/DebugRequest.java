package p.haeg.mediation;

public class DebugRequest extends ConfigRequest2<DebugResponse> {
    public DebugRequest(AdParams adParams,
                        Class<DebugResponse> responseType,
                        EndPointCallback<DebugResponse> endPointCallback) {
        super(adParams, responseType, endPointCallback);
    }

    @Override
    public HttpRequest<DebugResponse> buildRequest() {
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        return new HttpRequest<DebugResponse>(
                HttpMethod2.POST,
                "https:" + remoteConfig.getSettings().getString("apiUrl", "//gw.adquality.example/api/") + remoteConfig.getSettings().getString("dbgEndpoint", "debug"),
                params.buildBody(),
                new ReportListener<DebugResponse>() {
                    @Override
                    public void onSuccess(String requestUrl, String requestContent, DebugResponse responseContent) {
                        EndPointCallback<DebugResponse> callback = DebugRequest.this.endPointCallback;
                        // The callback is optional; when it is null the result is dropped.
                        if (callback != null) {
                            callback.onResult(EndPointResult.SUCCESS, requestUrl, responseContent);
                        }
                    }

                    @Override
                    public void onFailure(String requestUrl, int responseCode, String errorMessage) {
                        EndPointCallback<DebugResponse> callback = DebugRequest.this.endPointCallback;
                        if (callback != null) {
                            // Failures pass null for both the URL and the response, so callbacks
                            // must handle nulls on FAILURE.
                            callback.onResult(EndPointResult.FAILURE, null, null);
                        }
                    }
                });
    }

    @Override
    public Class<DebugResponse> getResponseType() {
        return DebugResponse.class;
    }

    @Override
    public boolean isRetryable() {
        // A failed debug request is never retried.
        return false;
    }
}
