/*
 * Runnable that, on the measurement worker, either answers a bundle request at once or hands it to
 * the service. When Google Play services reports an error for the required version, it logs a
 * warning and sends the callback an empty byte array. Otherwise it schedules a SendEventTask
 * carrying the request, package name and callback.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzar;

import java.util.Objects;

public final class MeasurementBundleTask implements Runnable {
    public final ServiceRequest callback;
    public final String packageName;
    public final AppMeasurementDynamiteService service;
    public final zzar request;

    public MeasurementBundleTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceRequest serviceRequest, zzar request, String packageName) {
        this.service = appMeasurementDynamiteService;
        this.callback = serviceRequest;
        this.request = request;
        this.packageName = packageName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementServiceClient client = this.service.a.x();
        ServiceRequest serviceRequest = this.callback;
        zzar request = this.request;
        String packageName = this.packageName;
        // Both checks must pass before the utilities and logger below are used.
        client.checkOnWorkerThread();
        client.checkInitialized();
        MeasurementUtils utils = client.getUtils();
        Objects.requireNonNull(utils);
        // A nonzero code means Play services is unavailable or below the version passed here.
        if (GooglePlayServicesHelper.INSTANCE.getErrorCode(utils.scion.context, 12451000) != 0) {
            client.getLogger().warning.log("Not bundling data. Service unavailable or out of date");
            // An empty payload still gives the caller a reply instead of leaving it waiting.
            client.getUtils().sendBytes(serviceRequest, new byte[0]);
        } else {
            client.scheduleOnService(new SendEventTask(client, request, packageName, serviceRequest));
        }
    }
}
