package com.opera.android.freemusic2.statistics;

/**
 * How long a DJ playlist stayed in the foreground, in milliseconds.
 */
public class DjPlaylistInForegroundDuration {
    public final long durationMs;

    public DjPlaylistInForegroundDuration(long durationMs) {
        this.durationMs = durationMs;
    }
}
