package com.opera.android.network.captive_portal;

/**
 * Sent on the event bus when a connectivity probe ends. The flag is true when the probe got an
 * answer, a normal page or a captive portal's, and false when it failed (error or timeout).
 */
public class CaptivePortalProbeEvent {
    public final boolean captivePortalDetected;

    public CaptivePortalProbeEvent(boolean captivePortalDetected) {
        this.captivePortalDetected = captivePortalDetected;
    }
}
