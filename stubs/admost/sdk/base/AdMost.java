// Stand-in for AdMost's AdMost (an ad SDK, not part of this project, that can't be had here): only what the
// project's code reads of it, the SDK's version (the one this stand-in stands for).
package admost.sdk.base;

public final class AdMost {
    private static final AdMost INSTANCE = new AdMost();

    private AdMost() {
    }

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "3.2.1";
    }
}
