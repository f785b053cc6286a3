/*
 * Queued measurement task that, when run, asks the service's measurementService to clear one
 * conditional user property. The name, origin and parameter bundle are captured when the task is
 * built.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClearConditionalPropertyTask extends AnalyticsService.MeasurementRunnable {
    public final AnalyticsService service;

    public final String name;

    public final String origin;

    public final Bundle params;

    public ClearConditionalPropertyTask(AnalyticsService service, String name, String origin, Bundle params) {
        // Calls the inner-class constructor of MeasurementRunnable bound to this service, passing
        // true.
        service.super(true);
        this.service = service;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public final void run() throws RemoteException {
        this.service.measurementService.clearConditionalUserProperty(this.name, this.origin, this.params);
    }
}
