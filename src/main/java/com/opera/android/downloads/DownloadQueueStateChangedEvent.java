package com.opera.android.downloads;

/** Posted when downloads were started, paused or resumed as a group by the download queue. */
public class DownloadQueueStateChangedEvent {
}
