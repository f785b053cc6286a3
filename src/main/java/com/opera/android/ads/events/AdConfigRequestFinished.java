package com.opera.android.ads.events;

/**
 * Posted when a request for the ads configuration ends: whether it succeeded and how long it took
 * in milliseconds.
 */
public class AdConfigRequestFinished {
    public final boolean success;
    public final long duration;

    public AdConfigRequestFinished(boolean success, long duration) {
        this.success = success;
        this.duration = duration;
    }
}
