/*
 * Builds a POST request that reports events to the remote event endpoint. It relays the outcome to
 * the optional callback, either as SUCCESS with the raw data and parsed response or as FAILURE
 * with nulls.
 */
package p.haeg.mediation;

public class EventReportRequest extends ConfigRequest<EventResponse> {

    public EventReportRequest(AdParams endpointConfig, Class<EventResponse> clazz, EndPointCallback<EventResponse> callback) {
        super(endpointConfig, clazz, callback);
    }

    @Override
    public Class<EventResponse> getTargetClass() {
        return EventResponse.class;
    }

    @Override
    public HttpRequest<EventResponse> createRequest() {
        // The URL is "https:" followed by the remote apiUrl and then evEndpoint, each with a
        // fallback default. A configured apiUrl must therefore start with // and end with / for
        // the parts to join correctly.
        return new HttpRequest<>(
                HttpMethod.POST,
                "https:" + RemoteConfig.INSTANCE.getConfig().getStringOr("apiUrl", "//gw.adquality.example/api/") +
                        RemoteConfig.INSTANCE.getConfig().getStringOr("evEndpoint", "event"),
                RequestBodyBuilder.build(),
                new ReportListener<EventResponse>() {
                    @Override
                    public void onSuccess(String data, String errorData, EventResponse responseObject) {
                        if (callback != null) {
                            callback.onResult(EndPointResult.SUCCESS, data, responseObject);
                        }
                    }

                    @Override
                    public void onFailure(String t, int code, String errorMessage) {
                        if (callback != null) {
                            // The status code and error text are dropped here, so the callback
                            // only learns that the request failed.
                            callback.onResult(EndPointResult.FAILURE, null, null);
                        }
                    }
                }
        );
    }

    @Override
    public boolean isEnabled() {
        // No configuration check gates this request.
        return true;
    }
}
