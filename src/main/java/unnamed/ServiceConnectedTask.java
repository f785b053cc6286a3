/*
 * Completes a service connection while holding the owner's lock. It clears the connecting flag.
 * Unless the client is already connected, it then logs, stores the service on the client, signals
 * the connection and flushes queued tasks.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class ServiceConnectedTask implements Runnable {
    public final MeasurementServiceConnection owner;
    public final ConsentService connection;

    public ServiceConnectedTask(MeasurementServiceConnection owner, ConsentService connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public final void run() {
        // Synchronizing on the owner keeps this update from interleaving with other blocks that
        // synchronize on the same owner.
        synchronized (owner) {
            owner.connecting = false;
            if (!owner.client.isConnected()) {
                owner.client.getLog().verbose.log("Connected to service");
                MeasurementServiceClient measurement = owner.client;
                ConsentService connection = this.connection;
                measurement.checkOnWorkerThread();
                // Rejects a null service before it is stored.
                Preconditions.checkNotNull(connection);
                measurement.service = connection;
                // The service is stored first, so the connection callback and the flush of pending
                // tasks can use it.
                measurement.onServiceConnected();
                measurement.flushPendingTasks();
            }
        }
    }
}
