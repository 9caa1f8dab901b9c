/*
 * Subclasses build the HttpRequest in createRequest and may override the flags. By default a
 * request is enabled while the SDK is not disabled, is cacheable and retryable, and is not a main
 * config.
 */
package p.haeg.mediation;

/** Base of every request to the SDK's servers: its parameters, response type and callback. */
public abstract class ConfigRequest2<T> {
    public final AdParams adParams;
    public final Class<T> targetClass;
    /**
     * Not final, so the callback can be replaced after construction.
     */
    public EndPointCallback<T> parentCallback;
    public int attempts;
    public final String requestName;

    public ConfigRequest2(AdParams adParams, Class<T> targetClass, EndPointCallback<T> parentCallback) {
        this.adParams = adParams;
        this.targetClass = targetClass;
        this.parentCallback = parentCallback;
        // Taken from the runtime subclass, so each request type gets its own name without passing
        // one.
        this.requestName = getClass().getSimpleName();
    }

    public abstract HttpRequest<T> createRequest();

    public Class<T> getTargetClass() {
        return targetClass;
    }

    /** A disabled SDK sends no requests. */
    public boolean isEnabled() {
        return !MibeFenState.INSTANCE.isDisabled();
    }

    /** Whether an HTTP cache may answer this request instead of the server. */
    public boolean isCacheable() {
        return true;
    }

    /** Whether the request is sent once more when the server can't be reached. */
    public boolean isRetryable() {
        return true;
    }

    /** Whether this request fetches one of the configs that initialisation waits for. */
    public boolean isMainConfig() {
        return false;
    }
}
