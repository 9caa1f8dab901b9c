package com.mibefen.unity.mediation;

/**
 * Interface to communicate from native Android, to Unity
 */
public interface NativeToUnityBridge {
    /**
     * Receives event data sent from native Android code to Unity.
     */
    void onEvent(String data);
}
