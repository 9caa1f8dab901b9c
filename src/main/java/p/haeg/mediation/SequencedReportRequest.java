/*
 * Sends one report as a POST to apiUrl joined with reportEndpoint. The body is the ad's parameters
 * plus the sequence id under "seq_id". The response type is ReportResponse, but neither listener
 * callback acts on it. isRetryable returns false, so a failed report is dropped.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

public class SequencedReportRequest extends ConfigRequest<ReportResponse> {

    /**
     * The value stored as the timestamp is the seqId passed to the constructor, and it goes into
     * the request body.
     */
    public final long timestamp;

    public SequencedReportRequest(long seqId, AdParams adParams) {
        super(adParams, ReportResponse.class, null);
        // After the request is built, the id stays readable through this public field.
        timestamp = seqId;
    }

    @Override
    public HttpRequest<ReportResponse> createRequest() {

        return new HttpRequest<>(
                HttpMethod.POST,
                "https:" + RemoteConfig.INSTANCE.getConfig().getStringOr("apiUrl", "//api-gateway.example/api/") + RemoteConfig.INSTANCE.getConfig().getStringOr("reportEndpoint", "report"),
                buildRequestBody(timestamp),
                new ReportListener<ReportResponse>() {
                    @Override
                    public void onSuccess(
                            String fetchUrl,
                            String eTag,
                            ReportResponse configPojo
                    ) {
                    }

                    @Override
                    public void onFailure(
                            String fetchUrl,
                            int responseCode,
                            String message
                    ) {

                    }
                }
        );
    }

    /** The report's body: the ad's parameters and the sequence id. */
    private JSONObject buildRequestBody(long seqId) {
        // adParams is inherited from ConfigRequest, which receives it from the constructor.
        JSONObject body = adParams.toJson();
        try {
            body.put("seq_id", seqId);
        } catch (JSONException e) {
            // If seq_id cannot be added, the body goes out with the ad's parameters only.
            Logger.logException(e);
        }
        return body;
    }

    @Override
    public boolean isRetryable() {
        // A failed report is not sent again.
        return false;
    }

    @Override
    public Class<ReportResponse> getTargetClass() {
        return ReportResponse.class;
    }
}
