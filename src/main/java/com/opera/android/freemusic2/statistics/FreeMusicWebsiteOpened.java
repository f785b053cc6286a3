package com.opera.android.freemusic2.statistics;

import unnamed.FreeMusicSource;

/**
 * Posted when the free-music website is opened, with where it was opened from.
 */
public class FreeMusicWebsiteOpened {
    public final FreeMusicSource source;

    public FreeMusicWebsiteOpened(FreeMusicSource source) {
        this.source = source;
    }
}
