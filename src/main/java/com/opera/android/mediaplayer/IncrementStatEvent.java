/*
 * Event naming one media player statistic to increment; postStat wraps the given Stat in a new
 * event and posts it on the EventBus.
 */
package com.opera.android.mediaplayer;

import unnamed.EventBus;

public class IncrementStatEvent {

    public final Stat stat;

    public IncrementStatEvent(Stat stat) {
        this.stat = stat;
    }

    public static void postStat(Stat key) {
        EventBus.post(new IncrementStatEvent(key));
    }

    public enum Stat {
        BrightnessChange,
        DownloadFromPlayer,
        LayoutIconClick,
        PlayError,
        PlayDownloaded,
        PlayNotDownloaded,
        SeekBySwipe,
        SeekFromBar,
        VolumeChange
    }
}
