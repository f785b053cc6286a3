package com.opera.android.ads;

/**
 * Posted when the ad cache is cleared; droppedAds is the number of ads that were dropped. The stats
 * listener stores it in field 1 of the ad cache record.
 */
public class AdsCacheReset {
    public final int droppedAds;

    public AdsCacheReset(int droppedAds) {
        this.droppedAds = droppedAds;
    }
}
