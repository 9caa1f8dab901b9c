package p.haeg.mediation;

public class ReportRequest extends ConfigRequest<ReportConfig> {

    /**
     * The value stored as the timestamp is the seqId passed to the constructor, and it goes into
     * the request body.
     */
    public final long timestamp;

    public ReportRequest(long seqId, AdParams adParams) {
        super(adParams, ReportConfig.class, null);
        timestamp = seqId;
    }

    @Override
    public HttpRequest<ReportConfig> createRequest() {

        return new HttpRequest<>(
                HttpMethod.POST,
                "https:" + RemoteConfig.INSTANCE.getConfig().getString("apiUrl", "//api-gateway.example/api/") + RemoteConfig.INSTANCE.getConfig().getString("reportEndpoint", "report"),
                bodyBuilder.buildRequestBody(timestamp),
                new ReportListener<ReportConfig>() {
                    @Override
                    public void onSuccess(
                            String fetchUrl,
                            String eTag,
                            ReportConfig configPojo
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

    @Override
    public boolean isRetryable() {
        // A failed report is not sent again.
        return false;
    }

    @Override
    public Class<ReportConfig> getResponseType() {
        return ReportConfig.class;
    }
}
