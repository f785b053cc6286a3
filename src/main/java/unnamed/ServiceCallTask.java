/*
 * Runnable that applies one request to the service's engine. After ensureReady, it removes the
 * entry when request.c.c1() is null and stores it otherwise, passing the params either way.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class ServiceCallTask implements Runnable {

    public ServiceCallTask(MeasurementService measurementService, zzw request, zzn params) {
        this.owner = measurementService;
        this.request = request;
        this.params = params;
    }

    public final zzw request;
    public final zzn params;
    public final MeasurementService owner;

    @Override
    public final void run() {
        this.owner.engine.ensureReady();
        if (this.request.c.c1() == null) {
            this.owner.engine.removeEntry(this.request, this.params);
        } else {
            this.owner.engine.putEntry(this.request, this.params);
        }
    }
}
