/*
 * Lazily builds one process-wide holder that keeps the bridge found at first use only weakly, so
 * holding it never keeps that bridge alive.
 */
package unity.harbor.bridge;

import com.ironsource.unity.androidbridge.AndroidBridge;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Holds the LevelPlay Unity plugin's bridge weakly, so the watcher can read the plugin's listeners out of it. */
public final class AndroidBridgeHolder {
    public static final Object lock = new Object();
    public static volatile AndroidBridgeHolder instance;

    public final Reference<AndroidBridge> mainClass = new WeakReference<>(AndroidBridge.getInstance());

    public static AndroidBridgeHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock so threads racing past the first check build one
                // holder; volatile publishes it to them.
                if (instance == null) {
                    instance = new AndroidBridgeHolder();
                }
            }
        }
        return instance;
    }
}
