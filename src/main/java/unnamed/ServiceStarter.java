/*
 * Runnable that calls MeasurementServiceClient.onServiceDisconnected for the connection's client,
 * with a component for the Play Services measurement service built from the owner's context.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceStarter implements Runnable {
    public final MeasurementServiceConnection connection;

    public ServiceStarter(MeasurementServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        MeasurementServiceConnection connection = this.connection;
        MeasurementServiceClient.onServiceDisconnected(connection.client, new ComponentName(connection.client.owner.context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
