package com.opera.android.freemusic2.statistics;

import unnamed.AggroFreeMusicWebsiteOpenContext;

/**
 * Posted when the free-music website is opened, with where it was opened from.
 */
public class FreeMusicWebsiteOpened {
    public final AggroFreeMusicWebsiteOpenContext source;

    public FreeMusicWebsiteOpened(AggroFreeMusicWebsiteOpenContext source) {
        this.source = source;
    }
}
