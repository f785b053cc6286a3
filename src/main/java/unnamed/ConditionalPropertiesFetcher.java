/*
 * A Runnable that asks the measurement service's remote end for an app's conditional user
 * properties and hands a list of Bundles to the callback through the task handler. Delivery
 * happens in a finally block, so the callback receives a list on every exit path.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final String origin;

    public final String name;

    public final zzn params;

    public final AppMeasurement service;

    public final ServiceRequest callback;

    public ConditionalPropertiesFetcher(AppMeasurement service, String packageName, String uri, zzn params, ServiceRequest serviceRequest) {
        this.service = service;
        this.origin = packageName;
        this.name = uri;
        this.params = params;
        this.callback = serviceRequest;
    }

    @Override
    public final void run() {
        // Starts empty so that the finally block delivers an empty list when there is no
        // connection or the remote call fails.
        ArrayList<Bundle> arrayList = new ArrayList();
        try {
            ConsentService remote = this.service.remoteService;
            // With no remote service it logs a warning with the origin and name, then returns; the
            // callback still runs.
            if (remote == null) {
                this.service.getLogger().warning.log("Failed to get conditional properties; not connected to service", this.origin, this.name);
                return;
            }

            arrayList = MeasurementUtils.toBundleList(remote.getConditionalUserPropertiesForApp(this.origin, this.name, this.params));
            // service.disconnect() is called only after a successful fetch, not on the failure
            // paths.
            this.service.disconnect();
            return;

        } catch (RemoteException e) {
            this.service.getLogger().warning.logWithException("Failed to get conditional properties; remote exception", this.origin, this.name, e);
            return;
        } finally {
            // Runs after each return and after the caught exception, delivering either the fetched
            // list or the empty one.
            this.service.getTaskHandler().deliver(this.callback, arrayList);
        }
    }
}
