package com.opera.android.freemusic2.statistics;

/**
 * Posted when "download all" is tapped on a DJ playlist.
 */
public class DjPlaylistDownloadAllClicked {
}
