package com.google.android.gms.nearby.connection;

/**
 * Stand-in for the Nearby Connections SDK's status codes that a connection result can carry:
 * success, a connection the other side rejected, and a general error.
 */
public final class ConnectionsStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 13;
    public static final int STATUS_CONNECTION_REJECTED = 8004;

    private ConnectionsStatusCodes() {
    }
}
