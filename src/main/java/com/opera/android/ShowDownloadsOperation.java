/*
 * Event asking to show downloads for a DownloadItem, opened at a Section; the one-argument
 * constructor passes Section.NONE.
 */
package com.opera.android;

import unnamed.DownloadItem;

public class ShowDownloadsOperation {
    public enum Section {
        NONE,
        SELECT_DOWNLOAD,
        EXPAND_STORAGE_WARNING,
        SHOW_DELETE_MODE
    }

    public final DownloadItem downloads;
    public final Section section;

    public ShowDownloadsOperation(DownloadItem downloads) {
        this(downloads, Section.NONE);
    }

    public ShowDownloadsOperation(DownloadItem downloads, Section section) {
        this.downloads = downloads;
        this.section = section;
    }
}
