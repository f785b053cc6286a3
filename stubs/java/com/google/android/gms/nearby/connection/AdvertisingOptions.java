package com.google.android.gms.nearby.connection;

/**
 * Stand-in for the Nearby Connections SDK's advertising options: the strategy to advertise with,
 * in field {@code a}. The constructor's argument is the SDK's unused builder marker.
 */
public final class AdvertisingOptions {
    public Strategy a;

    public AdvertisingOptions(Object unused) {
    }
}
