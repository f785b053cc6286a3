package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Nearby Connections result of a connection attempt (ConnectionResolution): the
 * status the attempt ended with.
 */
public final class ConnectionOutcome {
    public final Status status;

    public ConnectionOutcome(Status status) {
        this.status = status;
    }
}
