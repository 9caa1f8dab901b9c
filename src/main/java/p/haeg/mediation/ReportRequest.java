/*
 * Posts the ad parameters as JSON to a report endpoint, with no caching, and reads the address
 * from remote configuration each time a request is built.
 */
package p.haeg.mediation;

public class ReportRequest extends ConfigRequest<ReportResponse>  {

    public ReportRequest(AdParams params) {
        super(params, ReportResponse.class, null);
    }

    @Override
    public HttpRequest<ReportResponse> createRequest() {
        RemoteConfig config = RemoteConfig.INSTANCE;
        // The parts are joined with no separator, so apiUrl must start with "//" and end with "/",
        // as its default does.
        return new HttpRequest<>(HttpMethod.POST, "https:" + config.getConfig().getStringOr("apiUrl", "//gw.adreports.example/api/")  + config.getConfig().getStringOr("reportEndpoint", "report"), adParams.toJson(), new ReportListener<ReportResponse>() {
            @Override
            public void onSuccess(String url, String response, ReportResponse jsonObject) {

            }

            @Override
            public void onFailure(String url, int statusCode, String reason) {

            }
        });
    }

    @Override
    public Class<ReportResponse> getTargetClass() {
        return ReportResponse.class;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
