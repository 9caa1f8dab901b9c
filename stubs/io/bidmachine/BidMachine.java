// Stand-in for BidMachine's BidMachine (an ad SDK, not part of this project, that can't be had here): only
// what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package io.bidmachine;

public final class BidMachine {
    public static final String VERSION = "3.1.1";

    private BidMachine() {
    }
}
