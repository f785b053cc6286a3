/*
 * Runnable that, when run, has the owning service's delegate prepare and then dispatch the stored
 * request, in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

public final class ServiceTask implements Runnable {
    public final zzn request;
    public final MeasurementService owner;

    public ServiceTask(MeasurementService measurementService, zzn request2) {
        this.owner = measurementService;
        this.request = request2;
    }

    @Override
    public final void run() {
        this.owner.delegate.prepare();
        this.owner.delegate.dispatch(this.request);
    }
}
