package p.haeg.mediation;

import com.mibefen.sdk.engine.MibeFen;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b \u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u00028\u00000\u0002B9\b\u0007\u0012\n\b\u0002\u0010\u0018\u001a\u0004\u0018\u00010\u0017\u0012\u0010\b\u0002\u0010\u001a\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u0019\u0012\u0010\b\u0002\u0010\u0016\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\r\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u0010\u0010\u0004\u001a\n\u0012\u0006\u0012\u0004\u0018\u00018\u00000\u0003H\u0004J*\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u00052\u0006\u0010\t\u001a\u00020\b2\b\u0010\n\u001a\u0004\u0018\u00010\u0005H\u0004J\u0018\u0010\u000f\u001a\u0012\u0012\f\u0012\n \u000e*\u0004\u0018\u00018\08\0\u0018\u00010\rH\u0002R:\u0010\u0016\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\r2\u000e\u0010\u0010\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\r8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\f\u0010\u0015\u00a8\u0006\u001d", d2 = {"Lp/haeg/w/a8;",
        "T", "Lp/haeg/w/k4;", "Lp/haeg/w/mn;", "m", "", "failureConfigName", "configKeyExists", "", "responseCode",
        "responseMessage", "", "a", "Lp/haeg/w/m8;", "kotlin.jvm.PlatformType", "l", "value", "g", "Lp/haeg/w/m8;", "k",
        "()Lp/haeg/w/m8;", "(Lp/haeg/w/m8;)V", "callback", "Lp/haeg/w/hk;", "params", "Ljava/lang/Class;", "clazz",
        "<init>", "(Lp/haeg/w/hk;Ljava/lang/Class;Lp/haeg/w/m8;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public abstract class ConfigRequest<T> extends ConfigRequest2<T> {

    public EndPointCallback<T> callback;

    public ConfigRequest(AdParams adParams, Class cls, EndPointCallback endPointCallback, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : adParams, (i & 2) != 0 ? null : cls, (i & 4) != 0 ? null : endPointCallback);
    }

    public static final void ignoreResult(EndPointResult endPointResult, String rawData, Object data) {
        Intrinsics.checkNotNullParameter(endPointResult, "<anonymous parameter 0>");
    }

    public final EndPointCallback<T> getCallback() {
        return this.callback;
    }

    public final EndPointCallback<T> getParentCallback() {
        return this.parentCallback;
    }

    public final ReportListener<T> createResponseListener() {
        return new ReportListener<T>() {
            @Override
            public void onSuccess(String rawResponse, String url, T obj) {
                Intrinsics.checkNotNullParameter(rawResponse, "rawResponse");
                Intrinsics.checkNotNullParameter(url, "url");
                EndPointCallback callback = ConfigRequest.resolveCallback(ConfigRequest.this);
                if (callback != null) {
                    callback.onResult(EndPointResult.SUCCESS, rawResponse, obj);
                }
            }

            @Override
            public void onFailure(String url, int responseCode, String message) {
                EndPointCallback callback = ConfigRequest.resolveCallback(ConfigRequest.this);
                if (callback != null) {
                    callback.onResult(EndPointResult.FAILURE_AND_STOP, null, null);
                }
            }
        };
    }

    public ConfigRequest(AdParams adParams, Class<T> cls, EndPointCallback<T> endPointCallback) {
        super(adParams == null ? new AdParams(false) : adParams, cls, endPointCallback);
        EndPointCallback<T> parentCallback = this.parentCallback;
        this.callback = parentCallback == null ? ConfigRequest::ignoreResult : parentCallback;
    }

    public static final EndPointCallback resolveCallback(ConfigRequest configRequest) {
        return configRequest.getParentCallback();
    }

    public final void setCallback(EndPointCallback<T> callback) {
        this.callback = callback;
        this.parentCallback = callback;
    }

    public final void reportFailure(String failureConfigName, String configKeyExists, int responseCode, String responseMessage) {
        Intrinsics.checkNotNullParameter(failureConfigName, "failureConfigName");
        Intrinsics.checkNotNullParameter(configKeyExists, "configKeyExists");
        // Only the first failure of this request is reported
        if (this.attempts > 1) {
            return;
        }
        ErrorType errorType = ErrorType.CONFIG_FAILED;
        boolean alreadyHaveConfig = LocalStorage.getInstance().getBoolean(configKeyExists, false);
        boolean isForeground = ClassUtils.isAppInForeground(MibeFen.getContext(), ApiKeyProvider.INSTANCE.getApiKey());
        String initDone = String.valueOf(MibeFenState.INSTANCE.getInitStatus());
        ErrorReporter.report(errorType, "\n                " + failureConfigName + " Failed, Already Have " + failureConfigName + "? " + alreadyHaveConfig
                + "\n                Is Application Foreground? " + isForeground + "\n                Is Init Done? " + initDone
                + "\n                BL Timestamp: " + LocalStorage.getInstance().getValue("bdTs") + "\n                SDK Timestamp: "
                + LocalStorage.getInstance().getValue("config_ts") + "\n                with Code: " + responseCode + ",\n                message: " + responseMessage
                + "\n                ", this.requestName);
    }
}
