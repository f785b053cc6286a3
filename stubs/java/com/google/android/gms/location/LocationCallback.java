package com.google.android.gms.location;

/**
 * Stand-in for the Play services location callback: the object a fused location client reports
 * location updates to. Subclasses are registered with the client and unregistered by identity.
 */
public abstract class LocationCallback {
}
