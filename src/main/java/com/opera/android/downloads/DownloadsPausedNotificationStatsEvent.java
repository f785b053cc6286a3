/*
 * Statistics event built by the notifier receiver when a paused-notification click carries a valid
 * reason, pairing the clicked target with that reason.
 */
package com.opera.android.downloads;

import unnamed.Datum;

public class DownloadsPausedNotificationStatsEvent {
    public final DownloadNotifierReceiver.PausedNotificationTarget target;
    public final Datum reason;

    public DownloadsPausedNotificationStatsEvent(
            DownloadNotifierReceiver.PausedNotificationTarget target, Datum reason) {
        this.target = target;
        this.reason = reason;
    }
}
