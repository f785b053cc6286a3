package com.opera.android.browser;

/**
 * Event carrying a load phase and a byte count.
 */
public class ObmlPageLoadInfoEvent {

    /**
     * Phases of a page load.
     */
    public enum LoadPhase {
        Transcode,
        Actual,
        Finished,
    }

    /**
     * The arguments are not stored.
     */
    public ObmlPageLoadInfoEvent(LoadPhase loadPhase, long bytesRead) {}
}
