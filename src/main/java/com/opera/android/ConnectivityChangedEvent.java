package com.opera.android;

import unnamed.ConnectivityMonitor;

/**
 * Network state is changed.
 */
public class ConnectivityChangedEvent {
    /**
     * The network state handed to the constructor; final, so never replaced.
     */
    public final ConnectivityMonitor.DeviceInfo state;

    /**
     * Constructs a ConnectivityChangedEvent.
     */
    public ConnectivityChangedEvent(ConnectivityMonitor.DeviceInfo state) {
        this.state = state;
    }
}
