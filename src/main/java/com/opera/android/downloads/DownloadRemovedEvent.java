/*
 * Event announcing a removed download; unlike the other events here, it passes a true flag to the
 * base.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadRemovedEvent extends DownloadEvent {

    public DownloadRemovedEvent(DownloadItem download) {
        super(download, true);
    }
}
