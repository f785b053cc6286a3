/*
 * Event recording a schedule-for-Wi-Fi dialog. It carries the dialog value, the number of bytes
 * involved and the render profile the event belongs to.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;
import unnamed.IndexedEnum2;

public class MediaDownloadStats$ScheduleForWifiDialogEvent extends BrowserHolder {
    public final IndexedEnum2 dialog;
    public final long scheduledBytes;

    public MediaDownloadStats$ScheduleForWifiDialogEvent(Browser.RenderProfile renderProfile,
                                                         IndexedEnum2 dialog,
                                                         long scheduledBytes) {
        super(renderProfile);

        this.dialog = dialog;
        this.scheduledBytes = scheduledBytes;
    }
}
