/*
 * Runs once to pass an event and its origin to the connected service. Delivery sits in the finally
 * block, so the callback gets null when no service is connected or the remote call fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzar;

/**
 * Sends an event to the measurement service to be bundled and hands the result to the callback.
 */
public final class SendEventTask implements Runnable {

    public final MeasurementServiceClient host;
    public final zzar event;
    public final String origin;
    public final BytesCallback callback;

    public SendEventTask(MeasurementServiceClient client, zzar event, String origin, BytesCallback callback) {
        this.host = client;
        this.event = event;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] bytes = null;
        try {
            ConsentService consentService = this.host.service;
            if (consentService == null) {
                this.host.logger().error.log("Discarding data. Failed to send event to service to bundle");
                return;
            }
            bytes = consentService.sendEventForBundle(this.event, this.origin);
            // The service is marked active only after the call returns without a RemoteException.
            this.host.markServiceActive();
        } catch (RemoteException e) {
            this.host.logger().error.logWithValue("Failed to send event to the service to bundle", e);
        } finally {
            this.host.results().deliverBytes(this.callback, bytes);
        }
    }
}
