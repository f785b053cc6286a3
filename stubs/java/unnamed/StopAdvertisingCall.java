package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** Stand-in for the Nearby Connections stop-advertising call that undoes a registration by its key. */
public final class StopAdvertisingCall {
    public final ListenerHolder.ListenerKey<?> key;

    public StopAdvertisingCall(ListenerHolder.ListenerKey<?> key) {
        this.key = key;
    }
}
