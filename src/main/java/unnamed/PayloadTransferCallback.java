/*
 * Receives payload callbacks and relays each one to the held listener. Along the way it tracks
 * transfer updates in a map keyed by a PayloadKey built from the callback's a field and the inner
 * object's a field. Both callbacks are synchronized, so map changes and notifications on one
 * instance run one at a time.
 */
package unnamed;

import androidx.collection.ArrayMap;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzex;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import java.util.Map;

public final class PayloadTransferCallback extends PayloadCallbackStub {
    public final Map<PayloadKey, PayloadTransferUpdate> payloadUpdates = new ArrayMap<>();
    public final ListenerHolder2<PayloadListener> listener;

    public PayloadTransferCallback(ListenerHolder2<PayloadListener> listener) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
    }

    @Override
    public final synchronized void onPayloadTransferUpdate(zzex pay) {
        // An update whose b.b equals 3 is stored or replaced; any other value removes the entry.
        // The listener is notified in both cases.
        if (pay.b.b == 3) {
            payloadUpdates.put(
                    new PayloadKey(pay.a, pay.b.a), pay.b);
        } else {
            payloadUpdates.remove(
                    new PayloadKey(pay.a, pay.b.a));
        }

        listener.notifyListener(new PayloadTransferEvent(pay));
    }

    @Override
    public final synchronized void onPayload(zzev payload) {
        Payload actPayload = DeviceUtils.toPayload(payload.b);
        // If conversion gives null, nothing is stored and the listener is not notified.
        if (actPayload == null) {
            String.format(
                    "Failed to convert incoming ParcelablePayload %d to Payload.", payload.b.a);
            return;
        }

        PayloadKey key = new PayloadKey(payload.a, payload.b.a);
        // A new update with only its a set to payload.b.a seeds the entry that later transfer
        // updates replace or remove.
        PayloadTransferUpdate update = new PayloadTransferUpdate(null);
        update.a = payload.b.a;
        payloadUpdates.put(key, update);
        listener.notifyListener(new CacheUpdateHandler(payload, actPayload));
    }
}
