/*
 * Immutable value object with one setting, whether chunking is on, which defaults to false.
 * equals, hashCode and copy all depend on that flag alone, and the mask-based helpers apply Kotlin
 * default arguments.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaConfig {

    public static final int DEFAULT_FLAGS = 0;
    public final boolean isChunkingEnabled;

    public MediaConfig() {
        // Passes mask 1, so the flag is forced to its default, false, whatever boolean is given.
        this(false, 1, null);
    }

    public final boolean component1() {
        return this.isChunkingEnabled;
    }

    public final MediaConfig copy(boolean isChunkingEnabled) {
        return new MediaConfig(isChunkingEnabled);
    }

    // Bit 0 of the mask keeps the current value instead of the given one
    public static MediaConfig copyWithDefaults(MediaConfig config, boolean isChunkingEnabled, int mask, Object marker) {
        return config.copy((mask & 1) != 0 ? config.isChunkingEnabled : isChunkingEnabled);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaConfig)) {
            return false;
        }
        return this.isChunkingEnabled == ((MediaConfig) other).isChunkingEnabled;
    }

    @Override
    public int hashCode() {
        boolean enabled = this.isChunkingEnabled;
        // True hashes to 1 and false to 0, which keeps the hash consistent with equals.
        return enabled ? 1 : enabled ? 1 : 0;
    }

    @Override
    public String toString() {
        return "MediaConfig(isChunkingEnabled=" + this.isChunkingEnabled + ')';
    }

    public MediaConfig(boolean isChunkingEnabled) {
        this.isChunkingEnabled = isChunkingEnabled;
    }

    public MediaConfig(boolean isChunkingEnabled, int mask, DefaultConstructorMarker marker) {
        // With bit 0 set, the given value is replaced by the default: (true, 1, null) yields
        // false, while (true, 0, null) yields true.
        this((mask & 1) != 0 ? false : isChunkingEnabled);
    }

    public final boolean isChunkingEnabled() {
        return this.isChunkingEnabled;
    }
}
