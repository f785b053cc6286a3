/*
 * A handler holding an nearby callback object. apply reads that object's a field and casts its
 * argument to NearbyConnection.Callback, throwing ClassCastException for any other type.
 */
package unnamed;

import com.google.android.gms.internal.nearby.zzet;

public final class NearbyResultHandler extends MessageHandler {

    public final zzet nearbyCallback;

    public NearbyResultHandler(zzet nearbyCallback) {
        super(null);
        this.nearbyCallback = nearbyCallback;
    }

    @Override
    public final void apply(Object obj) {
        String id = nearbyCallback.a;
        EventHandler2 status = (NearbyConnection.Callback) obj;
    }
}
