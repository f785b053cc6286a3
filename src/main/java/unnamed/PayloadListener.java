package unnamed;

import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

/**
 * Hears how the payloads exchanged with a nearby device progress.
 */
public abstract class PayloadListener {
    /** A payload to or from endpointId moved on: more bytes, done, failed or cancelled. */
    public abstract void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update);
}
