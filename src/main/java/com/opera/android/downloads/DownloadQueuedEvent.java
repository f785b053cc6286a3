/*
 * Event announcing that a download was queued, carrying the download to listeners.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadQueuedEvent extends DownloadEvent {
    public DownloadQueuedEvent(DownloadItem downloadItem, boolean fromUi) {
        super(downloadItem);
    }
}
