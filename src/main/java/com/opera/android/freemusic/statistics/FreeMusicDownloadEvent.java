package com.opera.android.freemusic.statistics;

/**
 * Posted when a free-music song has been downloaded.
 */
public class FreeMusicDownloadEvent {
    public final String songId;

    public FreeMusicDownloadEvent(String songId) {
        this.songId = songId;
    }
}
