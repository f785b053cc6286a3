/*
 * Event reporting a change to a download, tagged so that a moved file can be told apart from any
 * other update.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadUpdateEvent extends DownloadEvent {

    public enum UpdateType {
        FILE_MOVED,
        OTHER
    }

    public final UpdateType updateType;

    public DownloadUpdateEvent(DownloadItem downloadItem, UpdateType updateType) {
        super(downloadItem);
        this.updateType = updateType;
    }
}
