/*
 * When run, gets the measurement service client, builds app info and hands the remote service a
 * ServiceQuery carrying the app id, origin, app info and callback.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzn;

public final class DynamiteQueryTask implements Runnable {

    public final AppMeasurementDynamiteService service;
    public final QueryCallback callback;
    public final String appId;
    public final String origin;

    @Override
    public final void run() {
        MeasurementServiceClient client = this.service.a.getServiceClient();
        QueryCallback callback = this.callback;
        String appId = this.appId;
        String origin = this.origin;

        // Both checks run before app info is built, and the query is only sent after them.
        client.checkOnWorkerThread();
        client.checkInitialized();
        zzn appInfo = client.buildAppInfo(false);
        client.runOnService(
                new ServiceQuery(client, appId, origin, appInfo, callback));
    }

    public DynamiteQueryTask(AppMeasurementDynamiteService service, QueryCallback callback,
                             String appId, String origin) {
        this.service = service;
        this.callback = callback;
        this.appId = appId;
        this.origin = origin;
    }

}
