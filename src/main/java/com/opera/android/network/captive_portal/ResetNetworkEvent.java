package com.opera.android.network.captive_portal;

/**
 * Posted on the event bus when the connectivity check finds that the network has to be reset
 * (for instance after a captive portal has been passed).
 */
public class ResetNetworkEvent {
}
