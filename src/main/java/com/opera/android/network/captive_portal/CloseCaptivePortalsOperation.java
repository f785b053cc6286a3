package com.opera.android.network.captive_portal;

/**
 * Posted on the event bus to close the tabs opened for a captive portal, once the portal has been
 * passed or the network went away.
 */
public class CloseCaptivePortalsOperation {
}
