/*
 * Asks the connected measurement service to reset its data for the given metadata, then resets the
 * client's own state.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ResetDataTask implements Runnable {
    public final MeasurementServiceClient client;
    public final zzn metadata;

    public final void run() {
       MeasurementServiceClient client = this.client;
       MeasurementService service = client.service;
       // When the service is not connected, the failure is logged and the method returns without
       // resetting the client's state.
       if (service == null) {
          client.getLogger().error.log("Failed to reset data on the service: not connected to service");
          return;
       }
       try {
          service.resetData(metadata);
       } catch (RemoteException e) {
          this.client.getLogger().error.log("Failed to reset data on the service: remote exception", e);
       }

       this.client.resetState();
    }

    public ResetDataTask(MeasurementServiceClient client, zzn metadata) {
       super();
       this.client = client;
       this.metadata = metadata;
    }
}
