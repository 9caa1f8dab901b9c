/*
 * Immutable value for one muting result of a video player, built either directly or through the
 * constructor that fills defaults from a bit mask.
 */
package p.haeg.mediation;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** What a player muter found of an ad's video player: its sound before muting, whether it is muted now, its duration and video URL. */
public final class PlaybackEvent {
    private final MuteState muteState;
    private final boolean muted;
    private final long duration;
    private final String videoUrl;

    public PlaybackEvent(MuteState muteState, boolean muted, long duration, String videoUrl) {
        this.muteState = muteState;
        this.muted = muted;
        this.duration = duration;
        this.videoUrl = videoUrl;
    }

    /** With defaults for the arguments whose bit is set in mask: 4 the duration (0), 8 the video URL (null). */
    public PlaybackEvent(MuteState muteState, boolean muted, long duration, String videoUrl, int mask, DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are read. Mask 12 gives duration 0 and a null URL whatever was passed;
        // mask 4 zeroes the duration but keeps the URL. Other bits change nothing.
        this(muteState, muted, (mask & 4) != 0 ? 0L : duration, (mask & 8) != 0 ? null : videoUrl);
    }

    public MuteState muteState() {
        return muteState;
    }

    public long duration() {
        return duration;
    }

    public String videoUrl() {
        return videoUrl;
    }
}
