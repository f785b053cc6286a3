/*
 * Runnable that, when run, looks up the measurement client, runs its worker-thread and
 * initialization checks, and reads its app info. It then hands an AppInstanceIdTask carrying that
 * info and the stored callback to runOnService.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzn;

public final class AppMeasurementTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ServiceRequest callback;

    public AppMeasurementTask(AppMeasurementDynamiteService service, ServiceRequest callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The client is fetched through the service's field a each time run executes, not at
        // construction.
        MeasurementServiceClient measurement = this.service.a.getServiceClient();
        ServiceRequest request = this.callback;
        measurement.checkOnWorkerThread();
        measurement.checkInitialized();
        zzn config = measurement.getAppInfo(false);
        AppInstanceIdTask task = new AppInstanceIdTask(measurement, config, request);
        measurement.runOnService(task);
    }
}
