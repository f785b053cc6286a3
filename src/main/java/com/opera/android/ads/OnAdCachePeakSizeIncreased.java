package com.opera.android.ads;

/**
 * Posted when the ad cache holds more ads than ever before in this session; peakSize is the new
 * peak size. The stats listener stores it in field 0 of the ad cache record.
 */
public class OnAdCachePeakSizeIncreased {
    public final int peakSize;

    public OnAdCachePeakSizeIncreased(int peakSize) {
        this.peakSize = peakSize;
    }
}
