/*
 * Event announcing that a download's pause reason changed, carrying only the download.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadPauseReasonChangedEvent extends DownloadEvent {
    public DownloadPauseReasonChangedEvent(DownloadItem download) {
        super(download);
    }
}
