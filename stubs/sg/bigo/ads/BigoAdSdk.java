// Stand-in for Bigo Ads's BigoAdSdk (an ad SDK, not part of this project, that can't be had here): only
// what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package sg.bigo.ads;

public final class BigoAdSdk {
    private BigoAdSdk() {
    }

    public static String getSDKVersionName() {
        return "5.1.0";
    }
}
