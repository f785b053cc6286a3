/*
 * Callable that, when called, first calls Q() on the owner's field a. It then returns the value of
 * U on a.J(), with the request's field a and the stored appId and origin strings as arguments.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class MeasurementQueryCall implements Callable {

    public final so2 owner;
    public final zzn request;
    public final String appId;
    public final String origin;

    public MeasurementQueryCall(so2 owner, zzn request, String appId, String origin) {
        this.owner = owner;
        this.request = request;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.a.Q();
        return this.owner.a.J().U(this.request.a, this.appId, this.origin);
    }
}
