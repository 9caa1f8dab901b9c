/*
 * Builds the body-less GET for the SDK config from the remote apiUrl and sdkcEndpoint values, each
 * with a built-in default, and marks it a main config.
 */
package p.haeg.mediation;

/** Fetches the SDK config; the server answers {"json": "<URL-encoded config>"}. */
public class SdkConfigRequest extends ConfigRequest<Object> {
    public SdkConfigRequest(AdParams adParams, Class<Object> cls, EndPointCallback<Object> endPointCallback) {
        super(adParams, cls, endPointCallback);
    }

    @Override
    public HttpRequest<Object> createRequest() {
        JsonConfigReader config = RemoteConfig.INSTANCE.getConfig();
        // Only "https:" is prepended and the parts are joined with no separator, so apiUrl must
        // begin with "//" and end with "/".
        return new HttpRequest<>(HttpMethod.GET,
                "https:" + config.getStringOr("apiUrl", "//gw.adquality.example/api/") + config.getStringOr("sdkcEndpoint", "v2/sdkc"),
                null, createResponseListener());
    }

    @Override
    public boolean isMainConfig() {
        return true;
    }
}
