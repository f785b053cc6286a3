/*
 * Fetches the app instance id from the measurement service on a worker and always answers the
 * receiver with the outcome. When the consent flag check applies and analytics storage is not
 * granted, it clears the cached id in app state and in preferences instead of asking the service.
 * Otherwise it asks the service, caches any non-null id in both places and records that the
 * service was used. The owner supplies the service, logger, stores and the utility that answers
 * the callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class AppInstanceIdTask implements Runnable {
    public final  MeasurementServiceClient owner;
    public final  zzn appMetadata;
    public final  AppInstanceIdReceiver    callback;

    public AppInstanceIdTask (MeasurementServiceClient owner, zzn appMetadata, AppInstanceIdReceiver callback) {
        this.owner       = owner;
        this.appMetadata = appMetadata;
        this.callback    = callback;
    }

    @Override
    public final void run () {
        String appInstanceId = null;

        try {
            try {
                // The service is skipped only when all three conditions hold; wiping both stores
                // means later reads find no id once consent is denied.
                if (AppStateSupplier.isEnabled() && this.owner . runtime.processInfo . isFlagEnabled ( MeasurementFlags . CONSENT_CHECK ) && !this . owner . preferences () . getConsent () . isAnalyticsStorageGranted () ) {
                    this.owner.logger().debug.log ("Analytics storage consent denied; will not get app instance id");
                    this.owner.appState().appInstanceId.set(null);
                    this.owner.preferences().appInstanceIdPref.set(null);
                    return;
                }
                else {
                    final ConsentService service = this.owner.service;
                    // A null service means no connection, so the receiver is answered with null by
                    // the finally block.
                    if (service == null) {
                        this.owner.logger().error.log ("Failed to get app instance id");
                        return;
                    }
                    else {
                        appInstanceId = service.getAppInstanceId(this.appMetadata);
                        // A null answer leaves both cached values as they were.
                        if (appInstanceId != null) {
                            this.owner.appState().appInstanceId.set(appInstanceId);
                            this.owner.preferences().appInstanceIdPref.set(appInstanceId);
                        }
                        this.owner.onServiceUsed();
                    }
                }
            }
            catch (RemoteException e) {
                this.owner.logger().error.log("Failed to get app instance id", (Object)e);
            }
        }
        finally {
            // the receiver is always answered, with null when no id was obtained
            this.owner.utils().sendString(this.callback, appInstanceId);
        }
    }
}
