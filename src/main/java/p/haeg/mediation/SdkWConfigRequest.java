/*
 * Builds the body-less GET for the sdk_w config from the remote apiUrl and sdkwEndpoint values,
 * each with a default, and marks it a main config.
 */
package p.haeg.mediation;

/** Fetches the sdk_w config as raw JSON. */
public class SdkWConfigRequest extends ConfigRequest<Object> {
    public SdkWConfigRequest(AdParams adParams, Class<Object> cls, EndPointCallback<Object> endPointCallback) {
        super(adParams, cls, endPointCallback);
    }

    @Override
    public HttpRequest<Object> createRequest() {
        JsonConfigReader config = RemoteConfig.INSTANCE.getConfig();
        // Only "https:" is prepended with no separator between parts, so apiUrl must begin with
        // "//" and end with "/".
        return new HttpRequest<>(HttpMethod.GET,
                "https:" + config.getStringOr("apiUrl", "//gw.adquality.example/api/") + config.getStringOr("sdkwEndpoint", "v2/sdkw"),
                null, createResponseListener());
    }

    @Override
    public boolean isMainConfig() {
        return true;
    }
}
