// Stand-in for the Google Mobile Ads SDK's VersionInfo (an ad SDK, not part of this project, that can't be
// had here): only what the project's code reads of it, the SDK version it is made with.
package com.google.android.gms.ads;

public final class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + micro;
    }
}
