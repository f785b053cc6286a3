/*
 * Forwards a bundle of default event parameters, together with the app info, to the client's
 * connected service. A missing service or a RemoteException is logged as an error and the call
 * ends there; nothing is retried.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class DefaultEventParamsSender implements Runnable {
    public final zzn appInfo;
    public final Bundle params;
    public final MeasurementServiceClient client;

    public DefaultEventParamsSender(MeasurementServiceClient client, Bundle bundle, zzn appInfo) {
        this.client = client;
        this.params = bundle;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        MeasurementServiceClient client = this.client;
        ConsentService consentService = client.service;
        // The service is read once into a local, so this check and the call below use the same
        // reference.
        if (consentService == null) {
            client.logger().error.log("Failed to send default event parameters to service");
            return;
        }
        try {
            consentService.setDefaultEventParameters(this.params, this.appInfo);
        } catch (RemoteException remoteException) {
            this.client.logger().error.log("Failed to send default event parameters to service", remoteException);
        }
    }
}
