package p.haeg.mediation;

import android.content.Context;

import com.mibefen.sdk.engine.MibeFen;

import java.io.UnsupportedEncodingException;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;

@Metadata(
        mv = { 1, 8, 0 },
        k = 1,
        d1 = { "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0011\n\u0002\u0018\u0002\n\u0002\b\u000b\b \u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010%\u001a\u00020!\u00a2\u0006\u0004\b*\u0010+J\u0006\u0010\u0003\u001a\u00020\u0002J\u001b\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0096@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0007\u0010\bJ\"\u0010\u0007\u001a\u00020\u000f2\u0006\u0010\n\u001a\u00020\t2\b\u0010\f\u001a\u0004\u0018\u00010\u000b2\b\u0010\u000e\u001a\u0004\u0018\u00010\rJ\u0010\u0010\u0010\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u000bH$J\b\u0010\u0011\u001a\u00020\u0002H$J\u0012\u0010\u0013\u001a\u00020\u000f2\b\u0010\u0012\u001a\u0004\u0018\u00010\u000bH&J\b\u0010\u0014\u001a\u00020\u0002H&J\b\u0010\u0015\u001a\u00020\u000fH$J\b\u0010\u0016\u001a\u00020\u000fH\u0014J\b\u0010\u0017\u001a\u00020\u000fH$J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0018\u001a\u00020\u000bH$J\b\u0010\u0019\u001a\u00020\u0002H$J\b\u0010\u001a\u001a\u00020\u000fH\u0016J\u0010\u0010\u0007\u001a\u00020\u000f2\u0006\u0010\f\u001a\u00020\u000bH\u0002J\b\u0010\u001b\u001a\u00020\u000fH\u0002J\u0010\u0010\u001a\u001a\u00020\u00022\u0006\u0010\u001c\u001a\u00020\u000bH\u0002J\u0012\u0010\u001d\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\f\u001a\u00020\u000bH\u0002J\b\u0010\u001e\u001a\u00020\u0002H\u0002J\b\u0010\u001f\u001a\u00020\u000fH\u0002J\b\u0010 \u001a\u00020\u000fH\u0002R\u001a\u0010%\u001a\u00020!8\u0004X\u0084\u0004\u00a2\u0006\f\n\u0004\b\u0007\u0010\"\u001a\u0004\b#\u0010$R\u0016\u0010'\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001a\u0010&R\u0018\u0010)\u001a\u0004\u0018\u00010\u00048\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0010\u0010(\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006," },
        d2 = { "Lp/haeg/w/c7;", "Lp/haeg/w/n;", "", "l", "Lp/haeg/w/d;", "callback", "Lp/haeg/w/e;", "a", "(Lp/haeg/w/d;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "Lp/haeg/w/n8;", "result", "", "rawData", "", "data", "", "c", "f", "decodedStreamInMemoryData", "d", "o", "h", "k", "i", "decodedData", "m", "b", "g", "configPrefKey", "e", "n", "q", "p", "Lp/haeg/w/d7;", "Lp/haeg/w/d7;", "j", "()Lp/haeg/w/d7;", "configServiceParams", "Lp/haeg/w/e;", "configLoadResult", "Lp/haeg/w/d;", "ahCallback", "<init>", "(Lp/haeg/w/d7;)V", "mibefen_release" }
)
public abstract class ConfigLoader implements AhService {
    public final FileCacheConfig configServiceParams;
    public SyncResult configLoadResult;
    public AhCallback ahCallback;

    public ConfigLoader(final FileCacheConfig configServiceParams) {
        Intrinsics.checkNotNullParameter(configServiceParams, "configServiceParams");
        this.configServiceParams = configServiceParams;
        this.configLoadResult = SyncResult.SUCCESS;
    }

    public abstract String decodeData(final String rawData) throws UnsupportedEncodingException, JSONException;

    public boolean isPersistent() { return false; }

    public abstract boolean isEnabled();

    public abstract boolean isValidData(final String decodedData);

    public abstract boolean isRetryAllowed();

    public abstract void applyDecodedData(final String decodedStreamInMemoryData);

    public abstract void onPostProcess();

    public abstract void onDataLoaded();

    @Override
    public boolean isRequestEnabled() {
        return this.getConfigServiceParams().getEndPoint().isEnabled();
    }

    // Nothing to prepare before the result of a pass is reported.
    @Override
    public void prepare() {
    }

    @Override
    public void clearCallback() {
        this.ahCallback = null;
    }

    @Override
    public Object loadConfig(final AhCallback ahCallback, final Continuation<? super SyncResult> continuation) {
        return loadAsync$suspendImpl(this, ahCallback, continuation);
    }

    public final boolean hasStoredConfig() {
        return LocalStorage.getInstance().getBoolean(this.getConfigServiceParams().getConfigPrefKey(), false);
    }

    public final boolean shouldLoad() {
        final Context context = MibeFen.getContext();
        final ApiKeyProvider instance = ApiKeyProvider.INSTANCE;
        return ClassUtils.isReady(context, instance.getApiKey()) && (!this.hasStoredConfig() || instance.isReloadRequired() || !this.isRetryAllowed());
    }

    public final FileCacheConfig getConfigServiceParams() {
        return this.configServiceParams;
    }

    public final void applyStoredConfig() {
        try {
            this.applyDecodedData(null);
        }
        catch (Exception ex) {
            this.markFailureAndStop();
        }
    }

    public final void onLoadFailed() {
        if (this.hasStoredConfig()) {
            this.applyStoredConfig();
        }
        else {
            this.markFailureAndStop();
        }
    }

    public final void handleRawData(final String input) {
        this.applyDecodedData(this.decodeAndStore(input));
        this.onDataLoaded();
        this.notifyIfAllConfigsLoaded();
    }

    public void markFailureAndStop() {
        this.configLoadResult = SyncResult.FAILURE_AND_STOP;
    }

    public final String decodeAndStore(final String s) {
        if (s.length() == 0) {
            return null;
        }
        try {
            final String decodeData = this.decodeData(s);
            if (decodeData.length() > 0 && this.isValidData(decodeData)) {
                if (!this.isPersistent()) {
                    LocalStorage.getInstance().saveConfig(this.getConfigServiceParams().getDataPrefKey(), decodeData, this.getConfigServiceParams().getConfigPrefKey(), this.getConfigServiceParams().getExtraPrefKey());
                }
                this.onPostProcess();
            }
            return decodeData;
        }
        catch (JSONException ex) {
            Logger.logException(ex);
        }
        catch (UnsupportedEncodingException ex2) {
            LocalStorage.getInstance().remove(this.getConfigServiceParams().getConfigPrefKey());
            LocalStorage.getInstance().remove(this.getConfigServiceParams().getExtraPrefKey());
            Logger.logException(ex2);
        }
        return null;
    }

    public final boolean isFlagSet(final String configPrefKey) {
        return LocalStorage.getInstance().getBoolean(configPrefKey, false);
    }

    // Reports success to the callback once all three config flags are stored.
    public final void notifyIfAllConfigsLoaded() {
        if (this.getConfigServiceParams().getEndPoint().isMainConfig()) {
            final boolean sdkConfigExists = this.isFlagSet("ge_sdk_c_exist");
            final boolean blConfigExists = this.isFlagSet("ge_bl_exist");
            final boolean sdkWConfigExists = this.isFlagSet("ge_sdk_w_exist");
            if (sdkConfigExists && blConfigExists && sdkWConfigExists) {
                final AhCallback callback = this.ahCallback;
                if (callback != null) {
                    CallbackDispatcher.dispatchResult(Dispatchers.getMain(), callback, SyncResult.SUCCESS, this);
                }
            }
            this.clearCallback();
        }
    }

    public static Object loadAsync$suspendImpl(final ConfigLoader loader, final AhCallback ahCallback, final Continuation<? super SyncResult> continuation) {
        if (loader.shouldLoad()) {
            loader.ahCallback = ahCallback;
            try {
                EndPointKt.registerEndPoint(loader.getConfigServiceParams().getEndPoint(), (result, rawData, data) -> loader.onEndPointResult(result, rawData, data));
            }
            catch (Exception ex) {
                Logger.logException(ex);
                loader.onLoadFailed();
            }
        }
        else if (!loader.isEnabled()) {
            loader.applyStoredConfig();
        }
        return loader.configLoadResult;
    }

    public final void onEndPointResult(final EndPointResult endPointResult, final String rawData, final Object data) {
        Intrinsics.checkNotNullParameter(endPointResult, "result");
        switch (endPointResult) {
            case SUCCESS: {
                if (rawData != null) {
                    this.handleRawData(rawData);
                    return;
                }
                this.onLoadFailed();
                return;
            }
            case FAILURE: {
                this.onLoadFailed();
                break;
            }
            case FAILURE_AND_STOP: {
                this.markFailureAndStop();
                break;
            }
            default: {}
        }
    }
}
