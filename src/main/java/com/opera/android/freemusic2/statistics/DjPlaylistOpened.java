package com.opera.android.freemusic2.statistics;

/**
 * Posted when a DJ playlist opens; counted per playlist id.
 */
public class DjPlaylistOpened {
    public final String playlistId;

    public DjPlaylistOpened(String playlistId) {
        this.playlistId = playlistId;
    }
}
