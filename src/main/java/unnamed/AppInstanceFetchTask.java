/*
 * Callable that makes sure the measurement service's manager is ready, then queries its store for
 * entries matching the app info's a field, an origin and an app id, and returns the query result
 * as the task's value.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AppInstanceFetchTask implements Callable {
    public final MeasurementService service;
    public final zzn appInfo;
    public final String origin;
    public final String appId;

    public AppInstanceFetchTask(MeasurementService service, zzn zzn, String origin, String appId) {
        this.service = service;
        this.appInfo = zzn;
        this.origin = origin;
        this.appId = appId;
    }

    @Override
    public final Object call() throws Exception {
        this.service.manager.ensureReady();
        return this.service.manager.getStore().queryEntries(this.appInfo.a, this.origin, this.appId);
    }
}
