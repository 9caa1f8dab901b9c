package com.mibefen.unity.mediation;

/** Entry class of the SDK's Unity plug-in: the Unity side hands in the version of the Unity engine it runs on. */
public final class AHUnityMediators {
    private static volatile String unityVersion;

    private AHUnityMediators() {
    }

    public static void setUnityVersion(String version) {
        unityVersion = version;
    }

    /** The Unity engine's version, or null when the app is not a Unity app. */
    public static String getUnityVersion() {
        return unityVersion;
    }
}
