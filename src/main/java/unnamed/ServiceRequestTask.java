/*
 * Runnable that passes its stored request to the measurement service when it runs.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceRequestTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ServiceRequest request;

    public ServiceRequestTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceRequest serviceRequest) {
        this.service = appMeasurementDynamiteService;
        this.request = serviceRequest;
    }

    @Override
    public final void run() {
        // The whole call chain hangs off the service's field a, and the request is passed along
        // with the result of a.B().
        this.service.a.t().O(this.request, this.service.a.B());
    }
}
