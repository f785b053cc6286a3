/*
 * Event type holding only the affected download item; listeners tell it apart by its class.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public final class DownloadWifiChangedEvent extends DownloadEvent {

    public DownloadWifiChangedEvent(DownloadItem d) {
        super(d);
    }
}
