/*
 * Event reporting a download's state, whether it is paused and a caller-supplied timestamp, all
 * fixed at construction.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadStatusEvent extends DownloadEvent {
    public final DownloadItem.DownloadState status;
    public final boolean isPaused;
    public final long timestamp;

    public DownloadStatusEvent(DownloadItem downloadItem, DownloadItem.DownloadState state,
            boolean isPaused, long timestamp) {
        super(downloadItem);
        this.status = state;
        this.isPaused = isPaused;
        this.timestamp = timestamp;
    }
}
