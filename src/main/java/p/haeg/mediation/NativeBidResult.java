/*
 * Holds a native bid's factory and bid data so that they can be read back through the getters. It
 * never supplies a handler.
 */
package p.haeg.mediation;

/**
 * A GAM native ad matched to a Prebid bid. A native ad has no handler: its components come from the native factory,
 * which reads the bid with the given bidder id.
 */
public final class NativeBidResult implements BidResult {
    private final NativeLoader nativeFactory;
    private final String bidData;

    public NativeBidResult(NativeLoader nativeFactory, String bidData) {
        this.nativeFactory = nativeFactory;
        this.bidData = bidData;
    }

    public NativeLoader getNativeFactory() {
        return nativeFactory;
    }

    public String getBidData() {
        return bidData;
    }

    @Override
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        // Always null. A native result gives nothing to watch through a handler; its factory and
        // bid data carry it instead.
        return null;
    }
}
