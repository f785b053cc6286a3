/*
 * Immutable record of a YouTube playback or URL event, holding the compression mode in effect and
 * a millisecond timestamp.
 */
package com.opera.android.analytics;

import com.opera.android.settings.SettingsManager;

public class YoutubeEvent {
    public enum Kind { URL_CHANGE, VIDEO_START, VIDEO_STOP }
    public final Kind kind;
    public final SettingsManager.CompressionMode compression;
    public final long timestampMs;

    public YoutubeEvent(Kind kind, SettingsManager.CompressionMode compression, long timestampMs) {
        this.kind = kind;
        this.compression = compression;
        this.timestampMs = timestampMs;
    }
}
