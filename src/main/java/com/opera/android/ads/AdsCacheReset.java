package com.opera.android.ads;

/**
 * Posted when the ad cache is cleared; a is the number of ads that were dropped. The stats listener
 * stores it in field 1 of the ad cache record.
 */
public class AdsCacheReset {
    public final int a;

    public AdsCacheReset(int droppedAds) {
        this.a = droppedAds;
    }
}
