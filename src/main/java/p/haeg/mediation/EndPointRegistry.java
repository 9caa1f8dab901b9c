package p.haeg.mediation;

import java.io.IOException;

/** Sends the requests to the SDK's servers, on the calling thread. */
public final class EndPointRegistry {
    private static final EndPointRegistry INSTANCE = new EndPointRegistry();

    public static EndPointRegistry getInstance() {
        return INSTANCE;
    }

    /** Throws IOException when the server can't be reached; any answer goes to the request's listener. */
    public <T> void register(ConfigRequest2<T> endPoint) throws IOException {
        endPoint.attempts++;
        endPoint.createRequest().execute(endPoint.getTargetClass());
    }
}
