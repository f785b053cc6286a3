/*
 * Event announcing that a download was opened, carrying the download item to listeners.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadOpenedEvent extends DownloadEvent {

    public DownloadOpenedEvent(DownloadItem download, boolean fromUi) {
        super(download);
    }
}
