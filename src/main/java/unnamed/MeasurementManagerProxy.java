package unnamed;

import android.os.IBinder;

/**
 * Client side of a remote {@link MeasurementManager}.
 */
public final class MeasurementManagerProxy extends BaseProxy implements MeasurementManager {
    public MeasurementManagerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
